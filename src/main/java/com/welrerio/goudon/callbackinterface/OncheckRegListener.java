package com.welrerio.goudon.callbackinterface;

/**
 * Called by RegisterFragment when the registration dialog is closed.
 */
public interface OncheckRegListener {
    void RegListener(String message);
}
