package app.eldelin.rewards.activity;

import android.widget.EditText;

class Singin_Screen$3$1 implements Runnable {
    public final Singin_Screen$3 watcher;

    public Singin_Screen$3$1(Singin_Screen$3 singin_Screen$3) {
        this.watcher = singin_Screen$3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        EditText editText = this.watcher.activity.referralCode;
        // Uses 0.2 em spacing while the field has text and none when it is empty.
        editText.setLetterSpacing(editText.getText().toString().length() > 0 ? 0.2f : 0.0f);
    }
}
