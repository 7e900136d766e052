// Stand-in for the EMVCo 3DS SDK API (not served by any registry here), written from the calls of
// com.brirara.android only.
package org.emvco.threeds.core;

import android.graphics.Bitmap;

/**
 * A directory server: its id, the id of its public key (may be null), its public key (JWK, PEM
 * certificate or key), its CA certificate in PEM form, its name and its logo resource.
 */
public class DirectoryServer {

    private final String id;
    private final String publicKeyId;
    private final String dsPublicKey;
    private final String caCertificatePem;
    private final String name;
    private final int dsLogoResourceId;
    private Bitmap dsLogo;

    public DirectoryServer(String id, String publicKeyId, String dsPublicKey, String caCertificatePem,
                           String name, int dsLogoResourceId) {
        this.id = id;
        this.publicKeyId = publicKeyId;
        this.dsPublicKey = dsPublicKey;
        this.caCertificatePem = caCertificatePem;
        this.name = name;
        this.dsLogoResourceId = dsLogoResourceId;
    }

    public String getId() {
        return id;
    }

    public String getPublicKeyId() {
        return publicKeyId;
    }

    public String getDsPublicKey() {
        return dsPublicKey;
    }

    public String getCaCertificatePem() {
        return caCertificatePem;
    }

    /**
     * Null for a server made with a logo resource.
     */
    public Bitmap getDsLogo() {
        return dsLogo;
    }

    public int getDsLogoResourceId() {
        return dsLogoResourceId;
    }
}
