// Stand-in for the number picker library, which is not served: Android's own NumberPicker, with
// its range read from the layout's np_min and np_max.
package com.shawnlin.numberpicker;

import android.content.Context;
import android.util.AttributeSet;

public class NumberPicker extends android.widget.NumberPicker {
    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("np_min".equals(attrs.getAttributeName(i))) {
                setMinValue(attrs.getAttributeIntValue(i, 0));
            } else if ("np_max".equals(attrs.getAttributeName(i))) {
                setMaxValue(attrs.getAttributeIntValue(i, 0));
            }
        }
    }
}
