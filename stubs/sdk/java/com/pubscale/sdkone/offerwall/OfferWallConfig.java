// Stand-in for com.pubscale.sdkone.offerwall.OfferWallConfig (PubScale offerwall SDK, not served).
package com.pubscale.sdkone.offerwall;

import android.content.Context;
import android.graphics.Bitmap;

public final class OfferWallConfig {
    public final String appKey;
    public final String uniqueId;

    private OfferWallConfig(Builder builder) {
        appKey = builder.appKey;
        uniqueId = builder.uniqueId;
    }

    public static final class Builder {
        private final String appKey;
        private String uniqueId;

        public Builder(Context context, String appKey) {
            this.appKey = appKey;
        }

        public Builder setUniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        /**
         * Unlike the SDK builder, this and the next two setters keep nothing; built configs hold
         * only appKey and uniqueId.
         */
        public Builder setLoaderBackgroundBitmap(Bitmap bitmap) {
            return this;
        }

        public Builder setLoaderForegroundBitmap(Bitmap bitmap) {
            return this;
        }

        public Builder setFullscreenEnabled(boolean fullscreenEnabled) {
            return this;
        }

        public OfferWallConfig build() {
            return new OfferWallConfig(this);
        }
    }
}
