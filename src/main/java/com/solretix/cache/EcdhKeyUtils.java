/*
 * Turns X.509 certificates and PEM text into RSA or EC public keys, makes P-256 key pairs, and
 * derives a 256-bit secret from an ECDH exchange. deriveSecretKey is the main path. It rebuilds
 * the peer's point with buildEcPublicKey, using the curve of the local key pair, then passes it to
 * deriveEcdhKey, which computes the shared secret and runs ConcatKDF with SHA-256. On its normal
 * path each method also moves the shared static counters stateA and stateB, and most throw when a
 * parity check on them fails. Failures in key building or derivation are logged with code 11405
 * and come back as null.
 */
package com.solretix.cache;

import com.solretix.dependencies.internal.bouncycastle.util.io.pem.PemReader;
import com.solretix.dependencies.internal.nimbusds.jose.crypto.impl.ConcatKDF;
import com.solretix.dependencies.internal.nimbusds.jose.crypto.impl.ECDH;
import com.solretix.dependencies.internal.nimbusds.jose.util.Base64URL;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.SecretKey;

public final class EcdhKeyUtils {
    // state counters; every method keeps stateA odd and stateB even
    public static int stateA = 1;
    /**
     * Shared JWK instance, passed as the java.security.Provider for key-pair generation, EC key
     * building and the ECDH secret computation.
     */
    public static final JWK provider = new JWK();
    /**
     * Only ever set to stateA plus an odd constant, modulo 128; the static block gives it 1 + 11 =
     * 12.
     */
    public static int stateB;

    static {
        int i = stateA;
        // (i & 11) + (i | 11) equals i + 11, so with stateA = 1 the sum is 12, stateB becomes 12,
        // and the even sum passes the check below.
        int sum = (i & 11) + (i | 11);
        stateB = sum % 128;
        // counter parity check
        if (sum % 2 != 0) {
            throw new NullPointerException();
        }
    }

    /**
     * Parses each certificate in the text in turn and returns the public key of the last one as an
     * RSAPublicKey. It returns null when no certificate is found, and a non-RSA key makes the cast
     * throw ClassCastException.
     */
    public static RSAPublicKey certificateToRsaKey(String rootCert)
            throws IOException, CertificateException {

        InputStream caInput = new ByteArrayInputStream(rootCert.getBytes(Charset.forName("UTF-8")));
        Certificate ca = null;

        caInput = new BufferedInputStream(caInput);
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        // An even stateB plus 51 keeps stateA odd, e.g. 12 + 51 = 63.
        stateA = (stateB + 51) % 128;

        // Each generateCertificate call consumes one certificate from the stream, so the loop ends
        // once all bytes are read, leaving ca as the last certificate.
        while (caInput.available() > 0) {
            int loopSum = stateB + 7;
            stateA = loopSum % 128;
            if (loopSum % 2 == 0) {
                cf.generateCertificate(caInput);
                throw new NullPointerException();
            }
            ca = cf.generateCertificate(caInput);
            stateB = (stateA + 33) % 128;
        }
        PublicKey rc = null;
        if (ca != null) {
            // An odd stateA plus 111 is even, e.g. 63 + 111 = 174, giving stateB 46, so the
            // throwing branch is skipped.
            int certSum = stateA + 111;
            stateB = certSum % 128;
            if (certSum % 2 != 0) {
                ca.getPublicKey();
                throw new NullPointerException();
            }
            rc = ca.getPublicKey();
            stateB = (stateA + 27) % 128;
        } else {
            stateA = (stateB + 85) % 128;
        }
        // If no certificate was parsed, rc is still null and the cast yields null.
        RSAPublicKey rsaKey = (RSAPublicKey) rc;
        int sum = stateB + 41;
        stateA = sum % 128;
        if (sum % 2 == 0) {
            throw new ArithmeticException("/ by zero");
        }
        return rsaKey;
    }

