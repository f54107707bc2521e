/*
 * Finishes hiding the ad curtain when its fade-out animation ends. It puts the activity back into
 * its normal running state and asks for a fresh ad for the same view.
 */
package com.selterel.knockdownboxes;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.google.ads.h;

class AdFadeListener implements Animation.AnimationListener {
    final AdSetupRunnable setup;
    private final h adView;

    AdFadeListener(AdSetupRunnable setup, h adView) {
        this.setup = setup;
        this.adView = adView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ViewGroup curtain = setup.activity.findViewById(R.id.blackCurtain);
        curtain.setVisibility(View.GONE);
        // Both flags are cleared so that showAdCurtain and hideCurtain can run again later.
        setup.activity.curtainVisible = false;
        setup.activity.curtainHiding = false;
        // Restarts the render loop, because enabling rendering also requests a frame.
        setup.activity.setRenderEnabled(true);
        setup.activity.adManager.loadAdRequest(adView);
        synchronized (Natives.lock) {
            Natives.nativeOnAdClosed();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
