/*
 * Runs on the UI thread after GameActivity posts it, and sets up everything the ad curtain needs.
 * It creates a new AdManager, inserts the ad view at the front of adLayout, and stores the fade-in
 * and fade-out animations on the activity. The fade-out is tied to an AdFadeListener, which
 * restores the game once the curtain has finished hiding.
 */
package com.selterel.knockdownboxes;

import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import com.google.ads.h;

class AdSetupRunnable implements Runnable {
    final GameActivity activity;
    private final LinearLayout adLayout;

    AdSetupRunnable(GameActivity activity, LinearLayout adLayout) {
        this.activity = activity;
        this.adLayout = adLayout;
    }

    @Override
    public void run() {
        LinearLayout.LayoutParams adViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Until this line runs, GameActivity.adManager is null, and showAdCurtain reports the ad
        // as closed at once.
        activity.adManager = new AdManager();
        h adView = activity.adManager.attachAdView(activity, adLayout, false, 0, adViewLayoutParams);

        AlphaAnimation fadeInAnim = new AlphaAnimation(0f, 1f);
        fadeInAnim.setDuration(250);
        activity.fadeInAnimation = new AnimationSet(false);
        activity.fadeInAnimation.addAnimation(fadeInAnim);
        activity.fadeInAnimation.setInterpolator(new LinearInterpolator());

        AlphaAnimation fadeOutAnim = new AlphaAnimation(1f, 0f);
        fadeOutAnim.setDuration(250);
        activity.fadeOutAnimation = new AnimationSet(false);
        activity.fadeOutAnimation.addAnimation(fadeOutAnim);
        activity.fadeOutAnimation.setInterpolator(new LinearInterpolator());

        activity.fadeOutAnimation.setAnimationListener(new AdFadeListener(this, adView));
    }
}
