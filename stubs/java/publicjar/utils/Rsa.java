// Stand-in for publicjar (the maker's helper jar, not served): RSA sign helper holding the public half of the stand-in backend's key (private half: stubs/server/rsa_private_key.txt).
package publicjar.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class Rsa {
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    /** 公钥 (X.509, Base64) */
    private static final String PUBLIC_KEY =
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDMFWiCQ50HQLHWJHJEYwJM6tsjvJhgx+uiuLfz"
            + "7gyBDnNSWnSTinPsgIiqpg2UX1YJ7JoNquB9v9ems9FKZ7jUFGE0Ix7T7NELCr6MyVSwaMcRD5Ax"
            + "kNDx45GxTnPGzmZ2tRMceSPnxMENYyVLo2G1dpLoUo2le4cDnGSP9oZgjwIDAQAB";

    /**
     * 公钥加密, 结果为Base64 (请求的sign)
     */
    public static String encryptByPublic(String content) {
        try {
            byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 公钥解密后台用私钥加密的Base64内容 (返回的sign)
     */
    public static String decryptByPublic(String content) {
        try {
            byte[] data = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(content, Base64.DEFAULT));
            return new String(data, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher cipher(int mode) throws GeneralSecurityException {
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, key);
        return cipher;
    }
}
