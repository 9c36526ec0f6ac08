/*
 * Resolves paths in the app's external "game" directory and creates them on each call: game.iso
 * and a PSP folder inside it, with Cheats and System folders under PSP holding ini files. Each
 * getter builds on the one above it, so missing parents are recreated every time. fixCheats writes
 * a System ini named garranix that turns EnableCheats on.
 */
package cc.game.emu_psp.test.utils;

import android.content.Context;

import cc.game.emu_psp.test.R;

import java.io.File;
import java.io.FileOutputStream;

public class CacheUtils {
    public static File getPSPGameDir(Context mContext) {
        File pspGames = mContext.getExternalFilesDir("game");
        // A plain file with the directory's name is deleted first, or mkdirs could not create the
        // directory.
        if (pspGames.isFile()) {
            pspGames.delete();
        }
        if (!pspGames.exists()) {
            pspGames.mkdirs();
        }
        return pspGames;
    }

    public static File getPSPGameFile(Context mContext) {
        return new File(getPSPGameDir(mContext), "game.iso");
    }

    public static File getPSPDir(Context c) {
        File GARRANIX = new File(getPSPGameDir(c), "PSP");
        GARRANIX.mkdirs();
        return GARRANIX;
    }

    public static File getConfigFile(Context c, String fileName) {
        File GARRANIX = new File(getPSPDir(c), fileName);
        // mkdirs runs on the returned path itself, so the result is always a directory; callers
        // use it as a parent folder.
        GARRANIX.mkdirs();
        return GARRANIX;
    }

    public static File getDownloadSimulatorPspCheatsPath(Context c) {
        // The ini base name comes from a string resource, so it changes with the locale's
        // resources.
        File cache = new File(CacheUtils.getConfigFile(c, "Cheats"),
                c.getString(R.string.text_game_file_ini) + ".ini");
        cache.getParentFile().mkdirs();
        return cache;
    }


    public static File getDownloadSimulatorPspSystemPath(Context c, String path) {
        File cache = new File(CacheUtils.getConfigFile(c, "System"), path + ".ini");
        cache.getParentFile().mkdirs();
        return cache;
    }

    public static void fixCheats(Context c) {
        File cache = CacheUtils.getDownloadSimulatorPspSystemPath(c, "garranix");
        // FileOutputStream truncates the file, so each call replaces the whole file with these two
        // lines; failures are only printed.
        try (FileOutputStream mOutputStream = new FileOutputStream(cache)) {
            StringBuilder sb = new StringBuilder();
            sb.append("[General]\n");
            sb.append("EnableCheats = True\n");
            mOutputStream.write(sb.toString().getBytes());
            mOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
