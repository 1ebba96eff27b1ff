/*
 * Robolectric tests for the profile screen, reached the way a user reaches it. openProfile opens
 * Home through HomeTest.openHome, taps the profile tab and builds myDetails_Screen from the intent
 * that tap started. showing idles the main looper before taking the latest dialog, so a dialog
 * posted by a click is on screen by then. The tests cover the profile links, the logout and
 * delete-account confirmations, and the signed-out view.
 */
package app.eldelin.rewards.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.eldelin.rewards.AppHost;
import app.eldelin.rewards.AppTest;
import app.eldelin.rewards.R;
import app.eldelin.rewards.utils.SharePreference;

public class MyDetailsTest extends AppTest {

    /** Opens Home (signed in when an email is given) and taps its profile tab, as a user does. */
    static myDetails_Screen openProfile(String email) {
        Home_Screen home = HomeTest.openHome(email).get();
        Intent profile = HomeTest.tap(home.findViewById(R.id.layoutMe));
        // Building from the started intent gives the profile the same extras Home passes.
        return Robolectric.buildActivity(myDetails_Screen.class, profile).setup().get();
    }

    static Dialog showing() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void profileShowsTheUserAndItsLinksOpenTheirScreens() {
        myDetails_Screen screen = openProfile("fara@example.com");
        // User details arrive asynchronously, so the labels are read only after userDetails is
        // set.
        AppHost.waitUntil(() -> screen.userDetails != null);
        assertEquals("Asha Verma", screen.nameText.getText().toString());
        assertEquals("fara@example.com", screen.emailText.getText().toString());
        assertEquals(View.VISIBLE, screen.deleteAccountLayout.getVisibility());

        Intent privacy = HomeTest.tap(screen.findViewById(R.id.layoutprivacy));
        assertEquals(Webshow_Screen.class.getName(), HomeTest.screen(privacy));
        // The privacy and terms links both open Webshow_Screen; they differ only in the URL
        // extra's page path.
        assertTrue(privacy.getStringExtra("URL").endsWith("/page/privacy"));
        assertTrue(HomeTest.tap(screen.termsLayout).getStringExtra("URL").endsWith("/page/terms"));
        Intent contact = HomeTest.tap(screen.findViewById(R.id.layoutFeedback));
        assertEquals(Feddback_Screen.class.getName(), HomeTest.screen(contact));
        // The feedback screen is reused for contact, distinguished by its title extra.
        assertEquals("Contact us", contact.getStringExtra("title"));
        assertEquals(WalletDetails_Screen.class.getName(), HomeTest.screen(HomeTest.tap(screen.walletLayout)));
        assertEquals(Invite_Screen.class.getName(), HomeTest.screen(HomeTest.tap(screen.referLayout)));
        assertEquals(OfferList_Screen.class.getName(), HomeTest.screen(HomeTest.tap(screen.taskLayout)));
    }

    @Test
    public void logoutAsksFirstThenClearsTheSessionAndOpensSignIn() {
        myDetails_Screen screen = openProfile("gita@example.com");
        HomeTest.tap(screen.logoutLayout);
        // Not now closes the confirmation and keeps the session.
        showing().findViewById(R.id.btnNotNow).performClick();
        assertFalse(showing().isShowing());
        assertTrue(SharePreference.getInstance().getBoolean("ISLOGIN"));

        HomeTest.tap(screen.logoutLayout);
        // Confirming through btnLogout clears ISLOGIN and userToken, starts sign-in and finishes
        // the profile.
        Intent signIn = HomeTest.tap(showing().findViewById(R.id.btnLogout));
        assertEquals(Singin_Screen.class.getName(), HomeTest.screen(signIn));
        assertFalse(SharePreference.getInstance().getBoolean("ISLOGIN"));
        assertEquals("", SharePreference.getInstance().getString("userToken"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void deletingTheAccountRemovesItOnTheServer() {
        myDetails_Screen screen = openProfile("hana@example.com");
        String userId = SharePreference.getInstance().getString("userId");
        HomeTest.tap(screen.deleteAccountLayout);
        // Deletion reuses the confirmation layout with a "Delete Account" title, and btnLogout is
        // its confirm button.
        assertEquals("Delete Account", HomeTest.text(showing().getWindow().getDecorView(), R.id.tvTitle));
        showing().findViewById(R.id.btnNotNow).performClick();
        assertTrue(SharePreference.getInstance().getBoolean("ISLOGIN"));

        HomeTest.tap(screen.deleteAccountLayout);
        showing().findViewById(R.id.btnLogout).performClick();
        // Deletion waits on the server, so the session is only cleared after the reply.
        AppHost.waitUntil(() -> !SharePreference.getInstance().getBoolean("ISLOGIN"));
        assertTrue(screen.isFinishing());
        AppHost.signIn("hana@example.com");
        // Signing in again with the same email gives a different userId, showing that the old
        // account was removed and a new one made.
        assertNotEquals(userId, SharePreference.getInstance().getString("userId"));
    }

    @Test
    public void signedOutProfileOffersSignInOnly() {
        myDetails_Screen screen = openProfile(null);
        // A guest sees a sign-in prompt in place of the name, and the account entries are hidden.
        assertEquals("Log in/Sign in", screen.nameText.getText().toString());
        assertEquals(View.VISIBLE, screen.loginLayout.getVisibility());
        assertEquals(View.GONE, screen.walletLayout.getVisibility());
        assertEquals(View.GONE, screen.logoutLayout.getVisibility());
        assertEquals(View.GONE, screen.deleteAccountLayout.getVisibility());
        assertEquals(Singin_Screen.class.getName(), HomeTest.screen(HomeTest.tap(screen.loginLayout)));
        assertTrue(screen.isFinishing());
    }
}
