/*
 * A synchronized, lazily created singleton. Its constructor reads the app's version name once,
 * through the static PSPApp.mApp, into a public field.
 */
package cc.game.emu_psp.test.utils;

import cc.game.emu_psp.test.PSPApp;

public class MachineInfoUtils {
    private static MachineInfoUtils sInstance;

    /** 客户端版本名 */
    public String CLIENT_VERSION_NAME = "";

    private MachineInfoUtils() {
        // Any exception here leaves the empty default, including the one thrown when PSPApp.mApp
        // is not set yet.
        try {
            CLIENT_VERSION_NAME = PSPApp.mApp.getPackageManager()
                    .getPackageInfo(PSPApp.mApp.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized MachineInfoUtils getInstance() {
        if (sInstance == null) {
            sInstance = new MachineInfoUtils();
        }
        return sInstance;
    }
}
