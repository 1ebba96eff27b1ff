/*
 * Robolectric tests for the invite screen and its referral history. openInvite runs the splash
 * until the home data is stored, can sign in, and builds Invite_Screen through reopen. When signed
 * in, reopen waits for the referral reply; it then clears started intents and idles past the
 * one-second tap guard. friendsJoin makes referred users: it stores the code under ReferData and
 * signs each friend in from a signed-out state. It then clears the code and signs the original
 * user back in; the history tests depend on that order. Tests cover copy and share, the
 * image-download fallback, the income and users tabs with paging, a failed referral request and
 * the signed-out panel.
 */
package app.eldelin.rewards.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import retrofit2.Retrofit;

import app.eldelin.rewards.AppHost;
import app.eldelin.rewards.AppTest;
import app.eldelin.rewards.R;
import app.eldelin.rewards.api.APIConnection;
import app.eldelin.rewards.model.ReferResponseModel;
import app.eldelin.rewards.model.WalletListRow;
import app.eldelin.rewards.utils.SharePreference;

public class InviteTest extends AppTest {

    /** The splash stores the home data, the user signs in (when an email is given) and opens Invite. */
    static Invite_Screen openInvite(String email) {
        // Invite is opened only after the splash has stored HomeData, matching the app's launch
        // order.
        Robolectric.buildActivity(frist_Screen.class).setup();
        AppHost.waitUntil(() -> !SharePreference.getInstance().getString("HomeData").isEmpty());
        if (email != null) AppHost.signIn(email);
        return reopen(email != null);
    }

    static Invite_Screen reopen(boolean signedIn) {
        Invite_Screen screen = Robolectric.buildActivity(Invite_Screen.class).setup().get();
        // Signed out there is no referral reply to wait for; the failure test also passes false so
        // it does not wait for a reply that never comes.
        if (signedIn) AppHost.waitUntil(() -> screen.referModel != null);
        // Intents started during setup are dropped so later reads see only what the test's clicks
        // started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // A user takes more than the screen's one-second tap guard to tap anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen;
    }

    /** Friends sign up with the code their install carried, then the user signs in again. */
    static void friendsJoin(String code, String user, String... friends) {
        SharePreference prefs = SharePreference.getInstance();
        // While this code is stored, each friend signing in joins under it, which is how the
        // user's referrals are made.
        prefs.putString("ReferData", code);
        for (String friend : friends) {
            // ISLOGIN is cleared before each sign-in so every friend signs in from a signed-out
            // state rather than on top of the last session.
            prefs.putBoolean("ISLOGIN", false);
            AppHost.signIn(friend);
        }
        // The code is cleared first so the user's own sign-in carries no referral code.
        prefs.putString("ReferData", "");
        prefs.putBoolean("ISLOGIN", false);
        // The call ends in the original user's session, so screens opened afterwards show that
        // user's data.
        AppHost.signIn(user);
    }

