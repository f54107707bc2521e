/*
 * Owns one banner ad view that is created on first use. The first attachAdView call builds the
 * view, places it and issues a request, and later calls move that same view into the given parent.
 * The flag that its AdEventListener sets tells GameActivity whether an ad is ready to show on the
 * curtain.
 */
package com.selterel.knockdownboxes;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.d_2;
import com.google.ads.g;
import com.google.ads.h;

public class AdManager {
    public static final String TEST_DEVICE_IDS[] = {d_2.a_3};

    private h adView;

    /**
     * Set by AdEventListener and never reset.
     */
    boolean adLoaded = false;

    /**
     * When add is true the view is appended; when it is false the view is inserted at pos, so pos
     * 0 puts it first.
     */
    private void addAdView(View view, ViewGroup parent, boolean add, int pos) {
        if(add) {
            parent.addView(view);
        }
        else {
            parent.addView(view, pos);
        }
    }

    public h attachAdView(Activity activity, ViewGroup parent, boolean add, int pos, ViewGroup.LayoutParams params) {
        if(adView == null) {
            adView = new h(activity, g.c, "YOUR_ADMOB_PUBLISHER_ID");
            if(params != null) {
                adView.setLayoutParams(params);
            }
            addAdView(adView, parent, add, pos);
            adView.setAdListener(new AdEventListener(this));
            loadAdRequest(adView);
        } else {
            // A view can have only one parent, so it is detached before it is added again.
            ViewGroup existingParent = (ViewGroup)adView.getParent();
            if(existingParent != null) {
                existingParent.removeView(adView);
            }
            addAdView(adView, parent, add, pos);
        }

        return adView;
    }

    public void loadAdRequest(h adView) {
        adView.a(new d_2());
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }
}
