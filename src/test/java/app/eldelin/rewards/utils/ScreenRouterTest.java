/*
 * Tests which screen, popup, link or offer wall each screen code leads to when it is routed from
 * Home, signed in or signed out. The home helper starts from the splash, optionally signs in,
 * builds Home, and waits for its data and popups to settle. The route helper then passes one code
 * with its arguments and reads the next activity started through the application, where null means
 * nothing started. Popups are read with showing(), and each one is closed before the next code is
 * routed. Some tests first set shared state: a stored flag, a granted permission, a resolvable
 * intent, or fields on offer wall objects.
 */
package app.eldelin.rewards.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmenex.ValmeNex;

import net.youmi.overseas.android.YoumiOffersWallSdk;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowResolveInfo;

import app.eldelin.rewards.AppHost;
import app.eldelin.rewards.AppTest;
import app.eldelin.rewards.ApplicationManager;
import app.eldelin.rewards.R;
import app.eldelin.rewards.activity.DaliyBonus_Screen;
import app.eldelin.rewards.activity.EarningHistory_Screen;
import app.eldelin.rewards.activity.Feddback_Screen;
import app.eldelin.rewards.activity.Home_Screen;
import app.eldelin.rewards.activity.Invite_Screen;
import app.eldelin.rewards.activity.OfferInformation_Screen;
import app.eldelin.rewards.activity.OfferList_Screen;
import app.eldelin.rewards.activity.PromoCode_Screen;
import app.eldelin.rewards.activity.QrScaneer_Screen;
import app.eldelin.rewards.activity.QrScannerAndPay_Screen;
import app.eldelin.rewards.activity.Singin_Screen;
import app.eldelin.rewards.activity.WalletDetails_Screen;
import app.eldelin.rewards.activity.Webshow_Screen;
import app.eldelin.rewards.activity.WithdrawList_Screen;
import app.eldelin.rewards.activity.frist_Screen;
import app.eldelin.rewards.activity.myDetails_Screen;

/** GeneralUtilityFunctions.navigateByScreenNo, the router of the server's screen codes, on Home. */
public class ScreenRouterTest extends AppTest {

    /** The app's start: the splash loads the home data, then (with an email) the user signs in and Home opens. */
    static Home_Screen home(String email) {
        Robolectric.buildActivity(frist_Screen.class).setup();
        AppHost.waitUntil(() -> !SharePreference.getInstance().getString("HomeData").isEmpty());
        // A null email skips sign-in and builds Home with no intent, which leaves the user signed
        // out for the codes that need sign-in.
        Intent intent = email == null ? null : shadowOf(AppHost.signIn(email)).getNextStartedActivity();
        Home_Screen home = Robolectric.buildActivity(Home_Screen.class, intent).setup().get();
        // Waits for Home's main response, which arrives only after the screen is set up.
        AppHost.waitUntil(() -> home.mainResponse != null);
        // The reload after sign-in and the wallet refresh answer, and their popups show, before any code is routed.
        AppHost.settle();
        return home;
    }

    /** Routes a code a second after the last tap, as a tap does, and returns the screen it starts. */
    static Intent route(Activity activity, String code, String title, String url, String id, String taskId) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Clearing the queue first means the intent read afterwards is the one this code started,
        // not one left over from setup or an earlier route.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        GeneralUtilityFunctions.navigateByScreenNo(activity, code, title, url, id, taskId, "");
        // Runs work the router posted to the main thread, so any start it makes is recorded before
        // the read.
        shadowOf(Looper.getMainLooper()).idle();
        // This is null when the code opened a popup or did nothing at all.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Dialog showing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog remains the latest one, so it is returned only while it is still
        // showing.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void screenCodesOpenTheirScreens() {
        Home_Screen home = home("abel@example.com");
        // Pairs each code with the screen it must start; codes 6 and 7 share a screen, and so do
        // codes 3 and 22.
        Object[][] screens = {
                {"3", Webshow_Screen.class}, {"5", WithdrawList_Screen.class}, {"6", EarningHistory_Screen.class},
                {"7", EarningHistory_Screen.class}, {"8", Invite_Screen.class}, {"9", WalletDetails_Screen.class},
                {"10", myDetails_Screen.class}, {"12", OfferInformation_Screen.class}, {"17", OfferList_Screen.class},
                {"22", Webshow_Screen.class}, {"23", Feddback_Screen.class}, {"27", PromoCode_Screen.class},
                {"32", DaliyBonus_Screen.class}, {"56", QrScannerAndPay_Screen.class}};
        for (Object[] row : screens) {
            // Every code gets the same title, URL, id and task id, and the code is the assertion
            // message, so a failure names the code that failed.
            Intent started = route(home, (String) row[0], "Title", "https://example.invalid/page", "4", "5");
            assertEquals((String) row[0], ((Class<?>) row[1]).getName(), started.getComponent().getClassName());
        }
        // Code 6 passes 17 as the type extra to the shared history screen.
        assertEquals("17", route(home, "6", "", "", "", "").getStringExtra("type"));
        // Code 12 passes its task id argument on as the taskId extra.
        assertEquals("5", route(home, "12", "#FFFFFF", "", "4", "5").getStringExtra("taskId"));
        assertEquals("https://example.invalid/page", route(home, "22", "", "https://example.invalid/page", "", "").getStringExtra("URL"));

