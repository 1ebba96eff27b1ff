package com.valmenex;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import com.pubscale.sdkone.offerwall.b_2;

import okhttp3.logging.HttpLoggingInterceptor;

// No-op Firebase callbacks; forwards HTTP log lines to the offerwall logger.
public final class OfferwallLogHandler implements Deferred.DeferredHandler, TransportScheduleCallback, HttpLoggingInterceptor.Logger {
    @Override // com.google.firebase.inject.Deferred.DeferredHandler
    public void handle(Provider provider) {
    }

    @Override // com.google.android.datatransport.TransportScheduleCallback
    public void a() {
    }

    @Override // okhttp3.logging.HttpLoggingInterceptor.Logger
    public void log(String str) {
        // Every line from the HTTP logging interceptor is passed to b_2.a unchanged.
        b_2.a(str);
    }
}
