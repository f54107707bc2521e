// Stand-in for the ad service's SDK (com.google.ads), which is not served here: an ad's size in dp.
package com.google.ads;

public final class g {
    /** A banner. */
    public static final g c = new g(320, 50);

    final int width, height;

    private g(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
