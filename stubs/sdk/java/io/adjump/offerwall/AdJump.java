// Stand-in for io.adjump.offerwall.AdJump (AdJump offerwall SDK, not served): an ad service, so
// initialisation always succeeds and the wall shows nothing.
package io.adjump.offerwall;

import android.content.Context;

public final class AdJump {
    public final String userId;
    public boolean isInitialized;
    public boolean shown;

    public AdJump(Context context, String userId) {
        this.userId = userId;
    }

    public void initialize(InitialisationListener listener) {
        isInitialized = true;
        listener.onInitialisationSuccess();
    }

    public boolean isAvailable() {
        return isInitialized;
    }

    public void showOfferWall() {
        shown = true;
    }

    public interface InitialisationListener {
        void onInitialisationSuccess();
    }
}
