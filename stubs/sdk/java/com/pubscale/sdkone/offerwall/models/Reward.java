// Stand-in for com.pubscale.sdkone.offerwall.models.Reward (PubScale offerwall SDK, not served). The
// stand-in wall never grants one.
package com.pubscale.sdkone.offerwall.models;

public final class Reward {
}
