// Stand-in for com.pubscale.sdkone.offerwall.models.OfferWallInitListener (PubScale offerwall SDK, not
// served).
package com.pubscale.sdkone.offerwall.models;

import com.pubscale.sdkone.offerwall.models.errors.InitError;

public interface OfferWallInitListener {
    void onInitSuccess();

    void onInitFailed(InitError error);
}
