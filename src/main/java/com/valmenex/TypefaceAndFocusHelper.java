/*
 * Static pass-throughs that create a Typeface.Builder over a file descriptor and set a view's
 * focusable mode from an int, plus an empty noOp.
 */
package com.valmenex;

import android.graphics.Typeface;
import android.view.View;

import java.io.FileDescriptor;

// Thin wrappers around Typeface.Builder and View.setFocusable(int).
public abstract class TypefaceAndFocusHelper {
    public static void noOp() {
    }

    public static Typeface.Builder createTypefaceBuilder(FileDescriptor fileDescriptor) {
        return new Typeface.Builder(fileDescriptor);
    }

    public static void setFocusable(int i, View view) {
        view.setFocusable(i);
    }
}
