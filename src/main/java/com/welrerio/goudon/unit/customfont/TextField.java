package com.welrerio.goudon.unit.customfont;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text view styled through the textFieldStyle theme attribute.
 */
public class TextField extends AppCompatTextView {

    public TextField(Context context, AttributeSet attrs) {
        super(context, attrs, com.welrerio.goudon.R.attr.textFieldStyle);
    }
}
