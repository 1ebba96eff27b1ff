// Stand-in for com.pubscale.sdkone.offerwall.models.errors.MissingConfigException (PubScale offerwall
// SDK, not served).
package com.pubscale.sdkone.offerwall.models.errors;

public class MissingConfigException extends Exception {
}
