/*
 * Robolectric tests for the home screen. Each test opens Home_Screen through openHome, which can
 * sign in first, then waits for mainResponse and settles. The test then reads views or taps them
 * through tap and checks which activity the tap started. tap idles the main looper one second and
 * clears earlier started intents before clicking, so the Intent it returns belongs to that click
 * alone. A null result means the click started nothing. openHome, tap, screen and text are reused
 * by MyDetailsTest. The tests cover the server-built sections, navigation, the task-balance popup,
 * the wallet refresh on resume, quick-task credit timing and the sign-in prompts for guests.
 */
package app.eldelin.rewards.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.eldelin.rewards.AppHost;
import app.eldelin.rewards.AppTest;
import app.eldelin.rewards.R;
import app.eldelin.rewards.utils.SharePreference;

public class HomeTest extends AppTest {

    /** Signs in (when an email is given) and opens Home as the sign-in screen does; Home loads the home data. */
    static ActivityController<Home_Screen> openHome(String email) {
        // With no email nobody signs in and Home is built without a starting intent, which is the
        // signed-out case the last test uses.
        Intent intent = null;
        // signIn gives back the sign-in activity, and the intent it started next is the one Home
        // receives, so Home gets the same extras as in the real flow.
        if (email != null) intent = shadowOf(AppHost.signIn(email)).getNextStartedActivity();
        ActivityController<Home_Screen> home = Robolectric.buildActivity(Home_Screen.class, intent).setup();
        // setup only runs the lifecycle while the home data arrives asynchronously, so no section
        // can be read before mainResponse is set.
        AppHost.waitUntil(() -> home.get().mainResponse != null);
        // Lets the work queued after the response finish, so the views built from it exist before
        // the caller looks at them.
        AppHost.settle();
        return home;
    }

    /** Taps a view a second after the last tap, as a user does, and returns the screen it starts. */
    static Intent tap(View view) {
        // Screens ignore taps that come within a second of the previous one, so idling a second
        // first makes back-to-back taps in a test count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Clearing leftovers ensures the intent read after the click was started by it; views that
        // stay on Home or only open a dialog give null.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        view.performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static View row(RecyclerView list, int position) {
        // Only laid-out positions have a holder; an unbound position returns null and this line
        // throws a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String screen(Intent intent) {
        // Screens are compared by class name, so renaming an activity changes what these
        // assertions expect.
        return intent.getComponent().getClassName();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTheServersSectionsAndHeader() {
        Home_Screen home = openHome("nila@example.com").get();
        // The home data yields four sections. The next lines take the first three by child index,
        // so changing the section order breaks these lookups.
        assertEquals(4, home.sectionContainer.getChildCount());
        RecyclerView single = home.sectionContainer.getChildAt(0).findViewById(R.id.rvIconlist);
        RecyclerView grid = home.sectionContainer.getChildAt(1).findViewById(R.id.gridrcv);
        View tasks = home.sectionContainer.getChildAt(2);
        assertEquals(1, single.getAdapter().getItemCount());
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals("Fast Earning Tasks", text(tasks, R.id.fastearn_title_text));
        assertEquals("Quick Tasks", text(home.inflatedSection, R.id.title_text));
        assertEquals(2, home.quickOfferAdapter.getItemCount());
        assertEquals(2, home.sliderPager.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.sliderLayout.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.webNote).getVisibility());
        // Both point labels show the same wallet value. The task balance in the header carries a
        // leading " + " before the rupee sign.
        assertEquals("25", home.pointsText.getText().toString());
        assertEquals("25", home.pointsText1.getText().toString());
        assertEquals(" + ₹ 15", home.taskBalanceText.getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.layoutHotOffers).getVisibility());
        assertEquals(View.VISIBLE, home.scanAndPayAnimation.getVisibility());
        // Home also caches its reply under HomeData, which the Invite and offer tests wait for
        // after the splash.
        assertFalse(SharePreference.getInstance().getString("HomeData").isEmpty());

