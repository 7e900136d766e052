package com.brirara.android;

import com.nimbusds.jose.crypto.impl.ECDH;

import java.security.interfaces.ECPublicKey;

class EcdhEncrypter extends com.nimbusds.jose.crypto.c {

    private com.nimbusds.jose.jwk.b kJWEHeader;
    private ECPublicKey ecPublicKey;
    private ConcatKdf kdf;

    /**
     * Fixes the KDF to SHA-256 with a 128-bit output, and binds the SDK transaction id as party U
     * info.
     */
    EcdhEncrypter(com.nimbusds.jose.jwk.b ecJWK, ECPublicKey acsPublicKey, String sdkTransactionId) throws com.nimbusds.jose.f
    {
        super(ecJWK);
        kJWEHeader = ecJWK;
        ecPublicKey = acsPublicKey;
        kdf = new ConcatKdf("SHA-256");
        kdf.setKeySizeBits(128);
        kdf.setAlgorithmId(ConcatKdf.a((String) null));
        kdf.setPartyVInfo(ConcatKdf.a((com.nimbusds.jose.b.c) null));
        // Uses the default charset; a null transaction id throws here.
        kdf.setPartyUInfo(ConcatKdf.a(sdkTransactionId.getBytes()));
        kdf.setSuppPubInfo(ConcatKdf.a(256));
        kdf.setSuppPrivInfo(ConcatKdf.a());
    }

    @Override
    protected com.nimbusds.jose.crypto.impl.n f() {
        return kdf;
    }

    @Override
    public com.nimbusds.jose.j a(com.nimbusds.jose.m header, byte[] content) throws com.nimbusds.jose.f {
        // Computes the shared secret from the stored public key and the private key taken from the
        // JWK.
        return a(header, ECDH.a(ecPublicKey, kJWEHeader.f(), d().c()), content, null);
    }
}
