package com.bytedance.pangrowthsdk.d.a;

import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBShareConfig;

/**
 * 分享配置信息。
 */
public class f implements ILuckyCatToBShareConfig {
}
