package com.valmenex;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.internal.ClippableRoundedCornerLayout;
import com.google.android.material.motion.MaterialMainContainerBackHelper;
import com.google.android.material.navigation.DrawerLayoutUtils;
import com.onesignal.inAppMessages.internal.display.impl.OneSignalAnimate;

/**
 * Sends each animation frame to one of three handlers, chosen by mode. Any mode other than 0 or 1
 * uses the last handler.
 */
public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final View view;

    public AnimatorUpdateDispatcher(int mode, View view) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int mode = this.mode;
        View view = this.view;
        // Modes 0 and 1 cast the view, so a view of the wrong type throws ClassCastException on
        // the first frame.
        switch (mode) {
            case 0:
                MaterialMainContainerBackHelper.a((ClippableRoundedCornerLayout) view, valueAnimator);
                break;
            case 1:
                DrawerLayoutUtils.a((DrawerLayout) view, valueAnimator);
                break;
            default:
                OneSignalAnimate.a(valueAnimator, view);
                break;
        }
    }
}
