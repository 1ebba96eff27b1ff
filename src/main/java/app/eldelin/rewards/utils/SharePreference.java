/*
 * Thin wrapper over SecureSharedPreferences, bound to the ApplicationManager.instance context,
 * with typed put and get helpers. Each put opens a new editor and calls apply, so the write is
 * queued asynchronously. getInstance builds a fresh wrapper on every call.
 */
package app.eldelin.rewards.utils;

import app.eldelin.rewards.ApplicationManager;

import com.github.rtoshiro.secure.SecureSharedPreferences;

public class SharePreference {
    public final SecureSharedPreferences prefs = new SecureSharedPreferences(ApplicationManager.instance);

    public final String getEarningPoints() {
        // Falls back to fakeEarnPoint, then to "0", when EarningPoints is not stored.
        return this.prefs.getString("EarningPoints", this.prefs.getString("fakeEarnPoint", "0"));
    }

    public final void putBoolean(String key, Boolean data) {
        SecureSharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, data);
        editor.apply();
    }

    /**
     * Takes the value before the key, the reverse of the other put methods; a null Integer throws
     * when unboxed.
     */
    public final void putInt(Integer data, String key) {
        SecureSharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, data);
        editor.apply();
    }

    public final void putString(String key, String data) {
        SecureSharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, data);
        editor.apply();
    }

    public static SharePreference getInstance() {
        return new SharePreference();
    }

    //########## Getter Methods #####################--

    //Get Boolean
    public final Boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    //Get String
    public final String getString(String key) {
        // A missing key gives an empty string, not null.
        String result = prefs.getString(key, "");
        return result;
    }


    //Get int
    public final int getInt(String key) {
        int result = 0;
        // The default of 0 makes a missing key read as 0.
        Integer stored = this.prefs.getInt(key, 0);
        if (stored != null) {
            result = stored;
        } else {
            // Fall back to the value stored in the other format and move it over
            Integer legacy = this.prefs.getInt(key, 0);
            if (legacy != null) {
                result = legacy;
                prefs.edit().putInt(key, result);
                prefs.edit().remove(key).commit();
            }
        }

        return result;
    }
}
