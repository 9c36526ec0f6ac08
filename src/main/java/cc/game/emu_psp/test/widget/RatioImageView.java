/*
 * ImageView whose measured size can be forced to an mRatio_x:mRatio_y width-to-height ratio, and
 * whose image setters and onDraw swallow exceptions thrown by ImageView. While either ratio value
 * is not positive (both start at -1), measuring is left entirely to ImageView. The ratio comes
 * from the constructor or the setters and is applied only in onMeasure.
 */
package cc.game.emu_psp.test.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/** 根据图片宽高比设定尺寸，主要用于如果xml中同时给出了wrap_content的imageview的高和宽，如果ratio==-1，则尺寸和通常情况一样，
 * 如果ratio>0则宽高比为(width/height)==ratio */
public class RatioImageView extends ImageView{

	public RatioImageView(Context context) {
		super(context);
	}
	
	public RatioImageView(Context context, int ratio_x, int ratio_y) {
		super(context);
		mRatio_x = ratio_x;
		mRatio_y = ratio_y;
	}

	public RatioImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setRatio(int ratio_x, int ratio_y){
		mRatio_x = ratio_x;
		mRatio_y = ratio_y;
	}
	
	public void setImageBitmap(Bitmap bm, String fileName) {
		try {
			super.setImageBitmap(bm);
		} catch (Exception e) {
		}
	}
	
	@Override
	public void setImageDrawable(Drawable drawable) {
		try {
			super.setImageDrawable(drawable);
		} catch (Exception e) {
		}
	}
	
	@Override
	public void setImageURI(Uri uri) {
		try {
			super.setImageURI(uri);
		} catch (Exception e) {
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int _widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int _widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int _heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int _heightMode = MeasureSpec.getMode(heightMeasureSpec);
		
		if(mRatio_y > 0 && mRatio_x > 0){
			// An exact width wins and the height is derived from it: with ratio 16:9 and width
			// 320, the height is 320 * 9 / 16 = 180. Only a non-exact width with an exact height
			// makes the width follow the height. Otherwise the height is still derived from the
			// offered width size.
			if(_widthMode == MeasureSpec.EXACTLY){
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(getRealHeight(_widthSize), MeasureSpec.EXACTLY);
			}else {
				if(_heightMode == MeasureSpec.EXACTLY){
					widthMeasureSpec = MeasureSpec.makeMeasureSpec(getRealWidth(_heightSize), MeasureSpec.EXACTLY);
				}else{
					heightMeasureSpec = MeasureSpec.makeMeasureSpec(getRealHeight(_widthSize), MeasureSpec.EXACTLY);
				}
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	protected int mRatio_x = -1;
	protected int mRatio_y = -1;
	
	protected int getRealWidth(int height){
		// Integer division truncates, so height 100 at ratio 4:3 gives width 133.
		return height * mRatio_x / mRatio_y;
	}
	
	protected int getRealHeight(int width){
		return width * mRatio_y/mRatio_x;
	}
	
	public int getRatio_x() {
		return mRatio_x;
	}

	public int getRatio_y() {
		return mRatio_y;
	}

	public void setRatio_x(int mRatio_x) {
		this.mRatio_x = mRatio_x;
	}

	public void setRatio_y(int mRatio_y) {
		this.mRatio_y = mRatio_y;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			super.onDraw(canvas);
		} catch (RuntimeException e) {
		} catch (Exception e) {
		}
	}
}
