/*
 * Robolectric tests of the daily check-in screen, run against the backend that AppTest provides.
 * openBonus runs the splash screen until it has stored the home data, signs in when it is given an
 * email, and then uses reopen. reopen builds a fresh DaliyBonus_Screen, waits for its grid adapter
 * and clears the queue of started activities. tapDay and waitForDialog drive the grid and wait for
 * the asynchronous replies. All tests share the app process's statics and preferences, so
 * openBonus resets the click time before each run.
 */
package app.eldelin.rewards.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.eldelin.rewards.AppHost;
import app.eldelin.rewards.AppTest;
import app.eldelin.rewards.R;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;
import app.eldelin.rewards.utils.SharePreference;

public class DailyBonusTest extends AppTest {

    /** The splash stores the home data, the user signs in (when an email is given) and opens the daily bonus. */
    static DaliyBonus_Screen openBonus(String email) {
        GeneralUtilityFunctions.lastClickTime = 0; // a static of the app process, which the tests share
        Robolectric.buildActivity(frist_Screen.class).setup();
        // The splash fetches the home data asynchronously, so the later screens would find an
        // empty "HomeData" preference if this wait were skipped.
        AppHost.waitUntil(() -> !SharePreference.getInstance().getString("HomeData").isEmpty());
        if (email != null) AppHost.signIn(email);
        return reopen();
    }

    static DaliyBonus_Screen reopen() {
        DaliyBonus_Screen screen = Robolectric.buildActivity(DaliyBonus_Screen.class).setup().get();
        // The adapter stays null until the check-in data has arrived, so the tests may only touch
        // the grid after this wait.
        AppHost.waitUntil(() -> screen.checkinAdapter != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return screen;
    }

    static void tapDay(DaliyBonus_Screen screen, int position) {
        // The view holder exists only for rows that are laid out; the setup in reopen lays out all
        // seven day cells, for positions 0 to 6.
        screen.dailyList.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static Dialog waitForDialog(int text, String value) {
        // The condition polls until the newest dialog is showing, holds the given view and shows
        // exactly this text. This covers dialogs that appear only after a server reply, such as
        // the win popup or the refusal message.
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(text) != null
                && value.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(text)).getText().toString()));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void claimingTodaysDayShowsTheWinPopupAndAddsThePoints() {
        DaliyBonus_Screen screen = openBonus("dina@example.com");
        // The grid has seven cells, one per day of the week.
        assertEquals(7, screen.checkinAdapter.getItemCount());
        assertEquals("Check in for the first day to get reward Points!", screen.dailyLoginLabel.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layoutCompleteTask).getVisibility());
        assertEquals("Complete Task", ((TextView) screen.findViewById(R.id.btnCompleteTask)).getText().toString());

        tapDay(screen, 0);
        Dialog win = waitForDialog(R.id.btnOk, "Awesome!");
        assertEquals("Points", ((TextView) win.findViewById(R.id.lblPoints)).getText().toString());
        // The points are already saved by the time the win popup shows, before OK is pressed.
        assertEquals("30", SharePreference.getInstance().getEarningPoints());
        win.findViewById(R.id.btnOk).performClick();
        // Running the looper lets the dismiss handling refresh the points text and the label.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("30", screen.pointsText.getText().toString());
        assertEquals("Checked in for 1 consecutive day", screen.dailyLoginLabel.getText().toString());

        // This moves the main looper's clock one second past the OK tap before the next click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.btnCompleteTask).performClick();
        // Complete Task opens the offer list and closes this screen.
        assertEquals(OfferList_Screen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aClaimedOrOutOfTurnDayIsRefusedOnTheScreenAndByTheServer() {
        DaliyBonus_Screen screen = openBonus("omar@example.com");
        // This second screen is built before any claim, so its adapter still treats day 1 as open.
        DaliyBonus_Screen stale = reopen();
        // Position 2 is day 3. Skipping ahead is refused on the device with a toast that names the
        // first unclaimed day.
        tapDay(screen, 2);
        assertEquals("Please claim reward for day 1", ShadowToast.getTextOfLatestToast());

        tapDay(screen, 0);
        waitForDialog(R.id.btnOk, "Awesome!").findViewById(R.id.btnOk).performClick();
        tapDay(screen, 0);
        assertEquals("You have already collected reward for day 1", ShadowToast.getTextOfLatestToast());
        // Day 2 is not open on the same day as day 1, so its toast refers to today.
        tapDay(screen, 1);
        assertEquals("You have already collected reward for today", ShadowToast.getTextOfLatestToast());

        // A screen opened before the claim still offers day 1; the server refuses it and the grid catches up.
        tapDay(stale, 0);
        // The stale screen lets the tap through, and the server's refusal comes back as a message
        // dialog.
        waitForDialog(R.id.tvMessage, "You have already collected today's reward.");
        // The refused claim adds nothing: the total stays at the 30 points from the first claim.
        assertEquals("30", SharePreference.getInstance().getEarningPoints());
        assertEquals("Checked in for 1 consecutive day", stale.dailyLoginLabel.getText().toString());
        // After the refusal the stale screen reloads its status and label from the server.
        assertEquals(1, stale.checkinAdapter.status);
    }

    /** The next day the row that showed day 1 as claimed may be reused for the open day 2, which shows only its content. */
    @Test
    public void aReusedClaimedRowShowsTheOpenDayWithoutTheClaimedOverlay() {
        DaliyBonus_Screen screen = openBonus("ria@example.com");
        tapDay(screen, 0);
        waitForDialog(R.id.btnOk, "Awesome!").findViewById(R.id.btnOk).performClick();
        DaliyBonus_Screen next = reopen();
        next.checkinAdapter.status = 0; // what the server sends once the day has turned
        RecyclerView.ViewHolder row = next.dailyList.findViewHolderForAdapterPosition(0);
        // Before the rebind, the row still carries the claimed overlay from its day-1 bind.
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.layoutsuccess).getVisibility());
        // Binding the same holder to position 1 acts as the recycler reusing day 1's row for day
        // 2.
        next.checkinAdapter.onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.layoutContent).getVisibility());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.layoutsuccess).getVisibility());
    }

    @Test
    public void theDailyLoginRequestCarriesItsDetailsEncrypted() throws Exception {
        // The first captured request body is decrypted with ScanAndPayTest's helper. Its SWE4RFF
        // field must equal the stored user id.
        List<String> sent = ScanAndPayTest.detailsSent("MNBVG654V", () -> openBonus("sealed@example.com"));
        assertEquals(SharePreference.getInstance().getString("userId"), ScanAndPayTest.decrypt(sent.get(0)).getString("SWE4RFF"));
    }

    @Test
    public void signedOutUsersSeeTheGridButAreAskedToSignInToClaim() {
        // With no email the splash runs but nobody signs in.
        DaliyBonus_Screen screen = openBonus(null);
        assertEquals(7, screen.checkinAdapter.getItemCount());
        assertEquals(View.GONE, screen.findViewById(R.id.layoutCompleteTask).getVisibility());
        assertEquals(View.GONE, screen.taskLayout.getVisibility());

        tapDay(screen, 0);
        // A signed-out tap shows a dialog with a Not Now button instead of claiming.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btnNotNow) != null);
    }
}
