/*
 * Places a black curtain holding an ad over the game. showAdCurtain fades the curtain in and stops
 * rendering. hideCurtain, called from the close button or the back key, fades it out, and
 * AdFadeListener completes the hide. When no ad is loaded, the native side is told at once that
 * the ad closed.
 */
package com.selterel.knockdownboxes;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;

public class GameActivity extends BaseGameActivity {
    AdManager adManager;
    boolean curtainVisible = false;
    boolean curtainHiding = false;

    AnimationSet fadeInAnimation, fadeOutAnimation;

    final void hideCurtain() {
        // curtainHiding stops repeated taps from restarting the fade-out. The curtain can only be
        // visible after AdSetupRunnable has run, so fadeOutAnimation is already set by then.
        if(curtainVisible) {
            ViewGroup curtain = findViewById(R.id.blackCurtain);
            if(!curtainHiding) {
                curtainHiding = true;
                curtain.startAnimation(fadeOutAnimation);
            }
        }
    }

    public void showAdCurtain() {
        if(adManager == null || !adManager.isAdLoaded()) {
            synchronized(Natives.lock) {
                Natives.nativeOnAdClosed();
            }
            return;
        }

        ViewGroup curtain = findViewById(R.id.blackCurtain);
        curtain.setVisibility(View.VISIBLE);
        curtain.startAnimation(fadeInAnimation);

        curtainVisible = true;
        setRenderEnabled(false);
    }

    @Override
    public void onBackPressed() {
        if(curtainVisible) {
            hideCurtain();
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        if(KnockdownApp.gameModePending) {
            Natives.nativeSetGameMode(2);
            KnockdownApp.gameModePending = false;
        }

        findViewById(R.id.closeAdButton).setOnClickListener(new CloseAdClickListener(this));

        if(AssetUtils.isNetworkAvailable(this)) {
            LinearLayout adLayout = findViewById(R.id.adLayout);
            // Ads are set up only when a network is available, one second after creation.
            adLayout.postDelayed(new AdSetupRunnable(this, adLayout), 1000);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(curtainVisible) {
            // While the curtain shows, MENU is consumed here and never reaches the native handler.
            return keyCode == KeyEvent.KEYCODE_MENU || super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
