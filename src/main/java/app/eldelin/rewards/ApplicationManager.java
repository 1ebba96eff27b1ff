/*
 * Sets up the app process when Android creates the application and starts three offer-wall SDKs on
 * demand, each with a user id taken from preferences. The native library "rewards" loads once when
 * the class loads, and onCreate then stores this object in the static instance field. One
 * ActivityManager is registered both for per-activity callbacks and as an observer of the whole
 * process lifecycle. The init methods pass instance as their context, so they rely on onCreate
 * having run first. Each one uses the stored userId when the ISLOGIN flag is set and a guest id
 * otherwise.
 */
package app.eldelin.rewards;

import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;

import androidx.lifecycle.ProcessLifecycleOwner;

import app.eldelin.rewards.utils.ActivityManager;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;
import app.eldelin.rewards.utils.SharePreference;

import com.google.firebase.messaging.FirebaseMessaging;
import com.onesignal.OneSignal;
import com.onesignal.debug.LogLevel;
import com.valmenex.ValmeNex;
import com.valmenex.PreferenceHelper;
import com.pubscale.sdkone.offerwall.OfferWall;
import com.pubscale.sdkone.offerwall.OfferWallConfig;
import com.pubscale.sdkone.offerwall.models.OfferWallInitListener;
import com.pubscale.sdkone.offerwall.models.errors.InitError;
import com.pubscale.sdkone.offerwall.models.errors.MissingConfigException;

import io.adjump.offerwall.AdJump;

public class ApplicationManager extends Application {
    static {
        System.loadLibrary("rewards");
    }

    /**
     * Null until onCreate assigns it; the init methods and other classes read it as the
     * application context.
     */
    public static ApplicationManager instance;

    public ApplicationManager() {

    }

    /**
     * Holds the AdJump object from the latest initAdJump call, which the success listener reads
     * back.
     */
    public AdJump adJump;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // One object gets both kinds of events, so it can relate activity changes to the process
        // moving between foreground and background.
        ActivityManager activityManager = new ActivityManager();
        registerActivityLifecycleCallbacks(activityManager);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(activityManager);

        OneSignal.getDebug().setLogLevel(LogLevel.NONE);
        // OneSignal Initialization
        OneSignal.initWithContext(this, "YOUR_ONESIGNAL_APP_ID");

        // Every install joins the shared topic, whatever its version.
        FirebaseMessaging.getInstance().subscribeToTopic("global");

        try {
            // The version name builds a per-version topic, so version "1.2" subscribes to
            // "globalV1.2", and the same string is stored under "AppVersion".
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            FirebaseMessaging.getInstance().subscribeToTopic("globalV" + version);
            SharePreference.getInstance().putString("AppVersion", version);
        } catch (PackageManager.NameNotFoundException e) {
            // If package info is missing, only the stack trace is logged, and both the versioned
            // topic and the stored version are skipped.
            e.printStackTrace();
        }
    }

    public static void initValmeNex() {
        // Guests get an empty id here, while the other two init methods build a "GU_" id for them.
        String userId = PreferenceHelper.getBoolean("ISLOGIN") ? SharePreference.getInstance().getString("userId") : "";
        // The SDK is destroyed before init, so each call starts again with the current user id.
        ValmeNex.getInstance().destroy();
        ValmeNex.getInstance().init(instance, "YOUR_PLAYTIME_APP_ID", userId, new com.valmenex.listeners.OfferWallInitListener() {
            @Override
            public void onAlreadyInitializing() {
                // All three callbacks only log; callers get no result from them.
                Log.e("PLAYTIME SDK", "PLAYTIME SDK onAlreadyInitializing======");
            }

            @Override
            public void onInitSuccess() {
                Log.e("PLAYTIME SDK", "PLAYTIME SDK onInitSuccess======");
            }

            @Override
            public void onInitFailed(String error) {
                Log.e("PLAYTIME SDK", "PLAYTIME SDK onInitFailed======" + error);
            }
        });
    }

    public void initAdJump(){

        // A guest id is "GU_" plus a fresh random number, so a guest gets a new id on every call.
        String userId = PreferenceHelper.getBoolean("ISLOGIN") ? SharePreference.getInstance().getString("userId") : ("GU_" + GeneralUtilityFunctions.randomNumber());
        AdJump jump = new AdJump(instance, userId);
        adJump = jump;
        final boolean wentOnline = true;

        // When initialisation succeeds, the listener opens the offer wall from the stored adJump
        // field.
        AdJump.InitialisationListener initialisationListener = new AdJump.InitialisationListener() {
            @Override
            public void onInitialisationSuccess() {
                if (wentOnline) {
                    if (adJump == null) {
                        initAdJump();
                    }
                    adJump.showOfferWall();
                }
            }
        };
        // runs the SDK initialisation on its executor
        jump.initialize(initialisationListener);
        // If the SDK already reports that it is available, the offer wall opens at once instead of
        // waiting for the listener.
        if (adJump.isAvailable()) {
            adJump.showOfferWall();
        }
    }



    /**
     * Builds the config, drops any previous offer wall, then initialises with the config. The
     * checked MissingConfigException is passed on to the caller.
     */
    public void initOfferWall() throws MissingConfigException {

        // Uses the same id rule as initAdJump, so a guest gets a new random id on each call.
        String userId = PreferenceHelper.getBoolean("ISLOGIN") ? SharePreference.getInstance().getString("userId") : ("GU_" + GeneralUtilityFunctions.randomNumber());
        // A 600x300 bitmap filled with the app colour is the loader background, and the logo
        // resource is drawn over it.
        Bitmap bitmap = Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(getColor(R.color.app_color));
        Bitmap drawable = BitmapFactory.decodeResource(getResources(), R.drawable.tras_logo);
        OfferWallConfig config = new OfferWallConfig.Builder(instance, "YOUR_PUBSCALE_APP_ID")
                .setUniqueId(userId)
                .setLoaderBackgroundBitmap(bitmap)
                .setLoaderForegroundBitmap(drawable)
                .setFullscreenEnabled(false)
                .build();
        // Any exception from destroy is logged, so init still runs even when destroy fails.
        try {
            OfferWall.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both callbacks are empty, so nothing here observes whether initialisation worked.
        OfferWall.init(config, new OfferWallInitListener() {
            @Override
            public void onInitSuccess() {
            }

            @Override
            public void onInitFailed(InitError error) {
            }
        });
    }


}
