/*
 * Provides JOSE cryptography through Nimbus JOSE and the SpongyCastle provider. It generates
 * ephemeral P-256 key pairs as JWK JSON and encrypts a payload to a directory-server key with
 * RSA-OAEP-256 or ECDH-ES. It verifies a signed JWS against its x5c chain anchored at a given CA
 * certificate. It also encrypts or decrypts direct A128GCM JWEs with keys derived by ECDH and
 * Concat KDF. generateJwkPair, encryptPayload, verifySignature, decryptJwe and
 * encryptJweWithSender each insert bcProvider at position 1 and remove it in a finally block, so
 * they change the JVM-wide provider list.
 */
package com.brirara.android;

import android.util.Log;

import com.nimbusds.jose.EncryptionMethod;
import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWEAlgorithm;
import com.nimbusds.jose.JWEEncrypter;
import com.nimbusds.jose.JWEHeader;
import com.nimbusds.jose.JWEObject;
import com.nimbusds.jose.JWSObject;
import com.nimbusds.jose.JWSVerifier;
import com.nimbusds.jose.Payload;
import com.nimbusds.jose.crypto.ECDSAVerifier;
import com.nimbusds.jose.crypto.RSAEncrypter;
import com.nimbusds.jose.crypto.RSASSAVerifier;
import com.nimbusds.jose.crypto.impl.ConcatKDF;
import com.nimbusds.jose.crypto.impl.ECDH;
import com.nimbusds.jose.jwk.Curve;
import com.nimbusds.jose.jwk.ECKey;
import com.nimbusds.jose.jwk.JWK;
import com.nimbusds.jose.jwk.RSAKey;
import com.nimbusds.jose.util.Base64;
import com.nimbusds.jose.util.Base64URL;
import com.nimbusds.jose.util.ByteUtils;

import java.io.ByteArrayInputStream;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.SecretKey;

import org.emvco.threeds.core.exceptions.InvalidInputException;
import org.spongycastle.jce.provider.BouncyCastleProvider;

final class ThreeDsCrypto {

    /**
     * A single provider instance is both inserted into the global list and set directly on Nimbus
     * JCA contexts.
     */
    private static final BouncyCastleProvider bcProvider = new BouncyCastleProvider();
    private static final TagLogger LOG = new TagLogger(ThreeDsCrypto.class);

    /**
     * Used in every JWE header built here; its 128-bit key size matches the 16-byte halves of the
     * derived key.
     */
    private static final EncryptionMethod encryptionMethod = EncryptionMethod.A128GCM;

    /**
     * Returns the first X509Certificate with a public key that any registered provider can build
     * from the bytes. Provider errors are swallowed so the next provider is tried, and a
     * CryptoException is thrown when none succeeds.
     */
    private X509Certificate parseCertificate(final byte[] certificatePEM) {
        // Null or empty input fails at once with a plain RuntimeException, not a CryptoException.
        if (certificatePEM == null || certificatePEM.length == 0) {
            throw new RuntimeException("Failed to parse certificate!");
        }

        for (final Provider provider : Security.getProviders()) {
            try {
                final Certificate certificate = CertificateFactory
                        .getInstance(
                                "X.509", provider.getName())
                        .generateCertificate(
                                new ByteArrayInputStream(
                                        certificatePEM));
                if (certificate instanceof X509Certificate && certificate.getPublicKey() != null) {
                    return (X509Certificate) certificate;
                }
            } catch (Exception e) {
                // Ignore
            }
        }
        throw new CryptoException("Neither of security providers were able to parse certificate!");
    }

