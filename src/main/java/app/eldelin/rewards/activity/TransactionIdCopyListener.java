/*
 * Copies the shown transaction id to the system clipboard when the user taps it and confirms with
 * a "Copied!" toast.
 */
package app.eldelin.rewards.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import app.eldelin.rewards.utils.GeneralUtilityFunctions;

class TransactionIdCopyListener implements View.OnClickListener {
    public final QrScannnerAndPayInfo_Screen activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        QrScannnerAndPayInfo_Screen screen = this.activity;
        try {
            // An empty id copies nothing and shows no toast. Any exception from the clipboard
            // service is caught and printed, so a failed copy shows no toast either.
            if (screen.tvTransactionIdSuccess.getText().length() > 0) {
                ((ClipboardManager) screen.getSystemService("clipboard"))
                        .setPrimaryClip(ClipData.newPlainText("Copied Text", screen.tvTransactionIdSuccess.getText()));
                GeneralUtilityFunctions.showToast(screen, "Copied!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TransactionIdCopyListener(QrScannnerAndPayInfo_Screen screen) {
        this.activity = screen;
    }
}
