// Stand-in for com.pubscale.sdkone.offerwall.models.OfferWallListener (PubScale offerwall SDK, not
// served).
package com.pubscale.sdkone.offerwall.models;

public interface OfferWallListener {
    void onOfferWallShowed();

    void onOfferWallClosed();

    void onRewardClaimed(Reward reward);

    void onFailed(String message);
}
