/*
 * Click handler for the withdraw screen's dialog. With finishActivity set, it dismisses the dialog
 * unless the activity is finishing, then always shows the review popup; otherwise it only
 * dismisses, and only while the activity is not finishing.
 */
package com.valmenex;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.eldelin.rewards.activity.WithdrawsubList_Screen;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;

// Dismisses the withdraw dialog and, when requested, shows the review popup afterwards.
public final class WithdrawDismissListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;
    /**
     * Only decides whether the review popup follows; nothing here finishes the activity.
     */
    public final boolean finishActivity;
    public final WithdrawsubList_Screen screen;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = WithdrawsubList_Screen.initMarker;
        WithdrawsubList_Screen withdrawsubList_Screen = this.screen;
        withdrawsubList_Screen.getClass();
        if (this.finishActivity) {
            if (!this.activity.isFinishing()) {
                this.dialog.dismiss();
            }
            GeneralUtilityFunctions.showReviewPopup(withdrawsubList_Screen);
            return;
        }
        if (this.activity.isFinishing()) {
            return;
        }
        this.dialog.dismiss();
    }

    /**
     * The same screen arrives twice: once as the popup context and once as the activity checked
     * for finishing.
     */
    public WithdrawDismissListener(WithdrawsubList_Screen withdrawsubList_Screen, boolean z, WithdrawsubList_Screen withdrawsubList_Screen2, Dialog dialog) {
        this.screen = withdrawsubList_Screen;
        this.finishActivity = z;
        this.activity = withdrawsubList_Screen2;
        this.dialog = dialog;
    }
}
