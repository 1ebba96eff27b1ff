package com.valmenex;

import androidx.emoji2.text.flatbuffer.Utf8Old;

import java.util.function.Supplier;

/**
 * Each get() call delegates to Utf8Old.a(). Nothing is cached here.
 */
public final class EmojiBufferSupplier implements Supplier {
    @Override
    public final Object get() {
        return Utf8Old.a();
    }
}
