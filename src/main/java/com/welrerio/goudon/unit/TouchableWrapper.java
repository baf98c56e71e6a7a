/*
 * Map view that keeps touch gestures for itself. On press it asks its parent not to intercept
 * touches, and on release it lets the parent intercept again, so an enclosing scrolling container
 * does not take over map drags.
 */
package com.welrerio.goudon.unit;

import android.content.Context;
import android.view.MotionEvent;

import com.welrerio.goudon.logger.Logger;
import com.google.android.gms.maps.MapView;

public class TouchableWrapper extends MapView {

    public TouchableWrapper(Context context) {
        super(context);
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Logger.Log("onTouchEvent","onTouchEvent");
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.getParent().requestDisallowInterceptTouchEvent(true);
                Logger.Log("ACTION_DOWN","ACTION_DOWN");
                break;
            case MotionEvent.ACTION_UP:
                this.getParent().requestDisallowInterceptTouchEvent(false);
                Logger.Log("ACTION_UP","ACTION_UP");
                break;
        }

        // Every event is still passed to MapView, and true marks it as consumed, so the rest of
        // the gesture keeps arriving here.
        super.onTouchEvent(ev);
        return true;
    }
}
