/*
 * Receives the result of fetching attributes for an SdkInitializationTask. On error, it logs the
 * exception and passes it to the listener. On success, it stores an AttributeWarningRegistry on
 * the service and marks the service initialized.
 */
package com.brirara.android;

import android.util.Log;

import java.util.List;

class SdkInitializationCallback implements AttributeFetcher.AttributeFetchCallback {

    final SdkInitializationTask parent;

    SdkInitializationCallback(SdkInitializationTask parent) {
        this.parent = parent;
    }

    @Override
    public void onError(Exception ex) {
        Log.e(UsdkThreeDS2ServiceImpl.logTag, "3DS SDK initialization failed:", ex);
        parent.listener.onFailure(ex);
    }

    @Override
    public void onAttributes(List<Attribute> attrs) {
        parent.service.sdkState = new AttributeWarningRegistry(parent.context, attrs);
        // Both assignments happen before onSuccess, so the listener already sees an initialized
        // service.
        parent.service.initializationState = UsdkThreeDS2ServiceImpl.InitializationState.INITIALIZED;
        Log.d(UsdkThreeDS2ServiceImpl.logTag, "3DS SDK initialized successfully");
        parent.listener.onSuccess(attrs);
    }
}
