package app.eldelin.rewards.activity;

import android.view.View;

import app.eldelin.rewards.async.FeedBack_Async;

class CloseTicketListener implements View.OnClickListener {
    public final Feddback_Screen screen;

    public CloseTicketListener(Feddback_Screen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        Feddback_Screen feddback_Screen = this.screen;
        // Same payload as a ticket submit in FeedbackSubmitListener, but with a final "1" instead of
        // "". It includes the profile email, mobile and all three ticket extras.
        new FeedBack_Async(feddback_Screen, feddback_Screen.userProfile.getEmailId(), feddback_Screen.feedbackInput.getText().toString().trim(), feddback_Screen.userProfile.getMobileNumber(), feddback_Screen.imagePath, feddback_Screen.getIntent().getExtras().getString("withdrawId"), feddback_Screen.getIntent().getExtras().getString("transactionId"), feddback_Screen.getIntent().getExtras().getString("ticketId"), "1");
    }
}
