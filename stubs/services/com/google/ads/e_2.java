// Stand-in for the ad service's SDK (com.google.ads), which is not served here: why a load failed.
package com.google.ads;

public enum e_2 {
    NO_FILL
}
