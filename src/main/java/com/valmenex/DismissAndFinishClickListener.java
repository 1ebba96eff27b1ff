/*
 * Click handler that closes a dialog and, when asked, also finishes the activity behind it. Every
 * action type runs the same dismiss-then-finish steps.
 */
package com.valmenex;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public final class DismissAndFinishClickListener implements View.OnClickListener {
    public final int actionType;
    public final Activity activity;
    public final Dialog dialog;
    /**
     * When true, a click also ends the activity once the dialog has been dismissed.
     */
    public final boolean finishActivity;

    @Override
    public final void onClick(View view) {
        int actionType = this.actionType;
        Activity activity = this.activity;
        boolean finish = this.finishActivity;
        Dialog dialog = this.dialog;
        // The switch has three branches, but they all do the same work, so actionType does not
        // change the outcome.
        switch (actionType) {
            case 0:
                // Dismiss runs before finish, so the dialog window is closed before its activity
                // ends.
                dialog.dismiss();

                if (finish) {
                    // The isFinishing check skips a second finish() call when the activity is
                    // already shutting down, for example after a double tap.
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                }
                break;
            case 1:
                dialog.dismiss();

                if (finish) {
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                }
                break;
            default:
                dialog.dismiss();

                if (finish) {
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                }
                break;
        }
    }

    /**
     * The arguments come in a different order from the fields: dialog, finish flag, activity, then
     * action type.
     */
    public DismissAndFinishClickListener(Dialog dialog, boolean finishActivity, Activity activity, int actionType) {
        this.actionType = actionType;
        this.dialog = dialog;
        this.finishActivity = finishActivity;
        this.activity = activity;
    }
}