    /**
     * Computes an ECDH shared secret and stretches it with Concat KDF over SHA-256 to 256 bits.
     * The KDF gets a null algorithm ID and party U info, the Base64URL form of
     * encryptionAlgorithmName as party V info, 256 as public info and no private info.
     */
    private SecretKey deriveSecretKey(final ECPrivateKey sdkPrivateKey, final ECPublicKey acsPublicKey,
                                      final String encryptionAlgorithmName)
            throws JOSEException {
        ConcatKDF kdf = new ConcatKDF("SHA-256");
        SecretKey dhSecret = null;
        // The loop does not stop at the first success, so the secret from the last provider that
        // succeeds is used. A null result after the loop means every provider failed.
        for (final Provider provider : Security.getProviders()) {
            try {
                dhSecret = ECDH.deriveSharedSecret(acsPublicKey, sdkPrivateKey, provider);
            } catch (Exception e) {
                // Ignore
            }
        }
        if (dhSecret == null) {
            throw new RuntimeException("Neither of security providers were able to generate ECDHSecret!");
        }
        return kdf.deriveKey(dhSecret, 256, ConcatKDF.encodeStringData(
                (String) null), ConcatKDF.encodeDataWithLength((Base64URL) null), ConcatKDF
                .encodeDataWithLength(Base64URL.encode(encryptionAlgorithmName)), ConcatKDF.encodeIntData(256), ConcatKDF
                .encodeNoData());
    }

    /**
     * Returns a secp256r1 (P-256) key pair from the first provider able to make one; bcProvider,
     * inserted at position 1 by the callers, is tried first.
     */
    private KeyPair generateEphemeralKeyPair() {
        for (final Provider provider : Security.getProviders()) {
            try {
                KeyPairGenerator keyGen = KeyPairGenerator
                        .getInstance("EC", provider);
                keyGen.initialize(new ECGenParameterSpec("secp256r1"));

                return keyGen.generateKeyPair();
            } catch (Exception e) {
                // Ignore
            }
        }
        throw new RuntimeException("Neither of security providers were able to generate ephemeral key!");
    }

    /**
     * Tries these forms in order: a JWK (RSA or EC; other JWK types fall through), a PEM or Base64
     * X.509 certificate, then a raw Base64 SubjectPublicKeyInfo read as RSA and then as EC. Each
     * failure is logged before the next form is tried, and a RuntimeException ends the chain.
     */
    private PublicKey parsePublicKey(final String base64PublicKey) {
        try {
            JWK jwk = JWK.parse(base64PublicKey);
            if (jwk instanceof RSAKey) {
                return ((RSAKey) jwk).toRSAPublicKey();
            } else if (jwk instanceof ECKey) {
                return ((ECKey) jwk).toECPublicKey();
            }
        } catch (Exception e) {
            Log.d("MSJWE", "DS Public Key is not in JWK format", e);
        }

        // Decoded once and reused by all three remaining attempts.
        byte[] encoded = new Base64(stripPemHeaders(base64PublicKey)).decode();
        try {
            X509Certificate x509Certificate = parseCertificate(encoded);
            return x509Certificate.getPublicKey();
        } catch (Exception e) {
            Log.d("MSJWE", "DS Public Key is not in X509 format", e);
        }
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(encoded);
        try {
            KeyFactory kf = KeyFactory.getInstance("RSA");
            return kf.generatePublic(keySpec);
        } catch (Exception e) {
            Log.d("MSJWE", "DS Public Key is not RSA key or is not in PEM format", e);
        }

        try {
            KeyFactory kf = KeyFactory
                    .getInstance("EC");
            return kf.generatePublic(keySpec);
        } catch (Exception e) {
            Log.d("MSJWE", "DS Public Key is not EC key or is not in PEM format", e);
        }
        throw new RuntimeException("Can not parse directory server public key");
    }

    private void addProvider() {
        Security.insertProviderAt(bcProvider, 1);
    }

    /**
     * Returns the text between the line end after "-----BEGIN" and "-----END", e.g. "-----BEGIN
     * CERTIFICATE-----\nXYZ=\n-----END CERTIFICATE-----" gives "\nXYZ=\n". Input with no BEGIN
     * marker is returned unchanged. A BEGIN marker needs a following newline and an END marker, or
     * substring throws.
     */
    private String stripPemHeaders(String pemStr) {
        int idx = pemStr.indexOf("-----BEGIN");
        if (idx == -1) {
            return pemStr;
        } else {
            return pemStr.substring(pemStr.indexOf("\n", idx), pemStr.indexOf("-----END"));
        }
    }

