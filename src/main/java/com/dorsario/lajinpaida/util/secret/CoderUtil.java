/*
 * Encrypts and decrypts text with AES in ECB mode with PKCS5 padding under one fixed 16-byte key,
 * carrying the cipher bytes as Base64 text.
 */
package com.dorsario.lajinpaida.util.secret;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密，密文以Base64文本传递；null 原样返回
 */
public class CoderUtil {
    private static final byte[] KEY = "dorsario@lajinpd".getBytes(StandardCharsets.UTF_8);

    public static String encryptAES(String content) throws Exception {
        if (content == null) {
            return null;
        }
        // Padding rounds up to whole 16-byte blocks: 15 bytes of text give 16 cipher bytes, or 24
        // Base64 characters; NO_WRAP keeps them on one line.
        byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(content.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String decryptAES(String content) throws Exception {
        if (content == null) {
            return null;
        }
        // Input that isn't Base64 of whole blocks with valid padding throws.
        byte[] data = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(content, Base64.NO_WRAP));
        return new String(data, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode) throws Exception {
        // A fresh Cipher per call shares no state between calls or threads.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"));
        return cipher;
    }
}
