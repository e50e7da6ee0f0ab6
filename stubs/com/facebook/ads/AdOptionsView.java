// Stand-in for the Audience Network ad SDK, which is not rebuilt here: loading an ad hands the listener a placeholder ad at once.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/** The ad's options link. */
public class AdOptionsView extends TextView {
    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout layout) {
        super(context);
        setText("AdChoices");
    }
}
