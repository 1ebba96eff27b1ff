// Stand-in for com.pubscale.sdkone.offerwall.models.errors.InitError (PubScale offerwall SDK, not
// served). The stand-in's initialisation never fails, so none is made.
package com.pubscale.sdkone.offerwall.models.errors;

public final class InitError {
}
