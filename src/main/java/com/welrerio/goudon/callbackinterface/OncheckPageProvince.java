package com.welrerio.goudon.callbackinterface;

/**
 * Called when a province is picked in the drawer, with the event id and type of a notification
 * when there is one.
 */
public interface OncheckPageProvince {
    void PageProvince(int Province, String ProvinceId, String ProvinceName, String eventId, String Type);
}
