package com.bravonor.adsdk.codec;

import android.util.Base64;

/**
 * Base64 text form of the bytes the SDK sends and receives.
 */
public class ByteEncoder {

    public String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
