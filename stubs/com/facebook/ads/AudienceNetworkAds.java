// Stand-in for the Audience Network ad SDK, which is not rebuilt here: loading an ad hands the listener a placeholder ad at once.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /** The placeholder ads need no set-up. */
    public static void initialize(Context context) {
    }
}
