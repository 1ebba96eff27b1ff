package com.valmenex;

import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;
import com.google.internal.firebase.inappmessaging.v1.CampaignProto;

import io.reactivex.functions.Function;

// In-app messaging Rx function applied to campaign content.
public final class StreamManagerFunction implements Function {
    public final String key;
    public final int kind;
    public final InAppMessageStreamManager manager;

    /**
     * Parameter order differs from field order: kind is the last argument.
     */
    public StreamManagerFunction(InAppMessageStreamManager inAppMessageStreamManager, String str, int i) {
        this.kind = i;
        this.manager = inAppMessageStreamManager;
        this.key = str;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        // Both branches get the same manager and key and differ only in the static method. The
        // input must be a ThickContent.
        switch (this.kind) {
            case 0:
                return InAppMessageStreamManager.b(this.manager, this.key, (CampaignProto.ThickContent) obj);
            default:
                return InAppMessageStreamManager.B(this.manager, this.key, (CampaignProto.ThickContent) obj);
        }
    }
}
