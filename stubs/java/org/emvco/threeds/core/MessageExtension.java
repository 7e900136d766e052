// Stand-in for the EMVCo 3DS SDK API (not served by any registry here), written from the calls of
// com.brirara.android only.
package org.emvco.threeds.core;

/**
 * One message extension as read by Gson from a CRes: its name and its data object.
 */
public class MessageExtension {

    private String name;
    private Object data;

    public String getName() {
        return name;
    }

    public Object getData() {
        return data;
    }
}