    /**
     * Removes the provider by name, undoing addProvider; "SC" is the name SpongyCastle's
     * BouncyCastleProvider registers under.
     */
    private void removeProvider() {
        Security.removeProvider("SC");
    }

    /**
     * Returns the public-only JWK JSON and the JWK JSON that also holds the private key, in that
     * order, both as bytes in the platform default charset.
     */
    ByteArrayPair generateJwkPair() {
        try {
            addProvider();

            KeyPair keyPair = generateEphemeralKeyPair();
            String publicKeyJwk = new ECKey.Builder(
                    Curve.P_256,
                    (ECPublicKey) keyPair.getPublic()).build().toJSONString();
            String privateKeyJwk = new ECKey.Builder(
                    Curve.P_256,
                    (ECPublicKey) keyPair.getPublic()).privateKey(
                    (ECPrivateKey) keyPair.getPrivate()).build().toJSONString();

            return new ByteArrayPair(publicKeyJwk.getBytes(), privateKeyJwk.getBytes());
        } finally {
            removeProvider();
        }
    }

    /**
     * Encrypts payload to the directory-server key in dsPublicKey. An RSA key gives an
     * RSA-OAEP-256 JWE. An EC key gives an ECDH-ES JWE whose epk header is the public part of
     * ephemeralPublicJWK, with the encryption done by EcdhEncrypter using transactionId. A
     * non-empty contentEncryptionType becomes the kid header. Any other key type returns null, and
     * an unparseable key throws.
     */
    String encryptPayload(String payload, String transactionId, String contentEncryptionType, byte[] dsPublicKey, byte[] ephemeralPublicJWK) throws JOSEException, ParseException {
        try {
            addProvider();

            PublicKey publicKey = parsePublicKey(new String(dsPublicKey));
            if (publicKey instanceof RSAPublicKey) {
                JWEHeader.Builder headerBuilder = new JWEHeader.Builder(JWEAlgorithm.RSA_OAEP_256, encryptionMethod);
                if (StringUtils.isNotEmpty(contentEncryptionType)) {
                    headerBuilder.keyID(contentEncryptionType);
                }
                JWEHeader header = headerBuilder.build();
                Payload payloadObj = new Payload(payload);
                JWEObject jweObj = new JWEObject(header, payloadObj);
                JWEEncrypter encrypter = new RSAEncrypter((RSAPublicKey) publicKey);
                encrypter.getJCAContext().setKeyEncryptionProvider(bcProvider);
                jweObj.encrypt(encrypter);
                return jweObj.serialize();
            } else if (publicKey instanceof ECPublicKey) {
                // This JWK must be an EC key; any other type fails the cast with a
                // ClassCastException.
                ECKey acsJWK = (ECKey) JWK.parse(new String(ephemeralPublicJWK));
                JWEHeader.Builder headerBuilder = new JWEHeader.Builder(JWEAlgorithm.ECDH_ES, encryptionMethod).ephemeralPublicKey(acsJWK.toPublicJWK());
                if (StringUtils.isNotEmpty(contentEncryptionType)) {
                    headerBuilder.keyID(contentEncryptionType);
                }
                JWEHeader header = headerBuilder.build();

                JWEObject jweObj = new JWEObject(header, new Payload(payload));
                EcdhEncrypter encrypter = new EcdhEncrypter(acsJWK, (ECPublicKey) publicKey, transactionId);
                encrypter.getJCAContext().setKeyEncryptionProvider(bcProvider);

                jweObj.encrypt(encrypter);
                return jweObj.serialize();
            }
        } finally {
            removeProvider();
        }
        return null;
    }

