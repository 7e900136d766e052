/*
 * Runs the rest of SDK setup once the ChallengeDialogs callback completes. It loads the directory
 * servers from the config parameters and stores the app id from SdkAppIdStore on the service. It
 * then starts the attribute fetch, whose result goes to SdkInitializationCallback.
 */
package com.brirara.android;

import android.content.Context;

import org.emvco.threeds.core.ConfigParameters;

class SdkInitializationTask implements ChallengeDialogs.Callback {

    final UsdkThreeDS2ServiceImpl service;
    final ConfigParameters parameters;
    final Context context;
    final UsdkThreeDS2ServiceImpl.InitializationListener listener;

    SdkInitializationTask(UsdkThreeDS2ServiceImpl service, ConfigParameters parameters,
                          Context context, UsdkThreeDS2ServiceImpl.InitializationListener listener) {
        this.service = service;
        this.parameters = parameters;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onComplete() {
        service.loadDirectoryServers(parameters);
        service.referenceNumber = new SdkAppIdStore(context).getAppId();

        AttributeFetcher attributeFetcher = service.loadHelper(context);
        // The callback reaches the service, context and listener through this task.
        attributeFetcher.fetchAttributes(new SdkInitializationCallback(this));
    }
}
