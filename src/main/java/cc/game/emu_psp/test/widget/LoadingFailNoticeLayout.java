/*
 * Layout that fills its notice TextView from the app config's mQQGroup through
 * AppManager.showQQGroup; setQQGroup can replace that text later. The click overrides only
 * delegate to LinearLayout.
 */
package cc.game.emu_psp.test.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.game.emu_psp.test.PSPApp;
import cc.game.emu_psp.test.R;
import cc.game.emu_psp.test.utils.AppManager;

public class LoadingFailNoticeLayout extends LinearLayout {

	private TextView mNoticeView;
	
	public LoadingFailNoticeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// onFinishInflate runs once the child views exist, so this lookup needs that id in the
		// inflated XML.
		mNoticeView = findViewById(R.id.activity_loading_qq_group);
		setQQGroup(PSPApp.mApp.mConfigBean.mQQGroup);
	}
	
	public void setQQGroup(String qqGroup) {
		AppManager.showQQGroup(mNoticeView, qqGroup);
	}

    @Override
    public boolean performLongClick(float x, float y) {
        return super.performLongClick(x, y);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
	} 

}
