// Stand-in for the EMVCo 3DS SDK API (not served by any registry here), written from the calls of
// com.brirara.android only.
package org.emvco.threeds.core;

import android.content.Context;

import java.util.List;

import org.emvco.threeds.core.ui.UiCustomization;

public interface ThreeDS2Service {

    void initialize(Context context, ConfigParameters configParameters, String locale, UiCustomization uiCustomization);

    void authenticate(AuthSpec authSpec, AuthCallback authCallback);

    void cleanup(Context context);

    Transaction createTransaction(String directoryServerID, String messageVersion);

    List<String> getSDKProtocolVersions();

    String getSDKVersion();

    List<Warning> getWarnings();
}
