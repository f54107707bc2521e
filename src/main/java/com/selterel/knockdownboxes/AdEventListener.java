/*
 * Receives ad callbacks for one AdManager. Only the one-argument a callback acts: it sets the
 * adLoaded flag that AdManager.isAdLoaded returns and GameActivity.showAdCurtain checks. The other
 * callbacks do nothing.
 */
package com.selterel.knockdownboxes;

import com.google.ads.a_2;
import com.google.ads.c_2;
import com.google.ads.e_2;

class AdEventListener implements c_2 {
    final AdManager adManager;

    AdEventListener(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void a(a_2 ad) {
        adManager.adLoaded = true;
    }

    @Override
    public void a(a_2 ad, e_2 code) {

    }

    @Override
    public void b(a_2 ad) {

    }

    @Override
    public void c(a_2 ad) {

    }

    @Override
    public void d(a_2 ad) {

    }
}