    static Intent nextStarted() {
        // Some shares start their chooser only after a download, so the start is awaited before it
        // is read.
        AppHost.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String rowText(RecyclerView list, int position, int id) {
        // As with HomeTest.row, the position must be laid out or the holder lookup returns null.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void theCodeIsShownCopiedAndSharedWithItsImage() {
        Invite_Screen screen = openInvite("kiran@example.com");
        String code = screen.codeText.getText().toString();
        // A fresh user has an eight-character code and no invites yet.
        assertEquals(8, code.length());
        assertEquals("0", screen.inviteCountText.getText().toString());

        screen.findViewById(R.id.layoutCopyCode).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the app name, " Invite Code: " and the code, in that order.
        assertEquals(screen.getString(R.string.app_name) + " Invite Code: " + code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The first share downloads the image, then opens the chooser with it and the message.
        screen.findViewById(R.id.layoutBtnInvite).performClick();
        // The chooser only starts once the image is downloaded, so nextStarted waits for it.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(code));

        // WhatsApp gets the image kept from the first share straight away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // No wait is needed here because the image kept from the first share lets the WhatsApp
        // intent start during the click itself.
        screen.whatsappLayout.performClick();
        Intent whatsapp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertNotNull(whatsapp.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void anImageThatFailsToDownloadIsLeftOutAndTheTextIsSharedAlone() {
        Invite_Screen screen = openInvite("rhea@example.com");
        // A URL on the same server that does not exist makes the download fail, and the share
        // falls back to text.
        screen.shareImage(screen, APIConnection.getRetrofit().baseUrl() + "upload/missing.png", "Join me");
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        // Without an image the share is plain text with no stream attached, and the message is
        // passed through unchanged.
        assertEquals("text/plain", share.getType());
        assertNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Join me", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void referIncomeAndReferredUsersListTheFriendsWhoJoinedWithTheCode() {
        Invite_Screen invite = openInvite("lata@example.com");
        // One friend, neel, joins with lata's code before lata signs back in.
        friendsJoin(invite.codeText.getText().toString(), "lata@example.com", "neel@example.com");
        // The screen is built again so its referral request runs after the friend joined.
        invite = reopen(true);
        assertEquals("1", invite.inviteCountText.getText().toString());
        // One friend at 50 points each gives a count of 1 and income of 50.
        assertEquals("50", invite.inviteIncomeText.getText().toString());

        invite.findViewById(R.id.layoutInvitePoints).performClick();
        // The history screen is then built from the intent Invite started, as the app would open
        // it.
        Intent open = shadowOf(invite).getNextStartedActivity();
        InviteHistory_Screen history = Robolectric.buildActivity(InviteHistory_Screen.class, open).setup().get();
        // The two tabs load independently, so both lists must have their row before either is
        // checked.
        AppHost.waitUntil(() -> history.tabAdapter.pointHistoryFragment.historyItems.size() == 1
                && history.tabAdapter.userHistoryFragment.historyItems.size() == 1);
        assertEquals("Refer Income", history.tabLayout.getTabAt(0).getText().toString());
        RecyclerView income = history.tabAdapter.pointHistoryFragment.historyList;
        // The income row title is "Referral bonus: " followed by the friend's name.
        assertEquals("Referral bonus: Asha Verma", rowText(income, 0, R.id.txtTitle));
        assertEquals("+50", rowText(income, 0, R.id.txtPoint));

        history.tabLayout.getTabAt(1).select();
        // Idling after selecting the tab lets the pager show the users page before its list is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView users = history.tabAdapter.userHistoryFragment.historyList;
        assertEquals("Asha Verma", rowText(users, 0, R.id.txtTitle));
        // With a row present, the no-data animation stays hidden.
        assertEquals(View.GONE, history.tabAdapter.userHistoryFragment.noDataAnimation.getVisibility());

        // The row reused for a friend whose points and date are not settled yet shows neither.
        RecyclerView.ViewHolder row = users.findViewHolderForAdapterPosition(0);
        // The reused row shows values first, so the empty strings below prove a reset rather than
        // a view that was never filled.
        assertFalse(rowText(users, 0, R.id.txtSettleAmt).isEmpty() || rowText(users, 0, R.id.txtDate).isEmpty());
        // A row parsed with only firstName has no settle amount and no date.
        history.tabAdapter.userHistoryFragment.historyItems.add(new Gson().fromJson("{\"firstName\":\"Neha\"}", WalletListRow.class));
        // Binding position 1 into the holder of position 0 mimics recycling; the adapter must
        // blank the fields instead of keeping the previous friend's values.
        users.getAdapter().onBindViewHolder(row, 1);
        assertEquals("", rowText(users, 0, R.id.txtSettleAmt));
        assertEquals("", rowText(users, 0, R.id.txtDate));
    }

    @Test
    public void bothTabsPageInWhenScrolledToTheEnd() {
        Invite_Screen invite = openInvite("ivan@example.com");
        String code = invite.codeText.getText().toString();
        // Eleven friends is one more than a page: each tab first loads ten, and the eleventh needs
        // a second page.
        String[] friends = new String[11];
        for (int i = 0; i < friends.length; i++) friends[i] = "friend" + i + "@example.com";
        friendsJoin(code, "ivan@example.com", friends);
        InviteHistory_Screen history = Robolectric.buildActivity(InviteHistory_Screen.class).setup().get();
        AppHost.waitUntil(() -> history.tabAdapter.pointHistoryFragment.historyItems.size() == 10
                && history.tabAdapter.userHistoryFragment.historyItems.size() == 10);
        Fragment[] tabs = {history.tabAdapter.pointHistoryFragment, history.tabAdapter.userHistoryFragment};
        for (Fragment tab : tabs) {
            NestedScrollView scroll = tab.getView().findViewById(R.id.nestedScrollView);
            // The scroll offset is the content height minus the viewport height, i.e. the bottom
            // of the list.
            scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
            // The user reaches the end a second time before the next page has arrived.
            scroll.scrollTo(0, 0);
            // Reaching the end twice before the next page arrives must request it once only, or
            // the lists would grow past eleven.
            scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        }
        AppHost.waitUntil(() -> history.tabAdapter.pointHistoryFragment.historyItems.size() == 11
                && history.tabAdapter.userHistoryFragment.historyItems.size() == 11);
        // Settling lets any duplicate request land before the counts are checked.
        AppHost.settle();
        assertEquals(11, history.tabAdapter.pointHistoryFragment.historyItems.size());
        assertEquals(11, history.tabAdapter.userHistoryFragment.historyItems.size());

        // A page's view made again, as a pager does for a page it let go, asks for the last page again.
        FragmentManager fragments = history.getSupportFragmentManager();
        for (Fragment tab : tabs) {
            // Detaching and attaching destroys and recreates each tab's view; the request this
            // triggers must not append the last page twice.
            fragments.beginTransaction().detach(tab).commitNow();
            fragments.beginTransaction().attach(tab).commitNow();
        }
        AppHost.settle();
        assertEquals(11, history.tabAdapter.pointHistoryFragment.historyItems.size());
        assertEquals(11, history.tabAdapter.userHistoryFragment.historyItems.size());
    }

    @Test
    public void withoutAShareImageTheInviteIsSharedAsText() {
        Invite_Screen screen = openInvite("hana@example.com");
        // A referral reply without a share image, handed in as GetReferAsync hands it.
        screen.setData(new Gson().fromJson("{\"status\":\"1\",\"referralCode\":\"HANA2024\","
                + "\"shareMessage\":\"Join me with code HANA2024\"}", ReferResponseModel.class));
        // A reply with no image goes straight to a text chooser, so the intent can be read without
        // waiting.
        screen.findViewById(R.id.layoutBtnInvite).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("Join me with code HANA2024", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void copyAndShareDoNothingWhenTheReferralRequestFailed() {
        openInvite("omar@example.com");
        Retrofit retrofit = APIConnection.getRetrofit();
        // The shared Retrofit is pointed at a path that does not exist, so the referral request
        // fails.
        APIConnection.retrofit = retrofit.newBuilder().baseUrl(retrofit.baseUrl() + "gone/").build();
        Invite_Screen screen;
        try {
            screen = reopen(false);
            AppHost.settle();
        } finally {
            // Restored in finally so later tests get the working base URL even if reopening
            // throws.
            APIConnection.retrofit = retrofit;
        }
        // The failed request leaves referModel null, which copy and share check before acting.
        assertNull(screen.referModel);
        screen.findViewById(R.id.layoutCopyCode).performClick();
        screen.findViewById(R.id.layoutBtnInvite).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Neither click put anything on the clipboard or started a screen.
        assertFalse(clipboard.hasPrimaryClip());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void signedOutUsersSeeOnlyTheSignInPanel() {
        Invite_Screen screen = openInvite(null);
        // A guest sees only the sign-in panel; the scroll content and bottom bar are hidden.
        assertEquals(View.VISIBLE, screen.loginLayout.getVisibility());
        assertEquals(View.GONE, screen.scrollLayout.getVisibility());
        assertEquals(View.GONE, screen.bottomNavigation.getVisibility());

        screen.findViewById(R.id.layoutInvitePoints).performClick();
        // The invite-points entry asks a guest to sign in, shown by the dialog's btnNotNow.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnNotNow));

        screen.findViewById(R.id.btnLogin).performClick();
        assertEquals(Singin_Screen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The login button opens sign-in and finishes Invite, so back does not return to the guest
        // panel.
        assertTrue(screen.isFinishing());
    }
}
