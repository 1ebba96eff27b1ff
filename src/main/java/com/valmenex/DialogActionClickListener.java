package com.valmenex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.eldelin.rewards.activity.Singin_Screen;
import app.eldelin.rewards.async.DeleteAccount_Async;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;

/**
 * Main buttons of the account popups. The dialog is dismissed first; action 0 opens sign-in,
 * 1 sends the delete-account request (the session is cleared when it succeeds), 2 logs out. The
 * (Activity, Dialog) form is the update popup's Cancel and only dismisses.
 */
public final class DialogActionClickListener implements View.OnClickListener {
    public final int action;
    public final Activity activity;
    public final Dialog dialog;

    public DialogActionClickListener(Activity activity, Dialog dialog) {
        this(dialog, activity, -1);
    }

    public DialogActionClickListener(Dialog dialog, Activity activity, int action) {
        this.dialog = dialog;
        this.activity = activity;
        this.action = action;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
        switch (this.action) {
            case 0:
                this.activity.startActivity(new Intent(this.activity, Singin_Screen.class));
                return;
            case 1:
                new DeleteAccount_Async(this.activity);
                return;
            case 2:
                GeneralUtilityFunctions.clearSessionAndRestart(this.activity);
                return;
            default:
                return;
        }
    }
}