    /**
     * Parses the compact JWS and builds a chain from the x5c certificates plus the DS CA
     * certificate. It checks each link, verifies the JWS with the first certificate's key and
     * returns the payload. Any failure, including the CryptoExceptions thrown inside, is rethrown
     * as a CryptoException wrapping it.
     */
    String verifySignature(String acsSignedContentStr, byte[] dsCaCertificatePem) {
        LOG.debug("Entered verifySignature, acsSignedContentStr: '" + acsSignedContentStr + "', dsCaCertificatePem: '" + new String(dsCaCertificatePem) + "'");
        try {
            addProvider();
            JWSObject acsSignedContent = JWSObject.parse(acsSignedContentStr);
            if (acsSignedContent.getHeader().getX509CertChain() == null || acsSignedContent.getHeader().getX509CertChain().size() < 1) {
                throw new CryptoException("No x5c certificates found in AcsSignedContent");
            }

            // The CA certificate may be PEM with headers or bare Base64; either way it is decoded
            // to DER before parsing.
            X509Certificate dsCaCertificate = parseCertificate(new Base64(stripPemHeaders(new String(dsCaCertificatePem))).decode());

            List<X509Certificate> acsCertChain = new ArrayList<X509Certificate>();
            for (int i = 0; i < acsSignedContent.getHeader().getX509CertChain().size(); i++) {
                // x5c entries are standard Base64, not URL-safe, DER certificates.
                acsCertChain.add(parseCertificate(((Base64) acsSignedContent.getHeader().getX509CertChain().get(i)).decode()));
            }

            // X509Certificate equality compares encoded forms, so a CA already sent in x5c is not
            // appended a second time.
            if (!acsCertChain.contains(dsCaCertificate)) {
                acsCertChain.add(dsCaCertificate);
            }

            // For each adjacent pair, certificate i must be currently valid and signed by
            // certificate i+1. For example, [leaf, intermediate, dsCa] checks leaf against
            // intermediate and intermediate against dsCa. The last certificate has only its
            // validity checked below.
            for (int i = 0; i < acsCertChain.size() - 1; i++) {
                X509Certificate issuer = acsCertChain.get(i + 1);
                acsCertChain.get(i).checkValidity();
                // getBasicConstraints returns -1 for a certificate without CA rights; the DS CA
                // itself is exempt from this check.
                if (!issuer.equals(dsCaCertificate) && issuer.getBasicConstraints() < 0) {
                    throw new CryptoException("Certificate chain contains an issuer without CA rights");
                }
                acsCertChain.get(i).verify(issuer.getPublicKey());
            }
            acsCertChain.get(acsCertChain.size() - 1).checkValidity();

            PublicKey publicKey = acsCertChain.get(0).getPublicKey();
            JWSVerifier jwsVerifier;
            if (publicKey instanceof RSAPublicKey) {
                jwsVerifier = new RSASSAVerifier((RSAPublicKey) publicKey);
            } else if (publicKey instanceof ECPublicKey) {
                jwsVerifier = new ECDSAVerifier((ECPublicKey) publicKey);
            } else {
                throw new IllegalArgumentException("Public key not supported, only RSAPublicKey and ECPublicKey allowed!");
            }

            if (acsSignedContent.verify(jwsVerifier)) {
                Log.e("MSJWE", "Signature verified! Payload:" + acsSignedContent.getPayload().toString());
                return acsSignedContent.getPayload().toString();
            } else {
                throw new CryptoException("Failed to verify JWS");
            }
        } catch (Exception e) {
            Log.e("MSJWE", "Failed to parse/verify the signature", e);
            throw new CryptoException("Failed to parse/verify the signature", e);
        } finally {
            removeProvider();
        }
    }

