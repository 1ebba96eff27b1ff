/*
 * Robolectric tests of the earning history screen for several history types, with ticket and
 * feedback flows. claimAllCodes gives the signed-in user points through the promo screen.
 * payByScan and the direct WithdrawPoint_Async call spend them, so each history type has rows to
 * show. openHistory builds the screen from an intent and waits for its first page. Tickets are
 * opened with request code 1000 through tapTicket, opened as Feddback_Screen with open, and handed
 * back to the history with returnResult, in that order.
 */
package app.eldelin.rewards.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.eldelin.rewards.AppHost;
import app.eldelin.rewards.AppTest;
import app.eldelin.rewards.R;
import app.eldelin.rewards.async.ScanAndPay_Async;
import app.eldelin.rewards.async.WithdrawPoint_Async;
import app.eldelin.rewards.model.EarnedHistoryModel;
import app.eldelin.rewards.utils.SharePreference;

public class EarningHistoryTest extends AppTest {
    /**
     * Eleven codes, each claimed once in this order, so the last one claimed is THANKYOU15.
     */
    static final String[] CODES = {"WELCOME10", "DAILY5", "TELEGRAM15", "INSTAGRAM15", "FRIDAY15", "WEEKEND15",
            "SUMMER15", "FESTIVE15", "LUCKY15", "BONUS15", "THANKYOU15"};

    /** The user signs in and claims every coupon code on the promo screen: 11 coupon rows, 175 points. */
    static PromoCode_Screen claimAllCodes(String email) {
        PromoCode_Screen promo = PromoCodeTest.openPromo(email);
        // Each claim returns its success dialog, and OK is pressed before the next code is
        // claimed.
        for (String code : CODES) PromoCodeTest.claim(promo, code).findViewById(R.id.btnOk).performClick();
        return promo;
    }

    /** Pays Rs 10 (120 points with the fee) to a scanned UPI id on the payment screen. */
    static void payByScan() {
        // The extras set the fee to 20, the minimum payment to 10 and the amount from which the
        // fee applies to 100.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QrScannerAndPay_Screen.class)
                .putExtra("upiId", "shop@upi").putExtra("name", "Corner Shop").putExtra("charges", 20)
                .putExtra("minPayAmount", 10).putExtra("minPayAmountForCharges", 100);
        QrScannerAndPay_Screen pay = Robolectric.buildActivity(QrScannerAndPay_Screen.class, intent).setup().get();
        String before = SharePreference.getInstance().getEarningPoints();
        // The task object is not kept. The wait below relies on its constructor sending the
        // payment.
        new ScanAndPay_Async(pay, "shop@upi", "10", "120", "Corner Shop", "", "20");
        // The change in the stored points shows that the server has taken the payment.
        AppHost.waitUntil(() -> !SharePreference.getInstance().getEarningPoints().equals(before));
    }

    static EarningHistory_Screen openHistory(Intent intent) {
        EarningHistory_Screen screen = Robolectric.buildActivity(EarningHistory_Screen.class, intent).setup().get();
        // historyModel is null until the first page has arrived.
        AppHost.waitUntil(() -> screen.historyModel != null);
        // The queue is cleared, so each test's getNextStartedActivity sees only what its own taps
        // start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return screen;
    }

    static EarningHistory_Screen openHistory(String type, String title) {
        // The type extra selects the history: the tests use "15" for daily logins, "17" for
        // withdrawals and "35" for scan-and-pay.
        return openHistory(new Intent(RuntimeEnvironment.getApplication(), EarningHistory_Screen.class)
                .putExtra("type", type).putExtra("title", title));
    }

