// Stand-in for com.valmenex.listeners.OfferWallInitListener (the ValmeNex/Playtime offerwall SDK, not
// served).
package com.valmenex.listeners;

public interface OfferWallInitListener {
    void onInitSuccess();

    void onAlreadyInitializing();

    void onInitFailed(String error);
}
