/*
 * Encrypts and decrypts UTF-8 text with a cipher keyed by the given key's UTF-8 bytes and carries
 * the ciphertext as Base64; base64Replace strips the line breaks that DEFAULT Base64 output
 * contains, so the text fits in one request value.
 */
package com.dalmeto.common.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密: AES/ECB/PKCS5Padding, 密钥为key的UTF-8字节(16位即AES-128), 密文用Base64表示
 */
public class AES {

    private static final String ALGORITHM = "AES/ECB/PKCS5Padding";

    /**
     * 加密, 返回Base64字符串
     */
    public static String encrypt(String content, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        // The key bytes are used as is, so the key must encode to 16, 24 or 32 bytes or init
        // throws.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        byte[] encrypted = cipher.doFinal(content.getBytes("UTF-8"));
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }

    /**
     * 解密Base64密文
     */
    public static String decrypt(String content, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        byte[] decrypted = cipher.doFinal(Base64.decode(content, Base64.DEFAULT));
        return new String(decrypted, "UTF-8");
    }

    /**
     * 去掉Base64每76个字符插入的换行, 以便作为一个参数值提交
     */
    public static String base64Replace(String str) {
        return str.replaceAll("[\\r\\n]", "");
    }
}