    /**
     * The peer point comes from the base64url x and y in publicKey, using the curve parameters of
     * keyPair's own public key, so both sides must use the same curve. keyPair's public key must
     * be an ECPublicKey or the cast throws. The result is whatever deriveEcdhKey returns, which is
     * null on its failure.
     */
    public static SecretKey deriveSecretKey(EcPointCoordinates publicKey, KeyPair keyPair, String algorithm) {
        int i = stateB + 49;
        stateA = i % 128;
        int i2 = i % 2;
        SecretKey secretKey = deriveEcdhKey(buildEcPublicKey(publicKey, ((ECPublicKey) keyPair.getPublic()).getParams(), provider), keyPair.getPrivate(), algorithm);
        // ((x | 75) << 1) - (x ^ 75) equals x + 75. stateA is odd after the line above, so the sum
        // is even and nothing is thrown.
        int sum = ((stateA | 75) << 1) - (stateA ^ 75);
        stateB = sum % 128;
        if (sum % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
        return secretKey;
    }

    /**
     * Computes the ECDH shared secret of privateKey and the peer key through the shared provider,
     * then asks ConcatKDF over SHA-256 for 256 bits. The other-info input is assembled from the
     * ConcatKDF helpers, with algorithm passed through Base64URL.core9 as one field.
     */
    public static SecretKey deriveEcdhKey(PublicKey peerPublicKey,
                                          PrivateKey privateKey, String algorithm) {
        SecretKey deriveEcdhSecretKey;

        try {
            // A peer key that is not an ECPublicKey throws ClassCastException here, and the catch
            // below turns it into a logged error and a null result.
            ECPublicKey peerEcPublicKey = (ECPublicKey) peerPublicKey;
            ConcatKDF concatKDF = new ConcatKDF("SHA-256");
            // derive the shared secret Z and run it through the KDF
            deriveEcdhSecretKey = concatKDF.deriveKey(
                    ECDH.deriveSharedSecret(peerEcPublicKey, privateKey, EcdhKeyUtils.provider), 256,
                    ConcatKDF.core9(ConcatKDF.core10(), ConcatKDF.core13(null),
                            ConcatKDF.core13(Base64URL.core9(algorithm)), ConcatKDF.core15(),
                            ConcatKDF.core14()));
        } catch (Exception e) {
            // Any failure, from the cast through the KDF, is logged with code 11405 and returns
            // null before the counters change, so callers must check for null.
            ErrorEvent error = new ErrorEvent(11405, "Error generating ECDH Secret Key. " + e.getLocalizedMessage());
            ErrorLogger.getInstance().log(error);
            return null;
        }
        // An even stateB plus 101 is odd, so the branch below is skipped.
        int sum = stateB + 101;
        stateA = sum % 128;
        if (sum % 2 == 0) {
            throw new NullPointerException();
        }

        return deriveEcdhSecretKey;
    }

    /**
     * Makes a fresh key pair on the named curve P-256 with the shared provider and a new
     * SecureRandom. Its public key's parameters later give buildEcPublicKey the curve for the peer
     * point.
     */
    public static KeyPair generateKeyPair()
            throws NoSuchAlgorithmException, InvalidAlgorithmParameterException {

        ECGenParameterSpec parameterSpec = new ECGenParameterSpec("P-256");
        // Generate ECDH Key
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("ECDH", provider);
        keyPairGenerator.initialize(parameterSpec, new SecureRandom());

        KeyPair keyPair = keyPairGenerator.generateKeyPair();

        // (x ^ 91) + ((x & 91) << 1) equals x + 91, so an odd stateA makes the sum even.
        int sum = (stateA ^ 91) + ((stateA & 91) << 1);
        stateB = sum % 128;
        if (sum % 2 != 0) {
            throw new NullPointerException();
        }

        return keyPair;
    }

    /**
     * Reads only the first PEM block and treats its bytes as an X.509 SubjectPublicKeyInfo for the
     * default RSA KeyFactory. If the text has no PEM block, readPemObject returns null and
     * getContent throws NullPointerException.
     */
    public static RSAPublicKey pemToRsaPublicKey(String rootPem)
            throws IOException, NoSuchAlgorithmException, InvalidKeySpecException {

        InputStream caInput = new ByteArrayInputStream(rootPem.getBytes(Charset.forName("UTF-8")));
        PemReader reader = new PemReader(new InputStreamReader(caInput));
        byte[] publicKeyPem = reader.readPemObject().getContent();

        X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(publicKeyPem);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        RSAPublicKey rsaRootPublicKey = (RSAPublicKey) keyFactory.generatePublic(pubKeySpec);
        int i = stateA;
        // Equals stateA + 5, which is even for an odd stateA.
        int sum = (i & 5) + (i | 5);
        stateB = sum % 128;
        if (sum % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
        return rsaRootPublicKey;
    }

    /**
     * The Provider parameter is named Key. x and y are decoded as unsigned big-endian magnitudes,
     * so a set top bit never makes a coordinate negative.
     */
    public static ECPublicKey buildEcPublicKey(EcPointCoordinates publicJwk, ECParameterSpec ecParameterSpec,
                                               Provider Key) {
        ECPublicKey ecPublicKey = null;
        try {
            Base64URL x = new Base64URL(publicJwk.x);
            BigInteger bigIntegerx = new BigInteger(1, x.decode());

            Base64URL y = new Base64URL(publicJwk.y);
            BigInteger bigIntegery = new BigInteger(1, y.decode());

            ECPoint pubPoint = new ECPoint(bigIntegerx, bigIntegery);

            // generate Public Key
            ECPublicKeySpec dpkSpec = new ECPublicKeySpec(pubPoint, ecParameterSpec);

            // Any exception from decoding through generatePublic goes to the catch below, which
            // logs it with code 11405 and leaves ecPublicKey null.
            KeyFactory kf = KeyFactory.getInstance("EC", Key);
            ECPublicKey peerKey = (ECPublicKey) kf.generatePublic(dpkSpec);
            stateA = ((stateB ^ 77) + ((stateB & 77) << 1)) % 128;
            ecPublicKey = peerKey;
        } catch (Exception e) {
            ErrorEvent error = new ErrorEvent(11405, "Error generating ECDH Key Pair. " + e.getLocalizedMessage());
            ErrorLogger.getInstance().log(error);
        }
        // Runs on both paths. It equals stateA + 25, which is even when stateA is odd, even though
        // the failure path skipped the stateA update.
        stateB = ((stateA & 25) + (stateA | 25)) % 128;
        return ecPublicKey;
    }

    /**
     * Follows the same PEM path as pemToRsaPublicKey, but builds the key with the default EC
     * KeyFactory.
     */
    public static ECPublicKey pemToEcPublicKey(String rootPem)
            throws IOException, NoSuchAlgorithmException, InvalidKeySpecException {

        InputStream caInput = new ByteArrayInputStream(rootPem.getBytes(Charset.forName("UTF-8")));
        PemReader reader = new PemReader(new InputStreamReader(caInput));
        byte[] publicKeyPem = reader.readPemObject().getContent();

        X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(publicKeyPem);
        KeyFactory keyFactory = KeyFactory.getInstance("EC");
        ECPublicKey ecRootPublicKey = (ECPublicKey) keyFactory.generatePublic(pubKeySpec);
        int i = stateA;
        // Equals stateA + 97, which is even for an odd stateA.
        int sum = (i & 97) + (i | 97);
        stateB = sum % 128;
        if (sum % 2 != 0) {
            throw new NullPointerException();
        }

        return ecRootPublicKey;
    }

}
