/*
 * Joins the package name and the version name from MachineInfoUtils with a slash. The regex then
 * drops tabs, newlines and all non-ASCII characters, and an empty version name leaves a trailing
 * slash.
 */
package cc.game.emu_psp.test.network.base;

import android.content.Context;

import cc.game.emu_psp.test.utils.MachineInfoUtils;

public class HttpHeaderHelper {
	/** X-Client-Event: 包名/版本名, 只含ASCII字符 */
	public static String getClientHeader(Context context) {
		String header = context.getPackageName() + "/" + MachineInfoUtils.getInstance().CLIENT_VERSION_NAME;
		return header.replaceAll("[^\\x20-\\x7e]", "");
	}
}
