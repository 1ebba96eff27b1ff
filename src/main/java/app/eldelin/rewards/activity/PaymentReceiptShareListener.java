/*
 * Builds a shareable payment receipt when the share area is tapped. It copies the activity's
 * displayed payment values, a status icon, the UPI icon and the powered-by image into a separate
 * receipt layout, then shows a loader. One second later it posts PaymentReceiptCapture to turn
 * that layout into an image.
 */
package app.eldelin.rewards.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.eldelin.rewards.R;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;

import com.bumptech.glide.Glide;

class PaymentReceiptShareListener implements View.OnClickListener {
    public final QrScannnerAndPayInfo_Screen activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The debounce uses the activity's mLastClickTime field: a tap at 5600 ms after one
        // accepted at 5000 ms gives 600 < 1000 and is ignored.
        if (SystemClock.elapsedRealtime() - this.activity.mLastClickTime < 1000) {
            return;
        }
        this.activity.mLastClickTime = SystemClock.elapsedRealtime();
        ImageView poweredByImage = (ImageView) this.activity.findViewById(R.id.ivPoweredBySS);
        ImageView upiIconImage = (ImageView) this.activity.findViewById(R.id.ivIconUpiSS);
        try {
            // A null or empty powered-by URL hides the image (8 is View.GONE), so the receipt
            // never shows a stale drawable. Any error is printed and building the receipt goes on.
            if (!GeneralUtilityFunctions.isNullOrEmpty(this.activity.model.getPoweredByScanAndImage())) {
                Glide.with(this.activity).load(this.activity.model.getPoweredByScanAndImage()).into(poweredByImage);
            } else {
                poweredByImage.setVisibility(8);
            }
            poweredByImage.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Reuses whatever drawable the on-screen UPI icon holds at this moment rather than
            // loading the URL again.
            upiIconImage.setImageDrawable(this.activity.ivIconUPI.getDrawable());
            upiIconImage.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView dateText = (TextView) this.activity.findViewById(R.id.tvTransactionDateSS);
        TextView transactionIdText = (TextView) this.activity.findViewById(R.id.tvTransactionIdSS);
        TextView fromText = (TextView) this.activity.findViewById(R.id.tvFromSS);
        TextView upiIdText = (TextView) this.activity.findViewById(R.id.tvUpiIdSS);
        TextView nameText = (TextView) this.activity.findViewById(R.id.tvNameSS);
        TextView amountText = (TextView) this.activity.findViewById(R.id.tvAmountSS);
        TextView messageText = (TextView) this.activity.findViewById(R.id.tvSuccessMessageSS);
        LinearLayout screenShotLayout = (LinearLayout) this.activity.findViewById(R.id.layoutScreenShot);
        ImageView statusImage = (ImageView) this.activity.findViewById(R.id.ivPaymentStatusSS);
        // Only "1" gets the success icon, so both "0" and "2" get the pending icon.
        if (this.activity.paymentStatus.equals("1")) {
            statusImage.setImageResource(R.drawable.ic_success_payment);
        } else {
            statusImage.setImageResource(R.drawable.ic_pending);
        }
        nameText.setText(this.activity.tvNameSuccess.getText());
        fromText.setText(this.activity.tvFromSuccess.getText());
        transactionIdText.setText(this.activity.tvTransactionIdSuccess.getText());
        // Unlike the other fields, the UPI id is taken from the payment's mobile number in
        // earnedHistoryModel, not from an on-screen view, so earnedHistoryModel must already be
        // set.
        upiIdText.setText(this.activity.earnedHistoryModel.getPayment().getMobileNo());
        amountText.setText(this.activity.tvAmountSuccess.getText());
        dateText.setText(this.activity.tvTransactionDateSuccess.getText());
        messageText.setText(this.activity.tvSuccessMessage.getText());
        GeneralUtilityFunctions.showLoader(this.activity);
        try {
            // The one-second delay gives the Glide load and the new texts time to reach the layout
            // before PaymentReceiptCapture draws it, and that task also dismisses the loader shown
            // just above.
            new Handler(Looper.getMainLooper()).postDelayed(new PaymentReceiptCapture(this.activity, screenShotLayout), 1000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PaymentReceiptShareListener(QrScannnerAndPayInfo_Screen screen) {
        this.activity = screen;
    }
}
