// Stand-in for com.library.ratingbar.RotationRatingBar (a rating-bar library no registry serves): the
// stand-in BaseRatingBar, without the rotation animation.
package com.library.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

public class RotationRatingBar extends BaseRatingBar {
    public RotationRatingBar(Context context) {
        super(context);
    }

    public RotationRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
