/*
 * Fills a request JSONObject with the user's stored session values and device details.
 * SaveEverydayCheckinAsync, SaveShareOffer_Async, TaskImageUpload_Async and WithdrawPoint_Async
 * call putCommon after their own keys and before adding RANDOM, and then encrypt the whole object.
 */
package app.eldelin.rewards.async;

import android.app.Activity;
import android.os.Build;

import app.eldelin.rewards.utils.GeneralUtilityFunctions;
import app.eldelin.rewards.utils.SharePreference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user and device keys that every request built with putCommon carries; each caller adds its own keys
 * and RANDOM.
 */
final class RequestKeys {
    private RequestKeys() {
    }

    /**
     * Writes eleven keys, read from preferences and Build at call time. JSONObject.put replaces a
     * key that is already present, so a caller key with one of these names would be overwritten.
     */
    static void putCommon(JSONObject request, Activity activity) throws JSONException {
        SharePreference prefs = SharePreference.getInstance();
        request.put("NUSR4ID7", prefs.getString("userId"));
        request.put("NTKN8HX2", prefs.getString("userToken"));
        request.put("NADV3ID5", prefs.getString("AdID"));
        request.put("NFCM6RG1", prefs.getString("FCMregId"));
        request.put("NMDL9XC4", Build.MODEL);
        request.put("NRLS2VB8", Build.VERSION.RELEASE);
        request.put("NAPV7QW3", prefs.getString("AppVersion"));
        // The two open counters go in as ints, so the JSON carries numbers here while the other
        // preference values are strings.
        request.put("NTOP5KL6", prefs.getInt("totalOpen"));
        request.put("NDOP1ZP9", prefs.getInt("todayOpen"));
        request.put("NGSF8DF2", GeneralUtilityFunctions.getGsfAndroidId(activity));
        request.put("NPLS4ST7", GeneralUtilityFunctions.isInstalledFromPlayStore(activity));
    }
}
