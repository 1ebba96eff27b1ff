/*
 * Sets the referral field's letter spacing to 0.2 em while it holds text and back to 0 when it is
 * empty.
 */
package app.eldelin.rewards.activity;

import android.widget.EditText;

class ReferralCodeSpacing implements Runnable {
    public final ReferralCodeWatcher watcher;

    public ReferralCodeSpacing(ReferralCodeWatcher watcher) {
        this.watcher = watcher;
    }

    @Override // java.lang.Runnable
    public final void run() {
        EditText editText = this.watcher.activity.referralCode;
        editText.setLetterSpacing(editText.getText().toString().length() > 0 ? 0.2f : 0.0f);
    }
}
