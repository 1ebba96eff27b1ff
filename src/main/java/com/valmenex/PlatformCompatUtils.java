/*
 * Thin static wrappers around newer Android APIs. They set a configuration's color mode, build a
 * bitmap in a chosen color space, and create a picture-in-picture params builder.
 */
package com.valmenex;

import android.app.PictureInPictureParams;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.util.DisplayMetrics;

public abstract class PlatformCompatUtils {

    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }

    public static Bitmap createBitmapWithSpace(int width, int height, Bitmap.Config config, boolean hasAlpha, ColorSpace colorSpace) {
        // The cast on null selects the overload that takes DisplayMetrics, so no display density
        // is taken from metrics.
        return Bitmap.createBitmap((DisplayMetrics) null, width, height, config, hasAlpha, colorSpace);
    }

    public static PictureInPictureParams.Builder newPipParamsBuilder() {
        return new PictureInPictureParams.Builder();
    }

    public static void placeholder() {
    }
}
