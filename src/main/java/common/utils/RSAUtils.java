/*
 * Turns a Base64 private key into a PrivateKey and Base64 ciphertext back into UTF-8 text, one
 * EncryptionUtil piece at a time.
 */
package common.utils;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * @Description RSA解密(PKCS#1 v1.5)
 */
public class RSAUtils {
    /** Base64的PKCS#8私钥 **/
    public static PrivateKey getPrivateKey(String privateKey) throws Exception {
        byte[] der = Base64.getDecoder().decode(privateKey);
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
    }

    /** 解密Base64密文 **/
    public static String decrypt(String data, PrivateKey privateKey) throws Exception {
        // A new Cipher per call, since a Cipher holds state and must not be shared between
        // threads.
        Cipher cipher = Cipher.getInstance("RSA");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        // Malformed Base64 throws IllegalArgumentException, and a wrong key or altered bytes fail
        // in doFinal.
        return new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
    }
}
