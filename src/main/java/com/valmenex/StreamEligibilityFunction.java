package com.valmenex;

import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse;

import io.reactivex.functions.Function;

// In-app messaging Rx function applied to the eligible campaigns response.
public final class StreamEligibilityFunction implements Function {
    public final Function campaignMapper;
    public final Function clickMapper;
    public final String key;
    public final InAppMessageStreamManager manager;
    public final Function messageMapper;

    /**
     * Field names do not follow parameter types. The StreamManagerFunction is stored as
     * messageMapper and the WindowInsetsListener as clickMapper.
     */
    public StreamEligibilityFunction(InAppMessageStreamManager inAppMessageStreamManager, String str, CampaignStreamFunction campaignStreamFunction, StreamManagerFunction streamManagerFunction, WindowInsetsListener windowInsetsListener) {
        this.manager = inAppMessageStreamManager;
        this.key = str;
        this.campaignMapper = campaignStreamFunction;
        this.messageMapper = streamManagerFunction;
        this.clickMapper = windowInsetsListener;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        // The input must be a FetchEligibleCampaignsResponse. The three mappers are passed after
        // the key in constructor order.
        return InAppMessageStreamManager.h(this.manager, this.key, this.campaignMapper, this.messageMapper, this.clickMapper, (FetchEligibleCampaignsResponse) obj);
    }
}
