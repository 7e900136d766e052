/*
 * Wraps the Nimbus JOSE Concat KDF with derivation inputs fixed up front: the caller sets the key
 * size and the five other-info parts through the setters, and every deriveKey call then uses them.
 */
package com.brirara.android;

import javax.crypto.SecretKey;

class ConcatKdf extends com.nimbusds.jose.crypto.impl.ConcatKDF {

    /**
     * Zero until setKeySizeBits is called; set it before any derivation.
     */
    private int keySizeBits;
    private byte[] algorithmId;
    private byte[] partyUInfo;
    private byte[] partyVInfo;
    private byte[] suppPubInfo;
    private byte[] suppPrivInfo;

    public ConcatKdf(String jcaAlg) {
        super(jcaAlg);
    }

    /**
     * Derives the key from the given master secret. The other passed inputs are
     * ignored; the key size and info parts set on this instance are used instead.
     */
    @Override
    public SecretKey deriveKey(SecretKey cmkMasterSecret, int keyLength, byte[] apv, byte[] apu, byte[] keyEnc, byte[] keyLen, byte[] macKeyLengthInBits)
            throws com.nimbusds.jose.JOSEException {

        // Party V info is passed in the second position and party U info in the third, so they
        // appear in that order in the composed input.
        byte[] otherInfo = composeOtherInfo(algorithmId, partyVInfo, partyUInfo, suppPubInfo, suppPrivInfo);
        return deriveKey(cmkMasterSecret, keySizeBits, otherInfo);
    }

    public void setKeySizeBits(int keySizeBits) {
        this.keySizeBits = keySizeBits;
    }

    public void setAlgorithmId(byte[] algorithmId) {
        this.algorithmId = algorithmId;
    }

    public void setPartyUInfo(byte[] partyUInfo) {
        this.partyUInfo = partyUInfo;
    }

    public void setPartyVInfo(byte[] partyVInfo) {
        this.partyVInfo = partyVInfo;
    }

    public void setSuppPubInfo(byte[] suppPubInfo) {
        this.suppPubInfo = suppPubInfo;
    }

    public void setSuppPrivInfo(byte[] suppPrivInfo) {
        this.suppPrivInfo = suppPrivInfo;
    }
}
