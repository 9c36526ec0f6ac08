/*
 * A clickable text span with a settable color and optional underline; subclasses put their tap
 * action in performClick. The setters return this so they can be chained after construction.
 */
package cc.game.emu_psp.test.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cc.game.emu_psp.test.PSPApp;
import cc.game.emu_psp.test.R;

public class ClickSpan extends ClickableSpan {
    /**
     * The default color is read when the span is created, so PSPApp.mApp must already be set.
     */
    protected int mColor = PSPApp.mApp.getResources().getColor(R.color.color_yellow);
    /**
     * 点击了
     */
    protected boolean mClick;
    /**
     * 按下了
     */
    protected boolean mPressed;
    /**
     * 是否显示下划线
     */
    protected boolean mIsSetUnderLine;

    public ClickSpan() {
        super();
        // Underline is on unless turned off with setIsSetUnderLine(false).
        mIsSetUnderLine = true;
    }

    public ClickSpan setClick(boolean click) {
        this.mClick = click;
        return this;
    }

    public boolean isClick() {
        return mClick;
    }

    public ClickSpan setColor(int color) {
        this.mColor = color;
        return this;
    }

    public void setPressed(boolean pressed) {
        this.mPressed = pressed;
    }

    public ClickSpan setIsSetUnderLine(boolean isSetUnderLine) {
        this.mIsSetUnderLine = isSetUnderLine;
        return this;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the default link style first, and the two calls after it override that
        // color and underline.
        super.updateDrawState(ds);
        ds.setColor(mColor);
        ds.setUnderlineText(mIsSetUnderLine);
    }

    @Override
    public final void onClick(View widget) {
        this.performClick(widget);
        widget.invalidate();
    }

    /**
     * Empty by default, so a plain ClickSpan does nothing when tapped.
     */
    public void performClick(View v) {

    }
}
