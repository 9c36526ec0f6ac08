/*
 * A layout that finds its activity_loading_point child after inflation and lets callers set that
 * child's text.
 */
package cc.game.emu_psp.test.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.game.emu_psp.test.R;

public class LoadingProgressLayout extends LinearLayout {

	private TextView mPointView;

	public LoadingProgressLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Children inflated from XML exist only from this point on, so setPoint must not be called
		// before inflation ends.
		mPointView = findViewById(R.id.activity_loading_point);
	}

	public void setPoint(String point) {
		mPointView.setText(point);
	}
}
