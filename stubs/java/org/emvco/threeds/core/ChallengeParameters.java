// Stand-in for the EMVCo 3DS SDK API (not served by any registry here), written from the calls of
// com.brirara.android only.
package org.emvco.threeds.core;

import java.io.Serializable;

/**
 * The values of the ARes that a challenge needs. Serializable: it travels with the session data in
 * the challenge activity's Intent.
 */
public interface ChallengeParameters extends Serializable {

    String get3DSServerTransactionID();

    String getAcsTransactionID();

    String getAcsRefNumber();

    String getAcsSignedContent();

    String getThreeDSRequestorAppURL();
}
