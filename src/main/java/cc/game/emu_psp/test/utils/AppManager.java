/*
 * Builds a label whose QQ group number is a tappable span, copies text to the clipboard, and
 * starts GarranixActivity. showQQGroup wraps only the appended number in a CopyQqSpan. A tap on it
 * calls back into copyText, which picks the clipboard API by SDK level through the application
 * context in PSPApp.mApp. launcherPSPActivity hands the URI and path to GarranixActivity and
 * closes the caller.
 */
package cc.game.emu_psp.test.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import cc.game.emu_psp.test.PSPApp;
import cc.game.emu_psp.test.R;

import org.garranix.garranix.GarranixActivity;

public class AppManager {
    public static void showQQGroup(TextView textView, final String qq) {
        // A null or empty number hides the view rather than showing a label with nothing to tap.
        if (TextUtils.isEmpty(qq)) {
            textView.setVisibility(View.GONE);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder("游戏交流QQ群（点击群号复制）：");
        // The span starts at the label's length and ends at the new length, so it covers only the
        // digits; the 16-character label plus "12345" gives span 16..21.
        int start = builder.length();
        builder.append(qq);
        builder.setSpan(new CopyQqSpan(qq), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
        // Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setVisibility(View.VISIBLE);
    }

    @SuppressWarnings("deprecation")
    public static void copyText(CharSequence content) {
        // From SDK 11 the ClipData API is used, and older devices use
        // android.text.ClipboardManager; the toast below shows even when no clipboard service was
        // returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) PSPApp.mApp
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText("", content));
            }
        } else {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) PSPApp.mApp
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setText(content);
            }
        }
        ToastUtils.ins.showLongToast(R.string.toast_copy_qq_group_success);
    }

    public static void launcherPSPActivity(Activity activity, Uri data, String file) {
        Intent gameIntent = new Intent(activity, GarranixActivity.class);
        gameIntent.setData(data);
        // data must be non-null, since getPath is called on it here.
        gameIntent.putExtra("org.garranix.garranix.Shortcuts", data.getPath());
        gameIntent.putExtra("default_path", file);
        activity.startActivity(gameIntent);
        // Finishing the caller means it is not returned to when GarranixActivity closes.
        activity.finish();
    }
}
