/*
 * Performs ECDH encryption whose key agreement pairs the ACS public key with the private part of
 * the given key, and whose key derivation uses a ConcatKdf fixed in the constructor.
 */
package com.brirara.android;

import com.nimbusds.jose.crypto.impl.ECDH;

import java.security.interfaces.ECPublicKey;

class EcdhEncrypter extends com.nimbusds.jose.crypto.ECDHEncrypter {

    private com.nimbusds.jose.jwk.ECKey kJWEHeader;
    private ECPublicKey ecPublicKey;
    private ConcatKdf kdf;

    EcdhEncrypter(com.nimbusds.jose.jwk.ECKey ecJWK, ECPublicKey acsPublicKey, String sdkTransactionId) throws com.nimbusds.jose.JOSEException
    {
        super(ecJWK);
        kJWEHeader = ecJWK;
        ecPublicKey = acsPublicKey;
        // SHA-256 derives a 128-bit key; the SDK transaction id is the party U info, 256 is the
        // supplied public info, and the algorithm id and party V info are encoded from null.
        kdf = new ConcatKdf("SHA-256");
        kdf.setKeySizeBits(128);
        kdf.setAlgorithmId(ConcatKdf.encodeStringData((String) null));
        kdf.setPartyVInfo(ConcatKdf.encodeDataWithLength((com.nimbusds.jose.util.Base64URL) null));
        kdf.setPartyUInfo(ConcatKdf.encodeDataWithLength(sdkTransactionId.getBytes()));
        kdf.setSuppPubInfo(ConcatKdf.encodeIntData(256));
        kdf.setSuppPrivInfo(ConcatKdf.encodeNoData());
    }

    @Override
    protected com.nimbusds.jose.crypto.impl.ConcatKDF getConcatKDF() {
        // Hands the library this preconfigured instance in place of its own.
        return kdf;
    }

    @Override
    public com.nimbusds.jose.JWECryptoParts encrypt(com.nimbusds.jose.JWEHeader header, byte[] content) throws com.nimbusds.jose.JOSEException {
        return encryptWithZ(header, ECDH.deriveSharedSecret(ecPublicKey, kJWEHeader.toECPrivateKey(), getJCAContext().getKeyEncryptionProvider()), content, null);
    }
}
