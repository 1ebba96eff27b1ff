/*
 * Checks the feedback text, then sends it through FeedBack_Async with the profile email and
 * mobile, the trimmed text and the picked image path. Requests from a withdrawal carry the
 * withdraw, transaction and ticket ids from the intent extras. Plain feedback sends empty strings
 * in their place. The last argument is always "" here.
 */
package app.eldelin.rewards.activity;

import android.view.View;

import app.eldelin.rewards.async.FeedBack_Async;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;

class FeedbackSubmitListener implements View.OnClickListener {
    public final Feddback_Screen screen;

    public FeedbackSubmitListener(Feddback_Screen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        Feddback_Screen feddback_Screen = this.screen;
        boolean valid = true;
        // Text that is empty or only whitespace fails, with a toast worded for ticket or feedback
        // mode.
        if (feddback_Screen.feedbackInput.getText().toString().trim().length() == 0) {
            valid = false;
            if (feddback_Screen.hasTicket) {
                GeneralUtilityFunctions.showToast(feddback_Screen, "Please enter your ticket details");
            } else {
                GeneralUtilityFunctions.showToast(feddback_Screen, "Please enter feedback");
            }
        }
        if (!valid) {
            // Invalid input has had its toast; nothing is sent.
            return;
        } else if (feddback_Screen.getIntent().getExtras().containsKey("withdrawId")) {
            // Only "withdrawId" is checked. If "transactionId" or "ticketId" is missing, getString
            // returns null for it, and that null is passed on.
            new FeedBack_Async(feddback_Screen, feddback_Screen.userProfile.getEmailId(), feddback_Screen.feedbackInput.getText().toString().trim(), feddback_Screen.userProfile.getMobileNumber(), feddback_Screen.imagePath, feddback_Screen.getIntent().getExtras().getString("withdrawId"), feddback_Screen.getIntent().getExtras().getString("transactionId"), feddback_Screen.getIntent().getExtras().getString("ticketId"), "");
        } else {
            // General feedback has no linked withdrawal, so all three ids are empty strings.
            new FeedBack_Async(feddback_Screen, feddback_Screen.userProfile.getEmailId(), feddback_Screen.feedbackInput.getText().toString().trim(), feddback_Screen.userProfile.getMobileNumber(), feddback_Screen.imagePath, "", "", "", "");
        }
    }
}
