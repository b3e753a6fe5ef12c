/*
 * Encrypts a request's JSON text with Triple DES in ECB mode under a fixed key and returns
 * single-line Base64, which callers send as the "params" form field.
 */
package com.zaltatia.student.other.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求参数加密：3DES加密JSON后Base64编码
 */
public final class TripleDesEncryptor {

    /**
     * Its UTF-8 bytes are used directly as the DESede key.
     */
    private static final String KEY = "zaltatia-student-jiaxiao";

    public static String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "DESede"));
        return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