    static View row(EarningHistory_Screen screen, int position) {
        // This works only for rows that are laid out; position 0 is the newest entry.
        return screen.historyList.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps the row's ticket button and returns the screen it asks for with a result. */
    static ShadowActivity.IntentForResult tapTicket(EarningHistory_Screen history) {
        // For a ticket, the row's button starts Feddback_Screen for a result rather than with a
        // plain start.
        row(history, 0).findViewById(R.id.tvRaiseATicket).performClick();
        ShadowActivity.IntentForResult started = shadowOf(history).getNextStartedActivityForResult();
        assertEquals(1000, started.requestCode);
        return started;
    }

    static Feddback_Screen open(ShadowActivity.IntentForResult started) {
        return Robolectric.buildActivity(Feddback_Screen.class, started.intent).setup().get();
    }

    /** Hands the ticket screen's result back to the history, as the system does, and lets the row redraw. */
    static void returnResult(EarningHistory_Screen history, ShadowActivity.IntentForResult started, Feddback_Screen ticket) {
        // This delivers the ticket screen's result code and intent to the history's
        // onActivityResult, as the system would.
        shadowOf(history).receiveResult(started.intent, shadowOf(ticket).getResultCode(), shadowOf(ticket).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Uri image() {
        // The method writes a few bytes beginning with the PNG header to receipt.png in the cache
        // dir. It returns the file Uri, which the ticket screen takes as the picked image.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "receipt.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void couponHistoryPagesInAndEachTypeListsOnlyItsOwnRows() {
        PromoCode_Screen promo = claimAllCodes("tara@example.com");
        promo.findViewById(R.id.ivHistory).performClick();
        // The history icon on the promo screen opens the coupon history, and that intent is reused
        // to build the screen.
        EarningHistory_Screen coupons = openHistory(shadowOf(promo).getNextStartedActivity());
        assertEquals("Coupon Code History", coupons.tvTitle.getText().toString());
        // The first page holds 10 rows, newest first, so the last code claimed leads the list.
        assertEquals(10, coupons.items.size());
        assertEquals("THANKYOU15", text(row(coupons, 0), R.id.txtCoupenCode));

        androidx.core.widget.NestedScrollView scroll = coupons.findViewById(R.id.nestedScrollView);
        // The scroll target is the content height minus the viewport height, which is the bottom.
        // Reaching it requests page 2 and brings the 11th row.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        AppHost.waitUntil(() -> coupons.items.size() == 11);
        assertEquals(2, coupons.currentPage);

        EarningHistory_Screen daily = openHistory("15", "Daily Login History");
        // A user with no check-ins gets the empty animation instead of the list.
        assertEquals(View.GONE, daily.historyList.getVisibility());
        assertEquals(View.VISIBLE, daily.noDataAnimation.getVisibility());

        // A page whose rows come only in its data list, as GetEarnedPointHistory_Async hands it in, shows them.
        daily.showHistory(new Gson().fromJson("{\"status\":\"1\",\"data\":[{\"id\":\"7\",\"title\":\"Daily login\"}],"
                + "\"totalPage\":1,\"currentPage\":\"1\"}", EarnedHistoryModel.class));
        // showHistory is called directly with a parsed model and replaces the empty state.
        assertEquals(1, daily.items.size());
        assertEquals(View.VISIBLE, daily.historyList.getVisibility());
    }

    @Test
    public void aVouchersCodeIsCopiedAndAPaymentsDetailsOpen() {
        claimAllCodes("amir@example.com");
        Intent sub = new Intent(RuntimeEnvironment.getApplication(), WithdrawsubList_Screen.class)
                .putExtra("type", "4").putExtra("title", "Shopping Vouchers");
        WithdrawsubList_Screen vouchers = Robolectric.buildActivity(WithdrawsubList_Screen.class, sub).setup().get();
        AppHost.waitUntil(() -> vouchers.withdrawItems.size() == 1);
        // Voucher "401" is redeemed directly through the task. The total dropping to 125 confirms
        // the server has processed it.
        new WithdrawPoint_Async(vouchers, "401", "4", "amir@example.com");
        AppHost.waitUntil(() -> SharePreference.getInstance().getEarningPoints().equals("125"));
        payByScan();

        EarningHistory_Screen withdrawals = openHistory("17", "Withdrawal History");
        View voucher = row(withdrawals, 0);
        assertEquals("Success", text(voucher, R.id.txtStatus));
        String code = text(voucher, R.id.txtCoupon);
        // The voucher row shows the 12-character code that the copy button puts on the clipboard.
        assertEquals(12, code.length());
        voucher.findViewById(R.id.layoutCopyCode).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        EarningHistory_Screen payments = openHistory("35", "Scan and Pay History");
        View payment = row(payments, 0);
        assertEquals("shop@upi", text(payment, R.id.txtUpi));
        payment.findViewById(R.id.tvSeeDetails).performClick();
        Intent details = shadowOf(payments).getNextStartedActivity();
        assertEquals(QrScannnerAndPayInfo_Screen.class.getName(), details.getComponent().getClassName());
        // The details screen gets the history item's id as its withdrawID extra.
        assertEquals(payments.items.get(0).getId(), details.getStringExtra("withdrawID"));
    }

    @Test
    public void aTicketRaisedOnAPaymentComesBackToItsRowAndCanBeReadAndClosed() {
        claimAllCodes("noor@example.com");
        payByScan();
        EarningHistory_Screen history = openHistory("35", "Scan and Pay History");
        // A payment with no ticket offers Raise a Ticket.
        assertEquals("Raise a Ticket", text(row(history, 0), R.id.tvRaiseATicket));

        ShadowActivity.IntentForResult started = tapTicket(history);
        Feddback_Screen raise = open(started);
        // The ticket screen shows the transaction id of the row it was opened from.
        assertEquals(history.items.get(0).getTxnID(), ((TextView) raise.findViewById(R.id.txtTxn)).getText().toString());
        raise.findViewById(R.id.layoutImage).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(raise).getNextStartedActivityForResult();
        // The image picker's result comes back with the file Uri from image().
        shadowOf(raise).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(image()));
        assertEquals("Image Is Uploaded", raise.imageLabel.getText().toString());
        raise.feedbackInput.setText("The shop did not get the money");
        raise.submitButton.performClick();
        // Submitting finishes the screen once the server has accepted the ticket.
        AppHost.waitUntil(raise::isFinishing);
        assertEquals("Your ticket has been submitted.", ShadowToast.getTextOfLatestToast());
        returnResult(history, started, raise);
        // After the result comes back, the same row's button switches to Check Ticket Status.
        assertEquals("Check Ticket Status", text(row(history, 0), R.id.tvRaiseATicket));

        started = tapTicket(history);
        Feddback_Screen check = open(started);
        // Opening an existing ticket loads it asynchronously; feedbackModel stays null until then.
        AppHost.waitUntil(() -> check.feedbackModel != null);
        assertEquals("The shop did not get the money", check.feedbackInput.getText().toString());
        assertEquals("Click to View Image", check.imageLabel.getText().toString());
        // An existing ticket is shown read-only: submitting is off and only closing it is offered.
        assertFalse(check.submitButton.isEnabled());
        assertEquals(View.VISIBLE, check.closeTickeetButton.getVisibility());
        check.closeTickeetButton.performClick();
        AppHost.waitUntil(check::isFinishing);
        assertEquals("Your ticket has been closed.", ShadowToast.getTextOfLatestToast());
        returnResult(history, started, check);

        Feddback_Screen closed = open(tapTicket(history));
        AppHost.waitUntil(() -> closed.feedbackModel != null);
        // Once the ticket is closed, the reply area shows the closing message.
        assertEquals(View.VISIBLE, closed.replyLayout.getVisibility());
        assertEquals("This ticket has been closed.", closed.replyText.getText().toString());
    }

    @Test
    public void feedbackIsSentOnlyWithText() {
        // These are the openBonus steps without the click-time reset: the splash stores the home
        // data, then the user signs in.
        Robolectric.buildActivity(frist_Screen.class).setup();
        AppHost.waitUntil(() -> !SharePreference.getInstance().getString("HomeData").isEmpty());
        AppHost.signIn("sara@example.com");
        Feddback_Screen feedback = Robolectric.buildActivity(Feddback_Screen.class,
                new Intent(RuntimeEnvironment.getApplication(), Feddback_Screen.class).putExtra("title", "Contact us")).setup().get();
        // The latest dialog is recorded, so the check below can confirm that blank input opens
        // none.
        Dialog before = ShadowDialog.getLatestDialog();
        // Text made only of spaces counts as empty and is refused with a toast.
        feedback.feedbackInput.setText("  ");
        feedback.submitButton.performClick();
        assertEquals("Please enter feedback", ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowDialog.getLatestDialog());
        assertFalse(feedback.isFinishing());

        feedback.feedbackInput.setText("Please add more coupon codes");
        feedback.submitButton.performClick();
        AppHost.waitUntil(feedback::isFinishing);
        assertEquals("Thank you for your feedback!", ShadowToast.getTextOfLatestToast());
        // Opened without a request for a result, the screen finishes with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(feedback).getResultCode());
    }
}
