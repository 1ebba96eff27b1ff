/*
 * Click handler shared by three screens that dismisses a dialog and then sends the user to another
 * screen. Mode 0, set by the promo-code constructor, opens the screen number carried by a
 * PromoCode_Model. Mode 1 and every other mode read the host screen's homeData. A display-offer
 * flag of "1" opens the offer list; otherwise the configured view number is opened. The screen and
 * model fields must match the mode, because onClick casts them to concrete types and a mismatch
 * throws ClassCastException.
 */
package com.valmenex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.eldelin.rewards.activity.OfferList_Screen;
import app.eldelin.rewards.activity.PromoCode_Screen;
import app.eldelin.rewards.activity.QrScannerAndPay_Screen;
import app.eldelin.rewards.activity.WithdrawsubList_Screen;
import app.eldelin.rewards.model.PromoCode_Model;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;

public final class ScreenClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 is the promo code screen, 1 the QR scanner screen, and any
     * other value the withdraw list screen.
     */
    public final int mode;
    public final AppCompatActivity screen;
    /**
     * Holds a PromoCode_Model in mode 0 and an Activity in the other modes; only the casts in
     * onClick check its type.
     */
    public final Object model;
    public final Dialog dialog;

    /**
     * The second activity is stored in model. onClick later checks whether it is finishing before
     * it dismisses the dialog.
     */
    public ScreenClickListener(AppCompatActivity screen, AppCompatActivity activity, Dialog dialog, int mode) {
        this.mode = mode;
        this.screen = screen;
        this.model = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        Dialog dialog = this.dialog;
        Object model = this.model;
        AppCompatActivity appCompatActivity = this.screen;
        switch (mode) {
            case 0:
                PromoCode_Screen promoCode_Screen = (PromoCode_Screen) appCompatActivity;
                PromoCode_Model promoCode_Model = (PromoCode_Model) model;
                // Only this branch catches exceptions, so a failure during navigation is logged
                // and the click does nothing more.
                try {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // A null or empty screen number skips navigation, and the dialog dismissal is
                    // all that happens.
                    if (!GeneralUtilityFunctions.isNullOrEmpty(promoCode_Model.getScreenNo())) {
                        GeneralUtilityFunctions.navigateByScreenNo(promoCode_Screen, promoCode_Model.getScreenNo(), "", "", "", "", "");
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 1:
                QrScannerAndPay_Screen qrScannerAndPay_Screen = (QrScannerAndPay_Screen) appCompatActivity;
                Activity activity = (Activity) model;
                // The dialog is dismissed only while the activity is still alive. Unlike mode 0,
                // this branch needs dialog to be non-null.
                if (!activity.isFinishing()) {
                    dialog.dismiss();
                }
                // The empty check comes first so equals is never called on a null value. For
                // example, "1" opens OfferList_Screen, while "0" or "" falls through to
                // navigateByScreenNo.
                if (!GeneralUtilityFunctions.isNullOrEmpty(qrScannerAndPay_Screen.homeData.getDisplayOffer()) && qrScannerAndPay_Screen.homeData.getDisplayOffer().equals("1")) {
                    qrScannerAndPay_Screen.startActivity(new Intent(qrScannerAndPay_Screen, OfferList_Screen.class));
                    return;
                }
                GeneralUtilityFunctions.navigateByScreenNo(qrScannerAndPay_Screen, qrScannerAndPay_Screen.homeData.getDisplayOfferShowViewNumber(), "", "", "", "", "");
                return;
            default:
                // Every mode other than 0 or 1 ends up here, so those values are cast to
                // WithdrawsubList_Screen.
                WithdrawsubList_Screen withdrawsubList_Screen = (WithdrawsubList_Screen) appCompatActivity;
                Activity ownerActivity = (Activity) model;
                if (!ownerActivity.isFinishing()) {
                    dialog.dismiss();
                }
                if (!GeneralUtilityFunctions.isNullOrEmpty(withdrawsubList_Screen.homeData.getDisplayOffer()) && withdrawsubList_Screen.homeData.getDisplayOffer().equals("1")) {
                    withdrawsubList_Screen.startActivity(new Intent(withdrawsubList_Screen, OfferList_Screen.class));
                    return;
                } else {
                    GeneralUtilityFunctions.navigateByScreenNo(withdrawsubList_Screen, withdrawsubList_Screen.homeData.getDisplayOfferShowViewNumber(), "", "", "", "", "");
                    return;
                }
        }
    }

    /**
     * Fixes the mode at 0 for the promo-code flow and keeps the model for its screen number.
     */
    public ScreenClickListener(PromoCode_Screen screen, Dialog dialog, PromoCode_Model model) {
        this.mode = 0;
        this.screen = screen;
        this.dialog = dialog;
        this.model = model;
    }
}
