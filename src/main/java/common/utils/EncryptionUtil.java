/*
 * Inverse of RSAUtils.decrypt: decrypting each value in key order and joining the results gives
 * back the input.
 */
package common.utils;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * @Description RSA一次加密不了整段JSON: 按40个字符分段, 逐段用公钥加密成Base64, 以段号(从1起)为键依次放入map
 */
public class EncryptionUtil {
    private static final int MAX_JSON_STRING = 40;

    public Map<Object, Object> encryption(String json, String publicKey) throws Exception {
        byte[] der = Base64.getDecoder().decode(publicKey);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
        Cipher cipher = Cipher.getInstance("RSA");
        // One Cipher serves every piece, because doFinal returns it to its initialized encrypt
        // state.
        cipher.init(Cipher.ENCRYPT_MODE, key);
        Map<Object, Object> result = new LinkedHashMap<>();
        // An empty json yields an empty map.
        for (int i = 0; i < json.length(); i += MAX_JSON_STRING) {
            String piece = json.substring(i, Math.min(json.length(), i + MAX_JSON_STRING));
            byte[] encrypted = cipher.doFinal(piece.getBytes(StandardCharsets.UTF_8));
            // Key is the piece number: for 95 characters, i = 0, 40, 80 give keys 1, 2, 3, and the
            // last piece holds characters 80 to 94.
            result.put(i / MAX_JSON_STRING + 1, Base64.getEncoder().encodeToString(encrypted));
        }
        return result;
    }
}
