/*
 * Forwards initialization outcomes to the service: a failure goes to sendInitFailure with its
 * exception, and a success goes to sendInitSuccess with the fetched attributes.
 */
package com.brirara.android;

import java.util.List;

class UsdkInitListenerAdapter implements UsdkThreeDS2ServiceImpl.InitializationListener {

    final UsdkThreeDS2ServiceImpl service;

    UsdkInitListenerAdapter(UsdkThreeDS2ServiceImpl service) {
        this.service = service;
    }

    @Override
    public void onFailure(Exception ex) {
        service.sendInitFailure(ex);
    }

    @Override
    public void onSuccess(List<Attribute> attributes) {
        service.sendInitSuccess(attributes);
    }
}
