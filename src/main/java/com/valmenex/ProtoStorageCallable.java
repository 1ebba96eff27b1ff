package com.valmenex;

import com.google.firebase.inappmessaging.internal.ProtoStorageClient;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.Parser;

import java.util.concurrent.Callable;

/**
 * Wraps one of two storage calls for deferred execution. Mode 0 treats argument as a Parser. Any
 * other mode treats it as a message, so argument must match the mode.
 */
public final class ProtoStorageCallable implements Callable {
    public final int mode;
    public final ProtoStorageClient storageClient;
    public final Object argument;

    public ProtoStorageCallable(ProtoStorageClient protoStorageClient, Object argument, int mode) {
        this.mode = mode;
        this.storageClient = protoStorageClient;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        int mode = this.mode;
        ProtoStorageClient protoStorageClient = this.storageClient;
        Object argument = this.argument;
        switch (mode) {
            case 0:
                return ProtoStorageClient.b(protoStorageClient, (Parser) argument);
            default:
                return ProtoStorageClient.a(protoStorageClient, (AbstractMessageLite) argument);
        }
    }
}
