package com.syreno.manager.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.syreno.manager.R;

public final class UiAnimations {
    private static final long STEP_MILLIS = 80;

    private UiAnimations() {
    }

    /**
     * Plays slide_fade_up on the views in the order given, each a step after the one before.
     */
    public static void playIntro(View... views) {
        for (int i = 0; i < views.length; i++) {
            Animation animation = AnimationUtils.loadAnimation(views[i].getContext(), R.anim.slide_fade_up);
            animation.setStartOffset(i * STEP_MILLIS);
            views[i].startAnimation(animation);
        }
    }
}
