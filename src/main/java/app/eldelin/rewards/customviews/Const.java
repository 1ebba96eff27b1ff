/*
 * Converts a fixed 5 dp padding into pixels for the current screen density.
 */
package app.eldelin.rewards.customviews;

import android.content.Context;
import android.util.DisplayMetrics;

public class Const {
    public static float getDensityPadding(Context mContext){
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        int densityDpi = metrics.densityDpi;

        // 160 dpi is density 1.0, so at 480 dpi this gives 3 and a padding of 15 px.
        float density = densityDpi / 160f;
        //padding start
        float padding = 5 * density;
        return padding;
    }
}
