/*
 * Adds press feedback to RatioImageView. Each time the framework refreshes drawable state, the
 * current drawable gets a translucent overlay while the view is pressed and loses it otherwise.
 * Subclasses that set mRefresh to false must call refreshDrawable themselves.
 */
package cc.game.emu_psp.test.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

/**
 * 按下时加半透明遮罩,自动刷新imageview 使用时可继承或者设定View
 *
 */
public class RatioColorFilterImageView extends RatioImageView{

	/** 是否自动处理刷新 */
	protected boolean mRefresh = true;
	/** 按下颜色 */
	protected int mPressedColor = 0x30000000;

	public RatioColorFilterImageView(Context context) {
		super(context);
	}

	public RatioColorFilterImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public RatioColorFilterImageView(Context context, int ratio_x, int ratio_y) {
		super(context, ratio_x, ratio_y);
	}

	/**
	 * 是否让ImageView自动处理刷新 如果为false，则需要自身刷新 需要重新加载图片时，调用{@link #refreshDrawable()}
	 */
	public boolean isRefreshDrawable() {
		return mRefresh;
	}

	@Override
	public void refreshDrawableState() {
		super.refreshDrawableState();
		if (isRefreshDrawable()) {
			refreshDrawable();
		}
	}

	protected void refreshDrawable() {
		if (getDrawable() == null) {
			return;
		}

		if (isPressed()) {
			// SRC_ATOP paints mPressedColor only over the drawable's opaque pixels, so transparent
			// areas stay clear.
			getDrawable().setColorFilter(mPressedColor, PorterDuff.Mode.SRC_ATOP);
		} else {
			getDrawable().clearColorFilter();
		}

	}
	
}
