// Stand-in for the ad service's SDK (com.google.ads), which is not served here: an ad's listener.
package com.google.ads;

public interface c_2 {
    /** The ad was received. */
    void a(a_2 ad);

    /** The ad failed to load. */
    void a(a_2 ad, e_2 code);

    /** The ad was shown over the screen. */
    void b(a_2 ad);

    /** The shown ad was dismissed. */
    void c(a_2 ad);

    /** The ad took the user out of the application. */
    void d(a_2 ad);
}
