// Stand-in for the ad service's SDK (com.google.ads), which is not served here: the interstitial.
// A load reports the ad received to the listener later, on the main looper; a loaded ad can be shown.
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class j implements a_2 {
    private c_2 listener;
    private boolean loaded;
    /** Set when the loaded ad is shown. */
    public boolean shown;

    public j(Activity activity, String publisherId) {
    }

    public void a(c_2 listener) {
        this.listener = listener;
    }

    /**
     * Always succeeds and ignores the request; the ad service's SDK can report a failed load
     * instead.
     */
    public void a(d_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener != null) {
                listener.a(this);
            }
        });
    }

    /** Shows the ad, once it is loaded. */
    public void a() {
        if (loaded) {
            shown = true;
            if (listener != null) {
                listener.b(this);
            }
        }
    }
}
