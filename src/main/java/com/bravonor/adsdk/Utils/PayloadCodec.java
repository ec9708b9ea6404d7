package com.bravonor.adsdk.Utils;

import java.nio.charset.StandardCharsets;

import com.bravonor.adsdk.codec.ByteEncoder;

/**
 * Body codec of the ad server protocol: request bodies are encoded before they are sent, and
 * answers are decoded before they are parsed.
 */
public class PayloadCodec {

    public static String encode(String body) {
        return new ByteEncoder().encode(body.getBytes(StandardCharsets.UTF_8));
    }

    public static String decode(String body) {
        return new String(new ByteEncoder().decode(body.trim()), StandardCharsets.UTF_8);
    }
}
