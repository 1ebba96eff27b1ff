/*
 * Tests the withdrawal flow: choosing a withdraw type, choosing an amount, filling in the details
 * dialog, and the popups that follow. The static helpers walk the app from the splash through
 * sign-in and Home to the withdraw list. Each step builds the next activity from the intent the
 * previous one started and waits for the data it loads. Dialogs are read as the latest one shown,
 * and started screens are read from each activity's queue of started intents, so the order of taps
 * matters. One test skips the walk and hands a parsed response straight to the list screen.
 */
package app.eldelin.rewards.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.library.ratingbar.RotationRatingBar;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.eldelin.rewards.AppHost;
import app.eldelin.rewards.AppTest;
import app.eldelin.rewards.R;
import app.eldelin.rewards.model.RedeemOptionsResponseModel;
import app.eldelin.rewards.utils.SharePreference;

public class WithdrawTest extends AppTest {

    /** From the app's start: the splash, sign-in, Home, and its withdraw button. */
    static WithdrawList_Screen openWithdrawList(String email) {
        Robolectric.buildActivity(frist_Screen.class).setup();
        // Sign-in only goes on after the splash has stored the home data; the wait ends once that
        // stored string is non-empty.
        AppHost.waitUntil(() -> !SharePreference.getInstance().getString("HomeData").isEmpty());
        Singin_Screen signIn = AppHost.signIn(email);
        Home_Screen home = Robolectric.buildActivity(Home_Screen.class, shadowOf(signIn).getNextStartedActivity()).setup().get();
        // Home sets this button's listener only after its data arrives, so a click before that
        // would start nothing.
        AppHost.waitUntil(() -> home.findViewById(R.id.btnWithdraw).hasOnClickListeners());
        home.findViewById(R.id.btnWithdraw).performClick();
        WithdrawList_Screen list = Robolectric.buildActivity(WithdrawList_Screen.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The adapter is set once the withdraw types arrive; reading rows before that would find
        // none.
        AppHost.waitUntil(() -> list.recyclerView.getAdapter() != null);
        // Drops anything the list started while loading, so a later read returns only what the
        // test's taps start, and null when a tap starts nothing.
        shadowOf(list).clearNextStartedActivities();
        return list;
    }

    /** Taps the withdraw type at position and opens the sub-list it starts. */
    static WithdrawsubList_Screen openType(WithdrawList_Screen list, int position) {
        row(list.recyclerView, position).performClick();
        // The sub-list is built from the intent that the row tap started, so it receives that
        // type's extras.
        WithdrawsubList_Screen screen = Robolectric.buildActivity(WithdrawsubList_Screen.class, shadowOf(list).getNextStartedActivity()).setup().get();
        AppHost.waitUntil(() -> screen.recyclerView.getAdapter() != null);
        return screen;
    }

    static View row(RecyclerView list, int position) {
        // Running pending main-thread work lets the RecyclerView bind and lay out its rows. A
        // position with no bound holder gives null here, and reading its itemView then throws.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Types into the details dialog a second after the last tap, as a user does, and taps Redeem. */
    static void redeem(Dialog dialog, String input) {
        ((EditText) dialog.findViewById(R.id.etMobile)).setText(input);
        // Without this step, the Redeem tap would land at the same fake instant as the row tap
        // that opened the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dialog.findViewById(R.id.btnRedeem).performClick();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void withdrawTypesAndSliderShowAndAnActiveTypeOpensItsOptions() {
        WithdrawList_Screen list = openWithdrawList("types@example.com");
        // Four types come back for this account; rows are counted from 0.
        assertEquals(4, list.recyclerView.getAdapter().getItemCount());
        assertEquals("UPI Transfer", ((TextView) row(list.recyclerView, 1).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(View.VISIBLE, list.sliderLayout.getVisibility());
        assertEquals(1, list.sliderPager.items.size());
        assertEquals(View.GONE, list.noDataAnimation.getVisibility());
        // The shown balance is 25 for this account; the rules test later checks that the stored
        // balance is still 25.
        assertEquals("25", list.pointsText.getText().toString());

        row(list.recyclerView, 2).performClick();
        // Tapping the type at position 2 starts nothing, unlike the active type tapped next.
        assertNull(shadowOf(list).getNextStartedActivity());
        row(list.recyclerView, 0).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(WithdrawsubList_Screen.class.getName(), next.getComponent().getClassName());
        // The row passes its type id and its title on as string extras.
        assertEquals("1", next.getStringExtra("type"));
        assertEquals("Mobile Recharge", next.getStringExtra("title"));
    }

    @Test
    public void aResponseWithoutTypesShowsTheEmptyState() {
        // Only create() runs, and the response, with an empty type array, is handed in directly,
        // so no splash or sign-in is needed.
        WithdrawList_Screen list = Robolectric.buildActivity(WithdrawList_Screen.class).create().get();
        list.showRedeemOptions(new Gson().fromJson("{\"status\":\"1\",\"type\":[]}", RedeemOptionsResponseModel.class));
        assertEquals(View.GONE, list.recyclerView.getVisibility());
        assertEquals(View.GONE, list.sliderLayout.getVisibility());
        assertEquals(View.VISIBLE, list.noDataAnimation.getVisibility());
    }

    @Test
    public void withdrawingToAMobileNumberShowsTheResultThenTheReviewPopup() {
        WithdrawsubList_Screen screen = openType(openWithdrawList("recharge@example.com"), 0);
        assertEquals("Mobile Recharge", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(3, screen.recyclerView.getAdapter().getItemCount());
        assertEquals("Rs 2", ((TextView) row(screen.recyclerView, 0).findViewById(R.id.tvAmount)).getText().toString());

        row(screen.recyclerView, 0).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("Rs 2 Recharge", text(details, R.id.tvTitle));
        assertEquals("Enter Mobile Number", ((EditText) details.findViewById(R.id.etMobile)).getHint().toString());
        // For the mobile recharge type the input is a phone field, unlike the UPI type checked in
        // the rules test.
        assertEquals(InputType.TYPE_CLASS_PHONE, ((EditText) details.findViewById(R.id.etMobile)).getInputType());
        redeem(details, "9876543210");
        // A valid number closes the details dialog at once; the result dialog follows later.
        assertFalse(details.isShowing());

        // The result arrives asynchronously, so the test waits until the latest dialog is one that
        // has an OK button.
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnOk) != null);
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("Your withdrawal request has been submitted.", text(result, R.id.tvMessage));
        // The balance on this screen is updated from the withdrawal reply.
        assertEquals("5", screen.pointsText.getText().toString());

        result.findViewById(R.id.btnOk).performClick();
        Dialog review = ShadowDialog.getLatestDialog();
        RotationRatingBar stars = review.findViewById(R.id.ratingBar);
        // A five-star rating makes the rate-us action visible.
        stars.setRating(5);
        assertEquals(View.VISIBLE, review.findViewById(R.id.tvRateUs).getVisibility());
        review.findViewById(R.id.tvRateUs).performClick();
        // Rate-us starts a store view of the app's own package, which is read from the
        // application's queue of started intents.
        assertEquals("market://details?id=app.eldelin.rewards",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void anOptionAboveThePointsShowsTheEarnMorePopup() {
        WithdrawsubList_Screen screen = openType(openWithdrawList("short@example.com"), 0);
        // Row 1 costs more than this account's points, so the not-enough-points popup appears
        // instead of the details dialog.
        row(screen.recyclerView, 1).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Not Enough points!", text(popup, R.id.tvTitle));

        popup.findViewById(R.id.btnEarnMore).performClick();
        // Earn More closes the popup before it starts the offer list.
        assertFalse(popup.isShowing());
        assertEquals(OfferList_Screen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDetailsDialogRefusesInputOutsideItsRule() {
        WithdrawList_Screen list = openWithdrawList("rules@example.com");
        WithdrawsubList_Screen recharge = openType(list, 0);
        row(recharge.recyclerView, 0).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        // Ten digits beginning with 5 fail the mobile number rule. The details dialog stays open,
        // and an error dialog shows on top of it.
        redeem(details, "5876543210");
        assertTrue(details.isShowing());
        assertEquals("Mobile Number is Invalid!", text(ShadowDialog.getLatestDialog(), R.id.tvMessage));

        // The same list opens a second type; the intent from the first openType call was already
        // read, so this read gets the new one.
        WithdrawsubList_Screen upi = openType(list, 1);
        row(upi.recyclerView, 0).performClick();
        Dialog upiDetails = ShadowDialog.getLatestDialog();
        // Only the class bits are compared, because the field may also carry variation flags.
        assertEquals(InputType.TYPE_CLASS_TEXT, ((EditText) upiDetails.findViewById(R.id.etMobile)).getInputType() & InputType.TYPE_MASK_CLASS);
        // A plain number is not accepted as a UPI ID.
        redeem(upiDetails, "9876543210");
        assertTrue(upiDetails.isShowing());
        assertEquals("UPI ID is Invalid!", text(ShadowDialog.getLatestDialog(), R.id.tvMessage));
        // Neither refused attempt changed the stored balance.
        assertEquals("25", SharePreference.getInstance().getEarningPoints());
    }
}