        assertEquals(PromoCode_Screen.class.getName(), screen(tap(row(single, 0))));
        assertEquals(Invite_Screen.class.getName(), screen(tap(row(grid, 2))));
        // The click listener sits on the inner fastearningtask view, not on the row, so the tap
        // targets that child; row 1 carries taskId "2".
        Intent offer = tap(row((RecyclerView) tasks.findViewById(R.id.fast_earning_taskrcv), 1).findViewById(R.id.fastearningtask));
        assertEquals(OfferInformation_Screen.class.getName(), screen(offer));
        assertEquals("2", offer.getStringExtra("taskId"));
        // The slider's first page opens the daily bonus screen, so slider pages are clickable, not
        // just shown.
        assertEquals(DaliyBonus_Screen.class.getName(), screen(tap(row(home.sliderPager, 0))));
    }

    @Test
    public void homeButtonsAndTabsOpenTheirScreens() {
        Home_Screen home = openHome("omar@example.com").get();
        assertEquals(WithdrawList_Screen.class.getName(), screen(tap(home.withdrawLayout)));
        assertEquals(QrScannerAndPay_Screen.class.getName(), screen(tap(home.scanAndPayAnimation)));
        assertEquals(OfferList_Screen.class.getName(), screen(tap(home.findViewById(R.id.layoutHotOffers))));
        assertEquals(WalletDetails_Screen.class.getName(), screen(tap(home.findViewById(R.id.layoutPoints))));
        assertEquals(Invite_Screen.class.getName(), screen(tap(home.findViewById(R.id.layoutRefer))));
        assertEquals(myDetails_Screen.class.getName(), screen(tap(home.findViewById(R.id.layoutMe))));
        // The tasks tab starts its screen for a result with request code 1500, so the start is
        // read from the activity's shadow rather than the application's.
        tap(home.taskLayout);
        assertEquals(1500, shadowOf(home).getNextStartedActivityForResult().requestCode);
        assertEquals(View.VISIBLE, home.fillTaskIcon.getVisibility());
        // Tapping the Home tab while on Home starts nothing and only swaps the filled tab icons
        // back.
        assertEquals(null, tap(home.findViewById(R.id.layoutHome)));
        assertEquals(View.VISIBLE, home.fillHomeIcon.getVisibility());
        assertEquals(View.GONE, home.fillTaskIcon.getVisibility());
    }

    @Test
    public void taskBalancePopupShowsTheBalanceAndClaimOpensTheTask() {
        Home_Screen home = openHome("pia@example.com").get();
        tap(home.taskBalanceLayout);
        Dialog popup = ShadowDialog.getLatestDialog();
        // The popup shows the same balance as the header but without the " + " prefix.
        assertEquals("₹ 15", text(popup.getWindow().getDecorView(), R.id.tvpoint));
        assertEquals("Pending task rewards", text(popup.getWindow().getDecorView(), R.id.tvTitle));
        assertEquals(OfferList_Screen.class.getName(), screen(tap(popup.findViewById(R.id.btnClaim))));
        // Claiming both opens the offer list and dismisses the popup.
        assertEquals(false, popup.isShowing());
    }

    @Test
    public void resumingHomeRefreshesTheWalletBalance() {
        ActivityController<Home_Screen> home = openHome("ravi@example.com");
        AppHost.settle();
        // Zeroing both the stored and the shown balance means only a fresh fetch on resume can
        // bring back "25".
        SharePreference.getInstance().putString("EarningPoints", "0");
        home.get().pointsText.setText("0");
        // Pausing and resuming is what triggers the wallet refresh; the new value arrives
        // asynchronously, hence the wait.
        home.pause().resume();
        AppHost.waitUntil(() -> "25".equals(home.get().pointsText.getText().toString()));
        assertEquals("25", home.get().pointsText1.getText().toString());
    }

    @Test
    public void quickTaskCreditsItsPointsWhenTheTimerHasRun() {
        ActivityController<Home_Screen> controller = openHome("sana@example.com");
        Home_Screen home = controller.get();
        RecyclerView quick = home.inflatedSection.findViewById(R.id.quickrcv);
        // Opening a quick task starts its web page and marks the moment its credit timer runs
        // from.
        Intent page = tap(row(quick, 0));
        assertEquals(Webshow_Screen.class.getName(), screen(page));
        // Stopping Home and idling ten seconds stands for the user staying on the page; the
        // elapsed time is checked when Home restarts and resumes.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        controller.restart().resume();
        AppHost.settle();
        // The credited task leaves the list, so of the two quick tasks only q2 remains.
        assertEquals(1, home.quickOfferAdapter.getItemCount());
        assertEquals("q2", home.quickOfferAdapter.items.get(0).getId());
        assertEquals("Congratulations! Your quick tasks points are credited in your wallet.", ShadowToast.getTextOfLatestToast());
        // The wallet refresh of that resume races the credit; the next one brings the credited balance.
        controller.pause().resume();
        AppHost.settle();
        // The earlier balance of 25 plus the 5 points of the quick task gives 30.
        assertEquals("30", home.pointsText.getText().toString());
    }

    @Test
    public void quickTaskLeftBeforeTheTimerEndsEarnsNothing() {
        ActivityController<Home_Screen> controller = openHome("tara@example.com");
        Home_Screen home = controller.get();
        tap(row(home.inflatedSection.findViewById(R.id.quickrcv), 0));
        controller.pause().stop();
        // Only five seconds pass while Home is stopped. The ten seconds idled after coming back do
        // not count, so both tasks stay, the balance stays 25 and no toast appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        controller.pause().resume();
        AppHost.settle();
        assertEquals(2, home.quickOfferAdapter.getItemCount());
        assertEquals("25", home.pointsText.getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signedOutHomeAsksToSignInForTheWalletWithdrawAndQuickTasks() {
        Home_Screen home = openHome(null).get();
        // A guest has no pending task balance, so its header entry is hidden.
        assertEquals(View.GONE, home.taskBalanceLayout.getVisibility());
        View[] gated = {home.findViewById(R.id.layoutPoints), home.withdrawLayout, row(home.inflatedSection.findViewById(R.id.quickrcv), 0)};
        for (View view : gated) {
            // Each gated view starts nothing and instead shows the login dialog, recognised by its
            // btnLogin button.
            assertNull(tap(view));
            Dialog login = ShadowDialog.getLatestDialog();
            assertNotNull(login.findViewById(R.id.btnLogin));
            // Dismissing with Not now closes this dialog, so the next loop pass reads the dialog
            // its own tap opened.
            login.findViewById(R.id.btnNotNow).performClick();
        }
        // The gated quick-task tap leaves no quick-task state behind for a page the guest never
        // opened.
        assertEquals(false, home.quickTaskClicked);
    }
}
