/*
 * Shows toasts through the one shared instance ins and keeps at most one toast visible by
 * cancelling the previous one before making a new one. initApplication must be called with a
 * Context before any show or popup method, because every toast and resource lookup uses the static
 * mContext. The popup methods post the show through mHandler on the main looper, with an optional
 * delay. The show methods run on the calling thread.
 */
package cc.game.emu_psp.test.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast显示的工具类
 * 
 * 开机后调用[initApplication()]初始化
 *
 */

public class ToastUtils {

	public volatile static ToastUtils ins = new ToastUtils();
	private static Context mContext;
	private Toast textToast = null;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	private ToastUtils() {
	}

	public static void initApplication(Context context){
		//获取context
		ToastUtils.mContext = context;
	}
	
	public void showShortToast(int msg) {
		showToast(mContext.getString(msg), Toast.LENGTH_SHORT);
	}
	
	public void showShortToast(String msg) {
		showToast(msg, Toast.LENGTH_SHORT);
	}
	
	public void showLongToast(int msg) {
		showToast(mContext.getString(msg), Toast.LENGTH_LONG);
	}
	public void showLongToast(String msg) {
		showToast(msg, Toast.LENGTH_LONG);
	}
	
	public void showToast(String toastTxt, int time) {
        // Null or empty text shows nothing and leaves any current toast in place.
        if (TextUtils.isEmpty(toastTxt)) {
            return;
        }
        // Cancelling the earlier toast makes the new message replace it at once instead of waiting
        // behind it.
        if (textToast != null) {
            textToast.cancel();
            textToast = null;
        }
        textToast = Toast.makeText(mContext, toastTxt, time);
        textToast.show();
    }

	public void popupToastShort(int str) {
		String string = mContext.getResources().getString(str);
		popupToast(string, Toast.LENGTH_SHORT, 0);
	}
	
	public void popupToastShort(String str) {
		popupToast(str, Toast.LENGTH_SHORT, 0);
	}
	
	public void popupToastLong(int str) {
		String string = mContext.getResources().getString(str);
		popupToast(string, Toast.LENGTH_LONG, 0);
	}
	
	public void popupToastLong(String str) {
		popupToast(str, Toast.LENGTH_LONG, 0);
	}
	
	public void popupToast(int str, final int time, long delayMs) {
		String string = mContext.getResources().getString(str);
		popupToast(string, time, delayMs);
	}
	
	public void popupToast(final String text, final int time, long delayMs) {
		HandlerUtils.postDelayed(mHandler, new Runnable() {
			
			@Override
			public void run() {
				showToast(text, time);
			}
		}, delayMs);
	}
}
