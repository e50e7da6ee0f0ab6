/*
 * Adds no behavior to the library tab layout: each of the three standard view constructors is
 * passed through, so it can be made from code or inflated from XML, with or without a default
 * style.
 */
package com.TalriNor.SleepSounds.utils.customTabLayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab strip above the category pager.
 */
public class SmartTabLayout extends com.ogaclejapan.smarttablayout.SmartTabLayout {

    public SmartTabLayout(Context context) {
        super(context);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
