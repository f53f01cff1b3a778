/*
 * Stand-in for Google Mobile Ads' AdSize (not served by any registry here): the banner size alone.
 */
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Carries no width or height, unlike the SDK's BANNER, which is 320 by 50 dp.
     */
    public static final AdSize BANNER = new AdSize();
}
