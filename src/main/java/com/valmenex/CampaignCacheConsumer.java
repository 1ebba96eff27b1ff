package com.valmenex;

import com.google.firebase.inappmessaging.internal.CampaignCacheClient;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse;

import io.reactivex.functions.Consumer;

// Rx consumer for the campaign cache: a response or an error, depending on kind.
public final class CampaignCacheConsumer implements Consumer {
    public final CampaignCacheClient client;
    public final int kind;

    public CampaignCacheConsumer(CampaignCacheClient campaignCacheClient, int i) {
        this.kind = i;
        this.client = campaignCacheClient;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // Kind 0 expects a response, and any other kind treats the value as a Throwable. One
        // instance therefore serves either the success path or the error path.
        switch (this.kind) {
            case 0:
                CampaignCacheClient.b(this.client, (FetchEligibleCampaignsResponse) obj);
                break;
            default:
                CampaignCacheClient.e(this.client, (Throwable) obj);
                break;
        }
    }
}
