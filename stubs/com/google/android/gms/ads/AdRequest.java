/*
 * Stand-in for the ad service's request (not rebuilt here): carries nothing, only lets
 * DDayActivity build one and hand it to the stand-in AdView.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    /**
     * Unlike the real Builder, this one has no options to set.
     */
    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
