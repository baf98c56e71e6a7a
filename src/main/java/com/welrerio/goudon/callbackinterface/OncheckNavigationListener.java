package com.welrerio.goudon.callbackinterface;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;

/**
 * Called by the drawer helper when the drawer opens, so the host can lock it on some screens.
 */
public interface OncheckNavigationListener {
    void Navigation(DrawerLayout drawerLayout, Context context);
}
