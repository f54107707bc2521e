// Stand-in for the ad service's SDK (com.google.ads), which is not served here: an ad request.
package com.google.ads;

public class d_2 {
    /** The id that marks the emulator as a test device. */
    public static final String a_3 = "TEST_EMULATOR";
}
