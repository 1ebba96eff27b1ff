/*
 * Handles taps on the feedback image area: with an existing ticket it opens the ticket's stored
 * image, and otherwise it lets the user pick one image to attach.
 */
package app.eldelin.rewards.activity;

import android.view.View;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import app.eldelin.rewards.model.HelpQAModel;
import app.eldelin.rewards.utils.GeneralUtilityFunctions;

class FeedbackImageListener implements View.OnClickListener {
    public final Feddback_Screen screen;

    public FeedbackImageListener(Feddback_Screen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        Feddback_Screen feddback_Screen = this.screen;
        // Before the ticket details load, or when the ticket has no image, feedbackModel or its
        // image is empty and the tap does nothing.
        if (feddback_Screen.hasTicket) {
            HelpQAModel helpQAModel = feddback_Screen.feedbackModel;
            if (helpQAModel != null && !GeneralUtilityFunctions.isNullOrEmpty(helpQAModel.getImage())) {
                GeneralUtilityFunctions.openUrl(feddback_Screen, feddback_Screen.feedbackModel.getImage());
            }
        } else {
            feddback_Screen.imagePicker.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
        }
    }
}
