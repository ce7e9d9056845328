/*
 * Resets the view's scale_animator_id tag to false when its animation stops. onAnimationEnd also
 * follows a cancel, so a cancelled animation clears the tag too.
 */
package org.bitspark.android.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import io.unknown.p2.android.R;

// clears the view's "scaling" mark once its scale animation is over
public class ScaleAnimatorListener extends AnimatorListenerAdapter {

    public final View view;

    public ScaleAnimatorListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setTag(R.id.scale_animator_id, false);
    }
}
