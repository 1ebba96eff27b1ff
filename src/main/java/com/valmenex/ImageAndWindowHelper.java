/*
 * Static pass-throughs that forward their arguments unchanged to CursorWindow, TypefaceSpan and
 * ImageDecoder constructors or factories, keeping no state, so calls can come in any order.
 */
package com.valmenex;

import android.database.CursorWindow;
import android.graphics.ImageDecoder;
import android.graphics.Typeface;
import android.text.style.TypefaceSpan;

import java.nio.ByteBuffer;

// Thin wrappers around CursorWindow, TypefaceSpan and ImageDecoder.
public abstract class ImageAndWindowHelper {
    public static CursorWindow createCursorWindow(String str, long j) {
        return new CursorWindow(str, j);
    }

    public static TypefaceSpan createTypefaceSpan(Typeface typeface) {
        return new TypefaceSpan(typeface);
    }

    /**
     * Throws ClassCastException when obj is not an ImageDecoder.Source; a null obj passes the
     * cast.
     */
    public static void asImageSource(Object obj) {
        ImageDecoder.Source source = (ImageDecoder.Source) obj;
    }

    public static void createImageSource(ByteBuffer byteBuffer) {
        ImageDecoder.createSource(byteBuffer);
    }
}
