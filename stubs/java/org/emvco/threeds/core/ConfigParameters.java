// Stand-in for the EMVCo 3DS SDK API (not served by any registry here), written from the calls of
// com.brirara.android only.
package org.emvco.threeds.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Configuration handed to initialize: parameter values by group and name, and the directory servers
 * the caller adds on top of the SDK's built-in ones (keyed by their id).
 */
public class ConfigParameters {

    private final Map<String, Map<String, String>> groups = new HashMap<>();

    private final Map<String, DirectoryServer> directoryServers = new HashMap<>();

    public void addParam(String group, String paramName, String paramValue) {
        Map<String, String> params = groups.get(group);
        if (params == null) {
            params = new HashMap<>();
            groups.put(group, params);
        }
        params.put(paramName, paramValue);
    }

    /**
     * Null when the group or the name was never added.
     */
    public String getParamValue(String group, String paramName) {
        Map<String, String> params = groups.get(group);
        return params == null ? null : params.get(paramName);
    }

    public void addDirectoryServer(DirectoryServer directoryServer) {
        directoryServers.put(directoryServer.getId(), directoryServer);
    }

    public Map<String, DirectoryServer> getDirectoryServers() {
        return directoryServers;
    }
}
