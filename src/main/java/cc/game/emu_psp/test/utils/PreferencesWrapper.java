/*
 * Reads and writes string values in the app's default SharedPreferences; getStringValue returns
 * defValue for an absent key. Writes use commit(), which stores the value synchronously on the
 * calling thread.
 */
package cc.game.emu_psp.test.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferencesWrapper {
    private final SharedPreferences mPreferences;

    public PreferencesWrapper(Context context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getStringValue(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void setStringValueAndCommit(String key, String value) {
        mPreferences.edit().putString(key, value).commit();
    }
}
