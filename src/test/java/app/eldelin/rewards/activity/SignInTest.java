/*
 * Drives the sign-in screen under Robolectric through its main paths: a plain sign-in, a referral
 * credited on sign-up, the consent checkbox, a Google account with no name, a cancelled account
 * picker, skipping, offer wall ids and an expired session. Every test reads its outcome from the
 * SharePreference singleton, which the screens write to, and from the activity the flow starts
 * next. splash() and signInAgain() wrap sequences that several tests repeat. splash() returns the
 * intent the splash launched, and signInAgain() clears ISLOGIN so the stored state reads as signed
 * out before AppHost.signIn runs again.
 */
package app.eldelin.rewards.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;

import com.google.android.gms.auth.api.signin.SignInActivity;
import com.google.firebase.auth.GoogleAuthProvider;
import com.pubscale.sdkone.offerwall.OfferWall;
import com.valmenex.ValmeNex;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.eldelin.rewards.AppHost;
import app.eldelin.rewards.AppTest;
import app.eldelin.rewards.R;
import app.eldelin.rewards.api.APIConnection;
import app.eldelin.rewards.api.ApiServiceInterface;
import app.eldelin.rewards.model.ApiResultModel;
import app.eldelin.rewards.utils.AESCipher;
import app.eldelin.rewards.utils.SharePreference;

