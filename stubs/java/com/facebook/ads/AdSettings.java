// Stand-in for Facebook Audience Network's com.facebook.ads.AdSettings: nothing to configure.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceHash) {
    }
}
