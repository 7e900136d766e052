// Stand-in for the EMVCo 3DS SDK API (not served by any registry here), written from the calls of
// com.brirara.android only.
package org.emvco.threeds.core.ui;

public enum ButtonType {
    SUBMIT,
    CONTINUE,
    RESEND
}
