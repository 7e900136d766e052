/*
 * Holds three JSON values bound by Gson names: directory server ID, server transaction ID and
 * message version. They are exposed only through getters.
 */
package com.brirara.android;

import com.google.gson.annotations.SerializedName;

class ServerInfo {
    @SerializedName("directoryServerID")
    private String directoryServerId;

    @SerializedName("threeDSServerTransID")
    private String threeDsServerTransId;

    @SerializedName("messageVersion")
    private String messageVersion;

    String getDirectoryServerId() {
        return directoryServerId;
    }

    String getThreeDsServerTransId() {
        return threeDsServerTransId;
    }

    public String getMessageVersion() {
        return messageVersion;
    }
}
