/*
 * Device data attached to the authentication request when session methods call for it. Each field
 * stays null unless its setter runs.
 */
package com.brirara.android;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unused")
public class ScaDeviceInfo {

    private String deviceAngle;

    private String deviceCookie;

    private LocalBioAuth localBioAuth;

    private Map<String, String> usdkPrompt;

    public String getDeviceAngle() {
        return deviceAngle;
    }

    public String getDeviceCookie() {
        return deviceCookie;
    }

    public Map<String, String> getUsdkPrompt() {
        return usdkPrompt;
    }

    public LocalBioAuth getLocalBioAuth() {
        return localBioAuth;
    }

    public void setDeviceAngle(String deviceAngle) {
        this.deviceAngle = deviceAngle;
    }

    public void setDeviceCookie(String deviceCookie) {
        this.deviceCookie = deviceCookie;
    }

    public void setLocalBioAuth(LocalBioAuth localBioAuth) {
        this.localBioAuth = localBioAuth;
    }

    public void setUsdkPrompt(String authUrl, String bankId) {
        // Each call replaces any earlier map. The map holds two entries, "input" set to authUrl
        // and "typing" set to bankId; HashMap keeps null arguments as values.
        usdkPrompt = new HashMap<>();
        usdkPrompt.put("input", authUrl);
        usdkPrompt.put("typing", bankId);
    }
}