    /**
     * Derives the shared key from the ACS public JWK and the ephemeral private JWK and keeps its
     * second 16 bytes. It uses them as a direct key to decrypt the compact JWE ecEmvJwe and
     * returns the plaintext.
     */
    String decryptJwe(
            byte[] ecEmvJwe,
            byte[] acsPublicKeyJWK,
            byte[] ephemeralPrivateKeyJWK,
            String encryptionAlgorithmName) throws JOSEException, ParseException {
        try {
            addProvider();

            ECPublicKey acsPublicKey = ((ECKey) JWK
                    .parse(new String(acsPublicKeyJWK))).toECPublicKey();
            ECPrivateKey sdkPrivateKey = ((ECKey) JWK
                    .parse(new String(ephemeralPrivateKeyJWK))).toECPrivateKey();

            SecretKey ecDerivedSecretKeyObj = deriveSecretKey(sdkPrivateKey, acsPublicKey,
                    encryptionAlgorithmName);
            // With the 32-byte KDF output, length/2 is 16, so this takes bytes 16 to 31;
            // encryptJweWithSender uses bytes 0 to 15 instead.
            byte[] ecDerivedSecretKey = ByteUtils.subArray(
                    ecDerivedSecretKeyObj.getEncoded(),
                    ecDerivedSecretKeyObj.getEncoded().length / 2,
                    ecDerivedSecretKeyObj.getEncoded().length / 2);

            JWEObject jweObject = JWEObject.parse(new String(ecEmvJwe));
            com.nimbusds.jose.crypto.DirectDecrypter decrypter = new com.nimbusds.jose.crypto.DirectDecrypter(ecDerivedSecretKey);
            decrypter.getJCAContext().setProvider(bcProvider);
            jweObject.decrypt(decrypter);
            return jweObject.getPayload().toString();
        } finally {
            removeProvider();
        }
    }

    /**
     * Wraps ecJweBytes in a direct-key A128GCM JWE with senderId as kid and returns its compact
     * form. The key is the first 16 bytes of the same ECDH and Concat KDF derivation that
     * decryptJwe uses.
     */
    String encryptJweWithSender(
            byte[] ecJweBytes,
            byte[] acsPublicKeyJWK,
            byte[] ephemeralPrivateKeyJWK,
            String senderId,
            String encryptionAlgorithmName) throws JOSEException, ParseException {
        try {
            addProvider();

            ECPublicKey acsPublicKey = ((ECKey) JWK
                    .parse(new String(acsPublicKeyJWK))).toECPublicKey();
            ECPrivateKey sdkPrivateKey = ((ECKey) JWK
                    .parse(new String(ephemeralPrivateKeyJWK))).toECPrivateKey();
            SecretKey ecDerivedSecretKeyObj = deriveSecretKey(sdkPrivateKey, acsPublicKey,
                    encryptionAlgorithmName);
            byte[] ecDerivedSecretKey = ByteUtils.subArray(
                    ecDerivedSecretKeyObj.getEncoded(), 0, ecDerivedSecretKeyObj.getEncoded().length / 2);

            JWEHeader header = new JWEHeader.Builder(JWEAlgorithm.DIR, encryptionMethod)
                    .keyID(senderId).build();
            JWEObject jweObject = new JWEObject(header, new Payload(ecJweBytes));

            com.nimbusds.jose.crypto.DirectEncrypter encrypter = new com.nimbusds.jose.crypto.DirectEncrypter(ecDerivedSecretKey);
            encrypter.getJCAContext().setKeyEncryptionProvider(bcProvider);
            jweObject.encrypt(encrypter);

            return jweObject.serialize();
        } finally {
            removeProvider();
        }
    }

    /**
     * Only validates: the parsed certificate is discarded, and any failure becomes an
     * InvalidInputException quoting the input.
     */
    void checkX509Certificate(String x509CertificatePemStr) {
        try {
            parseCertificate(new Base64(stripPemHeaders(x509CertificatePemStr)).decode());
        } catch (Exception ex) {
            throw new InvalidInputException("X509 Certificate could not be parsed: " + x509CertificatePemStr);
        }
    }

    /**
     * Accepts every form parsePublicKey accepts, not only JWK, and turns failures into
     * InvalidInputException. Unlike the crypto operations, it does not insert bcProvider first.
     */
    void checkJwkPublicKey(String jwkPublicKey) {
        try {
            parsePublicKey(jwkPublicKey);
        } catch (Exception ex) {
            throw new InvalidInputException("JWK public key could not be parsed: " + jwkPublicKey);
        }
    }

    /**
     * Unchecked, so methods throw it without declaring it; as an inner class it can only be
     * created from a ThreeDsCrypto instance.
     */
    class CryptoException extends RuntimeException {
        CryptoException(String msg) {
            super(msg);
        }

        CryptoException(String msg, Throwable cause) {
            super(msg, cause);
        }
    }
}
