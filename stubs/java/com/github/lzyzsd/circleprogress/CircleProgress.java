// Stand-in for com.github.lzyzsd:circleprogress (not served): the view type the event adapter
// declares; nothing draws it.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.view.View;

public class CircleProgress extends View {

    public CircleProgress(Context context) {
        super(context);
    }
}
