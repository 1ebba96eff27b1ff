package com.valmenex;

import app.eldelin.rewards.utils.SharePreference;

import com.google.gson.Gson;

// Static reads over SharePreference shared by the screens and adapters.
public final class PreferenceHelper {

    // A missing key reads as false.
    public static boolean getBoolean(String key) {
        return SharePreference.getInstance().getBoolean(key);
    }

    /**
     * Parses the JSON stored under key into cls. A missing key gives null, so callers cast the
     * result and check it themselves.
     */
    public static Object getObject(String key, Gson gson, Class<?> cls) {
        return gson.fromJson(SharePreference.getInstance().getString(key), cls);
    }

    public static String concatStrings(String first, String second) {
        return StringHelper.concatTwoStrings(first, second);
    }
}
