/*
 * Holds directory-server settings that Gson binds from the JSON keys directoryServers and
 * extraAuthParams. Each getter returns null when its key is absent from the input.
 */
package com.brirara.android;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

class DirectoryConfig
{
    @SerializedName("directoryServers")
    private List<ServerInfo> directoryServers;

    @SerializedName("extraAuthParams")
    private Map<String, Object> extraAuthParams;

    List<ServerInfo> getDirectoryServers()
    {
        return directoryServers;
    }

    Map<String, Object> getExtraAuthParams() {
        return extraAuthParams;
    }
}
