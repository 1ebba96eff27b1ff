/*
 * Saves every change of the consent checkbox under isprivacyaccept in SharePreference, where
 * Singin_Screen reads it to restore the box.
 */
package app.eldelin.rewards.activity;

import android.widget.CompoundButton;

import app.eldelin.rewards.utils.SharePreference;

class SignInConsentListener implements CompoundButton.OnCheckedChangeListener {
    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        SharePreference.getInstance().putBoolean("isprivacyaccept", z);
    }
}
