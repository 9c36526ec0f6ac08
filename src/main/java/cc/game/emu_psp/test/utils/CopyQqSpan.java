/*
 * A span that copies its stored group number to the clipboard through AppManager.copyText when
 * tapped.
 */
package cc.game.emu_psp.test.utils;

import android.view.View;

final class CopyQqSpan extends ClickSpan {
    final String qq;

    CopyQqSpan(String qq) {
        this.qq = qq;
    }

    @Override
    public void performClick(View v) {
        AppManager.copyText(qq);
    }
}
