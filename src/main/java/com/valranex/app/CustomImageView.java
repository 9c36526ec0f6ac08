/*
 * Draws the icon_bg drawable as a background that covers the whole view, scaled up with its aspect
 * ratio kept and then centered. onLayout works out the scaled bounds and a crop offset when the
 * view size differs from the stored size. onDraw shifts the canvas by that offset before drawing.
 */
package com.valranex.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import cc.game.emu_lib.R;

public class CustomImageView extends ImageView {
    /**
     * Crop offset, half the overflow of the scaled drawable past the view on each axis, set in
     * onLayout.
     */
    int x;
    int y;
    int viewWidth;
    int viewHeight;

    Drawable mDrawable;

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDrawable = getResources().getDrawable(R.drawable.icon_bg);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(mDrawable != null){
            canvas.save();
            // Translating by the negative offset centers the larger drawable, trimming equal
            // margins on opposite sides.
            canvas.translate(-x, -y);
            mDrawable.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if(viewWidth != getWidth() || viewHeight != getHeight()){
            int width = getWidth();
            int height = getHeight();
            //要添加渐变背景的图片
            int dWidth = mDrawable.getIntrinsicWidth();
            int dHeight = mDrawable.getIntrinsicHeight();
            //按照比例放大图片 让图片的宽或者高大于或者等于 背景
            if(dWidth < width || dHeight < height){
                if(dWidth >= width && dHeight < height ){
                    dWidth = (dWidth  * height) / dHeight;
                    dHeight = height;
                }else if (dWidth < width && dHeight >= height ){
                    dHeight = (dHeight  * width) / dWidth;
                    dWidth = width;
                }else if (dWidth < width && dHeight < height ){
                    // Compares aspect ratios. For example, a 100x50 drawable (2.0) in a 300x100
                    // view (3.0) takes the else branch: height becomes 50*300/100=150 and width
                    // 300.
                    double scaleX = dWidth * 1.0f / dHeight;
                    double scaleY = width * 1.0f / height;

                    if(scaleX >= scaleY){
                        //横向放大倍数小于纵向放大倍数 按照纵向放大
                        dWidth = (dWidth  * height) / dHeight;
                        dHeight = height;
                    }else{
                        //横向放大倍数大于纵向放大倍数 按照横向放大
                        dHeight = (dHeight  * width) / dWidth;
                        dWidth = width;
                    }
                }else{
                    dWidth = 0;
                    dHeight = 0;
                }

            }
            // A drawable already at least as large as the view on both sides keeps its intrinsic
            // size and is only centered. Integer division rounds toward zero.
            x = (dWidth - width) / 2;
            y = (dHeight - height) / 2;
            //设置放大以后的Drawable原始大小
            mDrawable.setBounds(0,0, dWidth, dHeight);
        }
    }
}