public class SignInTest extends AppTest {
    /** Runs the splash to its hand-off and returns the intent of the screen it opens. */
    private static Intent splash() {
        // HomeData is emptied first so the wait below can only pass once this launch has fetched
        // home data again, not because an earlier launch left it filled.
        SharePreference.getInstance().putString("HomeData", "");
        Robolectric.buildActivity(frist_Screen.class).setup();
        AppHost.waitUntil(() -> !SharePreference.getInstance().getString("HomeData").isEmpty());
        // Advancing the main looper's clock by five seconds runs the delayed work the splash
        // posted, so the hand-off activity has been started before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The started intent is read from the application's shadow because the splash activity
        // object is not kept here.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Signs in again on this device, as another session would. */
    private static void signInAgain(String email) {
        SharePreference.getInstance().putBoolean("ISLOGIN", false);
        AppHost.signIn(email);
    }

    /**
     * A fresh sign-in must leave both userId and userToken non-empty and start Home_Screen.
     */
    @Test
    public void signingInStoresTheSessionAndOpensHome() {
        Singin_Screen screen = AppHost.signIn("asha@example.com");
        SharePreference prefs = SharePreference.getInstance();
        assertFalse(prefs.getString("userId").isEmpty());
        assertFalse(prefs.getString("userToken").isEmpty());
        assertEquals(Home_Screen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aReferralCodeGivenAtSignUpCreditsTheReferrer() throws Exception {
        SharePreference prefs = SharePreference.getInstance();
        AppHost.signIn("referrer@example.com");
        // The balance is read right after the referrer's own sign-in, so the final comparison
        // counts only what the later sign-ins add.
        long earned = Long.parseLong(prefs.getString("EarningPoints"));
        // The referrer's code comes from the refer API, called with the referrer's token, and its
        // reply is encrypted.
        ApiResultModel refer = APIConnection.getRetrofit().create(ApiServiceInterface.class)
                .getReferData(prefs.getString("userToken"), "1", "{}").execute().body();
        // AESCipher decrypts the reply's encrypt field into JSON, and the code sits under
        // referralCode.
        String code = new JSONObject(new String(new AESCipher().decrypt(refer.getEncrypt()))).getString("referralCode");

        // The splash keeps the code of an app referral; the sign-in screen offers it.
        prefs.putString("ReferData", code);
        // The friend signs up while ReferData holds the referrer's code, which is the sign-up that
        // should earn the credit.
        signInAgain("friend@example.com");
        // Signing back in as the referrer stores the current EarningPoints, so the assertion sees
        // the credit made during the friend's sign-up.
        signInAgain("referrer@example.com");
        assertEquals(earned + 50, Long.parseLong(prefs.getString("EarningPoints"))); // the catalogue's referral bonus
    }

    @Test
    public void withoutConsentNoSignInStartsAndTheConsentIsRemembered() {
        Singin_Screen screen = Robolectric.buildActivity(Singin_Screen.class).setup().get();
        // The login layout is clicked before the consent box is ticked.
        screen.findViewById(R.id.layoutLogin).performClick();
        assertEquals(screen.getString(R.string.please_accept), ShadowToast.getTextOfLatestToast());
        // No activity for result may start, so the account picker stays closed without consent.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        screen.agreeCheckBox.performClick();
        // A newly built screen finds the box already ticked, which shows the tick is stored and
        // not only held by the first screen's view.
        assertTrue(Robolectric.buildActivity(Singin_Screen.class).setup().get().agreeCheckBox.isChecked());
    }

    @Test
    public void aGoogleAccountWithoutANameSignsIn() {
        // The screen is used only for its FirebaseAuth instance and as the listener's host, and
        // the account picker is never opened.
        Singin_Screen screen = Robolectric.buildActivity(Singin_Screen.class).setup().get();
        // The ID token of an account whose profile has no name, completed as the screen completes it.
        String claims = "{\"sub\":\"5f1c\",\"email\":\"noname@example.com\",\"picture\":\"https://example.invalid/photo.png\"}";
        // The token has three dot-separated parts: a fixed header segment, the claims as unpadded
        // base64url, and an empty signature. Its claims carry no name.
        String token = "e30." + Base64.getUrlEncoder().withoutPadding().encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".";
        // The credential goes straight to the screen's FirebaseAuth, with null as the access
        // token, and is completed by FirebaseSignInListener as a real sign-in would be.
        screen.auth.signInWithCredential(GoogleAuthProvider.getCredential(token, null)).addOnCompleteListener(screen, new FirebaseSignInListener(screen));
        // ISLOGIN turning true marks the listener's success path as finished.
        AppHost.waitUntil(() -> SharePreference.getInstance().getBoolean("ISLOGIN"));
        assertEquals(Home_Screen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCancelledAccountPickerStoresNoSession() {
        // This test relies on the cleared property to have the account picker come back without an
        // account.
        System.clearProperty("rewards.signin.account");
        Singin_Screen screen = Robolectric.buildActivity(Singin_Screen.class).setup().get();
        // Ticking consent directly lets the click below reach the picker.
        screen.agreeCheckBox.setChecked(true);
        screen.findViewById(R.id.layoutLogin).performClick();
        AppHost.returnResult(screen);
        // Idling the main looper delivers the returned result to the screen before the preferences
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        SharePreference prefs = SharePreference.getInstance();
        assertFalse(prefs.getBoolean("ISLOGIN"));
        assertEquals("", prefs.getString("userToken"));
        // The picker was still started; only its result is empty, and nothing was stored from it.
        assertEquals(SignInActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void skipTakesASignedOutUserHomeAndTheSplashAfterwards() {
        Intent signIn = splash();
        // The splash's own intent launches the sign-in screen, so the screen sees whatever extras
        // the splash passed.
        Singin_Screen screen = Robolectric.buildActivity(Singin_Screen.class, signIn).setup().get();
        screen.findViewById(R.id.btnSkip).performClick();
        assertEquals(Home_Screen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SharePreference.getInstance().getBoolean("isSkippedLogin"));
        assertTrue(screen.isFinishing());
        // A second splash run goes straight to Home because isSkippedLogin is now stored.
        assertEquals(Home_Screen.class.getName(), splash().getComponent().getClassName());
    }

    @Test
    public void afterSigningInFromTheGuestSplashBothOfferWallsCarryTheUsersId() {
        splash();
        // Before sign-in, the guest splash has already given OfferWall a uniqueId starting with
        // GU_.
        assertTrue(OfferWall.config.uniqueId.startsWith("GU_"));
        Singin_Screen screen = AppHost.signIn("walls@example.com");
        // Home is built from the intent the sign-in started, and settle lets its setup finish
        // before the ids are read.
        Robolectric.buildActivity(Home_Screen.class, shadowOf(screen).getNextStartedActivity()).setup();
        AppHost.settle();
        String userId = SharePreference.getInstance().getString("userId");
        assertEquals(userId, ValmeNex.getInstance().userId);
        assertEquals(userId, OfferWall.config.uniqueId);
    }

    @Test
    public void aReplyWithStatus5EndsTheSessionAndReturnsToSignIn() {
        splash();
        SharePreference prefs = SharePreference.getInstance();
        AppHost.signIn("stale@example.com");
        String token = prefs.getString("userToken");
        signInAgain("stale@example.com");
        signInAgain("stale@example.com");
        // Each sign-in renews the token, so restoring the first one makes the next splash request
        // carry a token the test expects to be answered with status 5.
        prefs.putString("userToken", token); // the first session's token, two renewals old
        // Cleared so the next started activity read below comes from this splash, not from the
        // earlier sign-ins.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        Robolectric.buildActivity(frist_Screen.class).setup();
        AppHost.waitUntil(() -> !prefs.getBoolean("ISLOGIN"));
        assertEquals(Singin_Screen.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", prefs.getString("userId"));
        assertEquals("", prefs.getString("userToken"));
        // Session fields are emptied while HomeData stays filled, so the home data request itself
        // went through.
        assertFalse(prefs.getString("HomeData").isEmpty());
    }
}
