/*
 * Runs on the main looper after the share listener's one-second delay. It dismisses the loader
 * that listener showed, draws the receipt layout into a bitmap using the white color, saves that
 * image, and shares it with the activity's shareText.
 */
package app.eldelin.rewards.activity;

import android.widget.LinearLayout;

import app.eldelin.rewards.R;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;

class PaymentReceiptCapture implements Runnable {
    public final QrScannnerAndPayInfo_Screen activity;
    public final LinearLayout layout;

    @Override // java.lang.Runnable
    public final void run() {
        GeneralUtilityFunctions.dismissLoader();
        int color = this.activity.getColor(R.color.white);
        GeneralUtilityFunctions.shareImage(this.activity, GeneralUtilityFunctions.saveShareImage(this.activity, GeneralUtilityFunctions.captureLayoutBitmap(this.layout, color)), this.activity.shareText);
    }

    public PaymentReceiptCapture(QrScannnerAndPayInfo_Screen screen, LinearLayout linearLayout) {
        this.activity = screen;
        this.layout = linearLayout;
    }
}
