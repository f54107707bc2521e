// Stand-in for the ad service's SDK (com.google.ads), which is not served here: an ad.
package com.google.ads;

public interface a_2 {
}
