/*
 * Text watcher on the referral field that reacts only in beforeTextChanged, where it posts a
 * ReferralCodeSpacing to the field.
 */
package app.eldelin.rewards.activity;

import android.text.Editable;
import android.text.TextWatcher;

class ReferralCodeWatcher implements TextWatcher {
    public final Singin_Screen activity;

    public ReferralCodeWatcher(Singin_Screen singin_Screen) {
        this.activity = singin_Screen;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {}

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // The post runs after the edit is applied, so the spacing check sees the new text length,
        // not the old one.
        this.activity.referralCode.post(new ReferralCodeSpacing(this));
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {}
}
