package com.welrerio.goudon.callbackinterface;

import android.content.Context;

/**
 * Fragments hand a phone number to the host activity, which places the call.
 */
public interface OnDataListener {
    void onData(String number, Context ctx);
}
