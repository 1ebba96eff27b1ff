// Stand-in for com.pubscale.sdkone.offerwall.OfferWall (PubScale offerwall SDK, not served): an ad
// service, so initialisation always succeeds and the wall shows nothing.
package com.pubscale.sdkone.offerwall;

import android.app.Activity;

import com.pubscale.sdkone.offerwall.models.OfferWallInitListener;
import com.pubscale.sdkone.offerwall.models.OfferWallListener;

public final class OfferWall {
    public static OfferWallConfig config;

    public static void init(OfferWallConfig config, OfferWallInitListener listener) {
        OfferWall.config = config;
        listener.onInitSuccess();
    }

    // The wall opens and closes at once, with nothing on it.
    public static void launch(Activity activity, OfferWallListener listener) {
        listener.onOfferWallShowed();
        listener.onOfferWallClosed();
    }

    public static void destroy() {
        config = null;
    }
}
