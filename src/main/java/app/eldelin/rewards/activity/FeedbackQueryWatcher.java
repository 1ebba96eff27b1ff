/*
 * Watches the feedback text and allows a submit only when the text differs from the ticket's saved
 * query.
 */
package app.eldelin.rewards.activity;

import android.text.Editable;
import android.text.TextWatcher;

class FeedbackQueryWatcher implements TextWatcher {
    public final Feddback_Screen screen;

    public FeedbackQueryWatcher(Feddback_Screen screen) {
        this.screen = screen;
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        Feddback_Screen feddback_Screen = this.screen;
        // Both checks compare trimmed text, so added spaces alone don't count: a saved "late" and
        // a typed "late " leave Submit disabled, while "later" enables "Submit Changes".
        feddback_Screen.submitButton.setEnabled(!feddback_Screen.feedbackInput.getText().toString().trim().equals(feddback_Screen.feedbackModel.getQuery().trim()));
        feddback_Screen.submitButton.setText(!feddback_Screen.feedbackInput.getText().toString().trim().equals(feddback_Screen.feedbackModel.getQuery().trim()) ? "Submit Changes" : "Submit");
    }
}
