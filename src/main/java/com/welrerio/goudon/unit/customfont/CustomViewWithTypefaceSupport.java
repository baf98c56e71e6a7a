package com.welrerio.goudon.unit.customfont;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A custom view that Calligraphy gives the default font through setTypeface.
 */
public class CustomViewWithTypefaceSupport extends TextView {

    public CustomViewWithTypefaceSupport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
