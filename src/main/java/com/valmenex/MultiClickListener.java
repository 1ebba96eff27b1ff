/*
 * Click handler shared by two screens: kind, fixed at construction, picks the case, and target and
 * argument are cast to the types that case expects. Kind 0 opens an offer's task-details link when
 * one is set. Kind 1 debounces on the scanner screen's lastClickTime and checks the network. It
 * then closes the dialog, locks the inputs, swaps the pay button for a progress display and starts
 * ScanAndPay_Async.
 */
package com.valmenex;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.View;

import app.eldelin.rewards.activity.OfferInformation_Screen;
import app.eldelin.rewards.activity.QrScannerAndPay_Screen;
import app.eldelin.rewards.async.ScanAndPay_Async;
import app.eldelin.rewards.model.OfferInfoResponseModel;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;

// Click listener shared by several screens; kind selects which action runs.
public final class MultiClickListener implements View.OnClickListener {
    /**
     * Fixed at construction. Values 0 and 1 pick their own cases, and every other value does
     * nothing.
     */
    public final int kind;
    /**
     * Cast in onClick to OfferInformation_Screen for kind 0 or QrScannerAndPay_Screen for kind 1;
     * a mismatched type throws ClassCastException only when clicked.
     */
    public final Object target;
    /**
     * Per-case payload: the OfferInfoResponseModel for kind 0, the Dialog to dismiss for kind 1.
     */
    public final Object argument;

    public MultiClickListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                OfferInformation_Screen offerInformation_Screen = (OfferInformation_Screen) this.target;
                OfferInfoResponseModel offerInfoResponseModel = (OfferInfoResponseModel) this.argument;
                int i = OfferInformation_Screen.NO_FLAGS;
                offerInformation_Screen.getClass();
                // Skips opening when no link is set; a null getTaskDetails would throw
                // NullPointerException here.
                if (offerInfoResponseModel.getTaskDetails().getYoutubeLink() != null) {
                    GeneralUtilityFunctions.openUrl(offerInformation_Screen, offerInfoResponseModel.getTaskDetails().getYoutubeLink());
                }
                return;
            case 1:
                QrScannerAndPay_Screen qrScannerAndPay_Screen = (QrScannerAndPay_Screen) this.target;
                Dialog dialog = (Dialog) this.argument;
                int i2 = QrScannerAndPay_Screen.defaultValue;
                qrScannerAndPay_Screen.getClass();
                // Ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - qrScannerAndPay_Screen.lastClickTime >= 1000) {
                    // Stamped before the network check, so a tap rejected for no connection still
                    // starts a new window; a failed tap at 5000 ms blocks taps until 6000 ms.
                    qrScannerAndPay_Screen.lastClickTime = SystemClock.elapsedRealtime();
                    if (!GeneralUtilityFunctions.isNetworkAvailable(qrScannerAndPay_Screen)) {
                        GeneralUtilityFunctions.showToast(qrScannerAndPay_Screen, "No internet connection");
                        return;
                    }
                    // The inputs are locked and paymentInProgress is set before the async task
                    // starts, so the values it reads cannot be edited mid-payment; visibility 8 is
                    // GONE, 4 INVISIBLE and 0 VISIBLE.
                    dialog.dismiss();
                    qrScannerAndPay_Screen.amountInput.setEnabled(false);
                    qrScannerAndPay_Screen.amountInput.setFocusable(false);
                    qrScannerAndPay_Screen.amountInput.invalidate();
                    qrScannerAndPay_Screen.noteInput.setEnabled(false);
                    qrScannerAndPay_Screen.noteInput.setFocusable(false);
                    qrScannerAndPay_Screen.noteInput.invalidate();
                    qrScannerAndPay_Screen.payNowButton.setVisibility(8);
                    qrScannerAndPay_Screen.upiIconImage.setVisibility(4);
                    qrScannerAndPay_Screen.progressBar.setVisibility(0);
                    qrScannerAndPay_Screen.progressBar.invalidate();
                    qrScannerAndPay_Screen.progressText.setVisibility(0);
                    qrScannerAndPay_Screen.paymentInProgress = true;
                    // Arguments in order: UPI id, amount, total points, name, note, charges; text
                    // fields are trimmed and the numeric fields are converted with String.valueOf.
                    new ScanAndPay_Async(qrScannerAndPay_Screen, qrScannerAndPay_Screen.upiIdText.getText().toString().trim(), qrScannerAndPay_Screen.amountInput.getText().toString().trim(), String.valueOf(qrScannerAndPay_Screen.totalPoints), qrScannerAndPay_Screen.nameText.getText().toString().trim(), qrScannerAndPay_Screen.noteInput.getText().toString().trim(), String.valueOf(qrScannerAndPay_Screen.charges));
                    return;
                }
                return;
        }
    }
}
