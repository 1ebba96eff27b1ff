package app.eldelin.rewards.utils;

import app.eldelin.rewards.ApplicationManager;

import com.github.rtoshiro.secure.SecureSharedPreferences;

public class SharePreference {
    public final SecureSharedPreferences prefs = new SecureSharedPreferences(ApplicationManager.instance);

    public final String getEarningPoints() {
        return this.prefs.c("EarningPoints", this.prefs.c("fakeEarnPoint", "0"));
    }

    public final void putBoolean(String key, Boolean data) {
        SecureSharedPreferences.Editor editor = prefs.new Editor();
        editor.putBoolean(key, data);
        editor.apply();
    }

    public final void putInt(Integer data, String key) {
        SecureSharedPreferences.Editor editor = prefs.new Editor();
        editor.putInt(key, data);
        editor.apply();
    }

    public final void putString(String key, String data) {
        SecureSharedPreferences.Editor editor = prefs.new Editor();
        editor.putString(key, data);
        editor.apply();
    }

    public static SharePreference getInstance() {
        return new SharePreference();
    }

    //########## Getter Methods #####################--

    //Get Boolean
    public final Boolean getBoolean(String key) {
        return Boolean.valueOf(prefs.a(key, false));
    }

    //Get String
    public final String getString(String key) {
        String result = prefs.c(key, "");
        return result;
    }


    //Get int
    public final int getInt(String key) {
        int result = 0;
        Integer stored = (Integer) this.prefs.b(Integer.class, key, true);
        if (stored != null) {
            result = stored;
        } else {
            // Fall back to the value stored in the other format and move it over
            Integer legacy = (Integer) this.prefs.b(Integer.class, key, false);
            if (legacy != null) {
                result = legacy;
                prefs.new Editor(0).putInt(key, result);
                prefs.e.edit().remove(key).commit();
            }
        }

        return result;
    }
}