        // With the scan-and-pay info flag stored and the camera permission granted, code 56 goes
        // straight to the scanner instead of the pay screen.
        SharePreference.getInstance().putBoolean("isShowScanAndPayInfo", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(QrScaneer_Screen.class.getName(), route(home, "56", "", "", "", "").getComponent().getClassName());

        // The icon is hidden first so the test can show that code 1 starts nothing and only makes
        // the home icon visible again.
        home.fillHomeIcon.setVisibility(View.GONE);
        assertNull(route(home, "1", "", "", "", ""));
        assertEquals(View.VISIBLE, home.fillHomeIcon.getVisibility());
    }

    @Test
    public void popupAndLinkCodesOpenTheirPopupOrLink() {
        Home_Screen home = home("bina@example.com");
        // Codes 2 and 58 both start a VIEW intent for the given URL.
        Intent browser = route(home, "2", "", "https://example.invalid/offer", "", "");
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.invalid/offer", browser.getDataString());
        Intent tab = route(home, "58", "", "https://example.invalid/tab", "", "");
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://example.invalid/tab", tab.getDataString());

        route(home, "18", "", "", "", "");
        // Code 18 shows the logout popup. Not Now closes it, so the next showing() call sees the
        // new popup.
        assertNotNull(showing().findViewById(R.id.btnLogout));
        showing().findViewById(R.id.btnNotNow).performClick();
        route(home, "24", "", "", "", "");
        assertNotNull(showing().findViewById(R.id.ratingBar));
        showing().findViewById(R.id.ivClose).performClick();

        // Code 15 shows a loader dialog whose WebView loads the given URL.
        route(home, "15", "", "https://example.invalid/redirect", "", "");
        Dialog loader = showing();
        assertEquals("https://example.invalid/redirect", shadowOf((WebView) loader.findViewById(R.id.webloader)).getLastLoadedUrl());
        // After eight seconds with no redirect, the loader has dismissed itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertFalse(loader.isShowing());
    }

    /** The loader's page redirects to a link, as a WebView reports it, and the loader hands that link on. */
    static Intent redirect(Home_Screen home, String link) {
        route(home, "15", "", "https://example.invalid/redirect", "", "");
        WebView web = showing().findViewById(R.id.webloader);
        // The loader acts on the link reported when a page starts, so calling onPageStarted
        // directly stands in for the redirect.
        shadowOf(web).getWebViewClient().onPageStarted(web, link, null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theWebLoaderOpensTheFallbackOrTheStoreAndForgetsTheLinkAfterwards() {
        Home_Screen home = home("dara@example.com");
        // No installed app handles this intent link, so the loader opens its URL-encoded fallback,
        // decoded, in a VIEW intent.
        Intent fallback = redirect(home, "intent://scan/#Intent;scheme=zxing;package=com.example.scanner;"
                + "S.browser_fallback_url=https%3A%2F%2Fexample.invalid%2Fscanner;end");
        assertEquals("https://example.invalid/scanner", fallback.getDataString());

        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.game"));
        // Registering a handler makes the store link resolvable, so the loader starts it
        // unchanged.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(store, ShadowResolveInfo.newResolveInfo("Store", "com.example.store", "Store"));
        assertEquals(store.getData(), redirect(home, "market://details?id=com.example.game").getData());
        // A later page that never redirects opens no link when the loader times out.
        route(home, "15", "", "https://example.invalid/redirect", "", "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        // Drains every start made around the timeout; none may carry data, which shows the earlier
        // redirect link was not reused.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNull(started.getData());
        }
    }

    @Test
    public void offerWallCodesOpenTheirWalls() {
        Home_Screen home = home("cyra@example.com");
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(home);
        // Clears the events logged during setup, so index 0 is the one that code 51 logs.
        analytics.loggedEvents.clear();
        route(home, "51", "", "", "", "");
        assertEquals("mRewardPlus_Pubscale", analytics.loggedEvents.get(0).first);

        route(home, "54", "", "", "", "");
        // Code 54 shows the application's ad jump wall, which is checked through that object's
        // shown flag.
        assertTrue(((ApplicationManager) home.getApplication()).adJump.shown);

        // Resetting the field first means the check below proves that code 60 recorded Home as the
        // activity that opened the wall.
        ValmeNex.getInstance().openedFrom = null;
        route(home, "60", "", "", "", "");
        assertEquals(home, ValmeNex.getInstance().openedFrom);

        route(home, "61", "", "", "", "");
        // Code 61 shows its wall for the stored user id.
        assertEquals(SharePreference.getInstance().getString("userId"), YoumiOffersWallSdk.getInstance().shownUserId);
    }

    @Test
    public void codesNeedingSignInShowTheLoginPopupWhenSignedOut() {
        Home_Screen home = home(null);
        // When signed out, each of these codes starts nothing and shows the login popup instead,
        // which is closed before the next code.
        for (String code : new String[]{"5", "6", "7", "9", "15"}) {
            assertNull(code, route(home, code, "", "https://example.invalid/redirect", "", ""));
            assertNotNull(code, showing().findViewById(R.id.btnLogin));
            showing().findViewById(R.id.btnNotNow).performClick();
        }
        // The popup's Login button opens the sign-in screen.
        route(home, "9", "", "", "", "");
        assertEquals(Singin_Screen.class.getName(), route(showing().findViewById(R.id.btnLogin)));
    }

    /**
     * Clicks the view and returns the class name of the screen it started; it throws if nothing
     * was started.
     */
    static String route(View view) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        view.performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }
}
