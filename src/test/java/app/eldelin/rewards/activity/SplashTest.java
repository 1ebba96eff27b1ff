/*
 * Runs the splash screen frist_Screen under Robolectric and checks where it hands off, how it
 * counts launches, how it keeps a notification payload, how it reads an install referrer, how it
 * reports an unreadable reply and how back ends the app. handOff() mirrors SignInTest.splash(): it
 * empties HomeData, launches the splash, waits until HomeData is filled, then advances the looper
 * and returns the class name of the started screen. playStore() fakes the Play Store referrer
 * service with a package, a service and an intent filter the referrer client can resolve. Its
 * Binder gives that client a fixed install_referrer string.
 */
package app.eldelin.rewards.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import retrofit2.Retrofit;

import app.eldelin.rewards.AppHost;
import app.eldelin.rewards.AppTest;
import app.eldelin.rewards.R;
import app.eldelin.rewards.api.APIConnection;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;
import app.eldelin.rewards.utils.SharePreference;

public class SplashTest extends AppTest {
    /**
     * This is the component that the install referrer client resolves and binds to.
     */
    private static final ComponentName REFERRER_SERVICE =
            new ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService");

    /** Runs the splash until its hand-off and returns the screen it opens. */
    private static String handOff(Intent intent) {
        SharePreference.getInstance().putString("HomeData", "");
        Robolectric.buildActivity(frist_Screen.class, intent).setup();
        AppHost.waitUntil(() -> !SharePreference.getInstance().getString("HomeData").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    /** The Play Store's referrer service, answering the install referrer client's one call. */
    private static void playStore(String referrer) {
        PackageInfo store = new PackageInfo();
        store.packageName = REFERRER_SERVICE.getPackageName();
        store.versionCode = 90000000;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addServiceIfNotPresent(REFERRER_SERVICE);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForService(REFERRER_SERVICE,
                new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        // onTransact ignores the call code and its data, so every call gets the same reply.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(REFERRER_SERVICE, new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                Bundle details = new Bundle();
                details.putString("install_referrer", referrer);
                // The reply is written as a non-null Parcelable result: first no exception, then 1
                // to mark the result present, then the Bundle itself.
                reply.writeNoException();
                reply.writeInt(1);
                details.writeToParcel(reply, 0);
                return true;
            }
        });
    }

    @Test
    public void newUserGoesFromTheSplashToSignIn() {
        // The preferences start empty, so this first launch sets both counters to 1 and marks the
        // referral as checked.
        assertEquals(Singin_Screen.class.getName(), handOff(null));
        SharePreference prefs = SharePreference.getInstance();
        assertEquals(1, prefs.getInt("totalOpen"));
        assertEquals(1, prefs.getInt("todayOpen"));
        assertTrue(prefs.getBoolean("isReferralChecked"));
        assertFalse(prefs.getBoolean("isFromNotification"));
    }

    @Test
    public void signedInUserGoesFromTheSplashToHomeWithARenewedToken() {
        AppHost.signIn("splash-home@example.com");
        String token = SharePreference.getInstance().getString("userToken");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertEquals(Home_Screen.class.getName(), handOff(null));
        assertNotEquals(token, SharePreference.getInstance().getString("userToken"));
    }

    @Test
    public void launchesAreCountedAndANotificationPayloadIsKeptForOneLaunch() {
        SharePreference prefs = SharePreference.getInstance();
        // A past appOpenDate makes this launch count as the first launch of a new day.
        prefs.putString("appOpenDate", "2000-01-01");
        // putInt takes the value before the key.
        prefs.putInt(4, "totalOpen");
        handOff(new Intent(RuntimeEnvironment.getApplication(), frist_Screen.class).putExtra("bundle", "{\"screenNo\":\"3\"}"));
        // totalOpen goes from 4 to 5, todayOpen restarts at 1 and appOpenDate becomes today.
        assertEquals(5, prefs.getInt("totalOpen"));
        assertEquals(1, prefs.getInt("todayOpen"));
        assertEquals(GeneralUtilityFunctions.getTodayDate(), prefs.getString("appOpenDate"));
        assertTrue(prefs.getBoolean("isFromNotification"));
        // The bundle extra is stored unchanged as notificationData.
        assertEquals("{\"screenNo\":\"3\"}", prefs.getString("notificationData"));

        handOff(null);
        // A second launch the same day leaves totalOpen at 5 and raises todayOpen to 2.
        assertEquals(5, prefs.getInt("totalOpen"));
        assertEquals(2, prefs.getInt("todayOpen"));
        // Without the bundle extra, isFromNotification goes back to false, so the payload counts
        // for one launch only.
        assertFalse(prefs.getBoolean("isFromNotification"));
    }

    @Test
    public void anAppReferralFromThePlayStoreIsKeptAsTheReferralCode() {
        playStore("utm_source=app_referral&utm_content=FRIEND42");
        assertEquals(Singin_Screen.class.getName(), handOff(null));
        // With utm_source set to app_referral, the utm_content value becomes the stored referral
        // code.
        assertEquals("FRIEND42", SharePreference.getInstance().getString("ReferData"));
    }

    @Test
    public void aFirstLaunchWhoseReferrerServiceRefusesTheConnectionStillLeadsOn() {
        playStore("utm_source=app_referral&utm_content=FRIEND42");
        // bindService now throws SecurityException, so the referrer is never read. The splash must
        // still reach sign-in and leave ReferData empty.
        shadowOf(RuntimeEnvironment.getApplication()).setThrowInBindService(new SecurityException("not allowed"));
        assertEquals(Singin_Screen.class.getName(), handOff(null));
        assertEquals("", SharePreference.getInstance().getString("ReferData"));
    }

    @Test
    public void aHomeDataReplyThatCannotBeReadSaysSoOnTheSplash() {
        Retrofit retrofit = APIConnection.getRetrofit();
        // Adding gone/ to the base URL sends the home data request to a path whose reply cannot be
        // read.
        APIConnection.retrofit = retrofit.newBuilder().baseUrl(retrofit.baseUrl() + "gone/").build();
        try {
            Robolectric.buildActivity(frist_Screen.class).setup();
            AppHost.settle();
        } finally {
            // APIConnection.retrofit is static and shared by later tests, so it is restored even
            // if the launch throws.
            APIConnection.retrofit = retrofit;
        }
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage);
        assertTrue(message.getText().toString().startsWith("Oops! This service is taking too much time to respond."));
        // Nothing is stored from the failed reply, and the dialog carries the message instead.
        assertTrue(SharePreference.getInstance().getString("HomeData").isEmpty());
    }

    @Test
    public void backOnTheSplashUnregistersItsReceiverAndEndsTheApp() {
        // The static receiver is cleared first so the check below sees the one this launch
        // registers.
        frist_Screen.receiver = null;
        ActivityController<frist_Screen> controller = Robolectric.buildActivity(frist_Screen.class).setup();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)));
        Activity splash = controller.get();
        // AppHost.exitStatus runs back on the splash and returns the status the app exits with,
        // expected to be 0.
        assertEquals(0, AppHost.exitStatus(splash::onBackPressed));
        assertTrue(splash.isFinishing());
        // After back, no receiver is left for the download-complete broadcast.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)));
    }
}
