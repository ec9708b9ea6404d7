/*
 * Static helpers for comparing dotted version strings, assembling a key string and checking
 * whether a class can be loaded. buildKey joins a number from lcm, two fixed fragments and the
 * result of md5Short. md5Short hashes its input with MD5, turns the digest into text with toHex,
 * cuts three characters out of it and passes them to encrypt. encrypt XORs those bytes and hands
 * them to ByteEncoder. No fields change, so the methods keep no state between calls.
 */
package com.bravonor.adsdk.Utils;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.bravonor.adsdk.codec.ByteEncoder;

public class SdkUtils {

    /**
     * Counts upward from 1 and returns the first number both arguments divide, e.g. lcm(4, 6)
     * tries 1 to 11 and returns 12; when a*b is 0 the loop never runs and 0 is returned.
     */
    private static int lcm(int a, int b){
        // 能被 a b同时整除的最小正整数，找不到时返回 a*b
        int lcm = 1;
        while (lcm <= a * b) {
            // 如果能被a b同时整除，就跳出循环
            if (lcm%a == 0 && lcm%b == 0) {
                return lcm;
            }
            lcm++;
        }
        return a * b;
    }

    /**
     * Returns 1, -1 or 0, or -2 when either string is null or empty; a segment that is not an
     * integer makes Integer.parseInt throw NumberFormatException.
     */
    public static int compareVersion(String version1, String version2) {
        if (TextUtils.isEmpty(version1) || TextUtils.isEmpty(version2))
            return -2;

        String[] arr1 = version1.split("\\.");
        String[] arr2 = version2.split("\\.");
        int maxLen = Math.max(arr1.length, arr2.length);

        for (int i = 0; i < maxLen; i++) {
            // A missing segment counts as -1, so a shorter version ranks below a longer one with
            // the same prefix: "1.2" vs "1.2.0" compares -1 with 0 and returns -1.
            int v1 = i < arr1.length ? Integer.parseInt(arr1[i]) : -1;
            int v2 = i < arr2.length ? Integer.parseInt(arr2[i]) : -1;
            if (v1 > v2) {
                return 1;
            } else if (v1 < v2) {
                return -1;
            } else {
                if (i == arr1.length - 1 && i == arr2.length - 1) {
                    if (v1 == v2)
                        return 0;
                }
            }
        }
        return 0;
    }

    public static String buildKey() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(lcm(10, 50));
        buffer.append(getPrefix());
        buffer.append(md5OfLetterA());
        buffer.append(getSuffix());
        return buffer.toString();
    }

    private static String md5OfLetterA() {
        return md5Short("a");
    }

    private static String getPrefix() {
        return "!wVGN";
    }

    private static String getSuffix() {
        return "kj";
    }

    public static String md5Short(String src) {
        MessageDigest md5;
        try {
            byte[] btInput = src.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            md5 = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            md5.update(btInput);
            // 获得摘要
            byte[] md = md5.digest();
            // The hex digest of MD5 has 32 characters; only the three at indexes 5 to 7 are kept
            // and then XORed and encoded by encrypt.
            String str = encrypt(toHex(md).substring(5, 8));
            return str;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable, so callers such as buildKey may append "null".
        return null;
    }

    public static String encrypt(String src) {
        byte[] bt = src.getBytes();
        for (int i = 0; i < bt.length; i++) {
            // The cast to byte keeps only the low 8 bits of 0x41f8, so each byte is in effect
            // XORed with 0xF8.
            bt[i] = (byte) (bt[i] ^ (int) 0x41f8);
        }

        ByteEncoder base64_Encoder = new ByteEncoder();

        return base64_Encoder.encode(bt);
    }

    private static final char[] hexDigits = {'0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L',
            'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};

    /**
     * Writes each byte as two characters, high nibble first, e.g. 0x3C gives "3C"; a nibble is at
     * most 15, so only the first 16 table entries are reached.
     */
    public static String toHex(byte[] b) {
        // byte[] to hex string
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            sb.append(hexDigits[(b[i] & 0xf0) >>> 4]);
            sb.append(hexDigits[b[i] & 0x0f]);
        }
        return sb.toString();
    }

    public static boolean isClassAvailable(String className) {
        boolean isAvailable = false;
        try {
            // Class.forName also runs the class's static initialisers when it finds the class.
            Class.forName(className);//如果此处找不到定义的类，就会抛出异常
            isAvailable = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            isAvailable = false;
        }
        return isAvailable;
    }
}
