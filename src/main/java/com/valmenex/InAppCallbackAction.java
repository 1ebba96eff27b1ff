package com.valmenex;

import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks;
import com.google.firebase.inappmessaging.internal.CampaignCacheClient;
import com.google.firebase.inappmessaging.internal.DisplayCallbacksImpl;
import com.google.firebase.inappmessaging.internal.RateLimitProto;
import com.google.firebase.inappmessaging.internal.RateLimiterClient;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse;

import io.reactivex.functions.Action;

// Firebase in-app messaging Rx action; kind selects the call.
public final class InAppCallbackAction implements Action {
    public final Object argument;
    public final int kind;
    public final Object target;

    /**
     * target and argument are cast by kind inside run, so a wrong pairing fails only when the
     * action runs.
     */
    public InAppCallbackAction(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        // Kinds 1 to 3 all go to DisplayCallbacksImpl but differ in argument type: dismiss type,
        // action and error reason. Kind 0 and every value above 3 use other clients.
        switch (this.kind) {
            case 0:
                CampaignCacheClient.d((CampaignCacheClient) this.target, (FetchEligibleCampaignsResponse) this.argument);
                break;
            case 1:
                DisplayCallbacksImpl.i((DisplayCallbacksImpl) this.target, (FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType) this.argument);
                break;
            case 2:
                DisplayCallbacksImpl.j((DisplayCallbacksImpl) this.target, (com.google.firebase.inappmessaging.model.Action) this.argument);
                break;
            case 3:
                DisplayCallbacksImpl.f((DisplayCallbacksImpl) this.target, (FirebaseInAppMessagingDisplayCallbacks.InAppMessagingErrorReason) this.argument);
                break;
            default:
                RateLimiterClient.d((RateLimiterClient) this.target, (RateLimitProto.RateLimit) this.argument);
                break;
        }
    }
}
