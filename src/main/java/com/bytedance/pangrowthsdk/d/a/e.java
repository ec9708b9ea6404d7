/*
 * Implements the red-dot config interface and adds no members of its own.
 */
package com.bytedance.pangrowthsdk.d.a;

import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBRedDotConfig;

public class e implements ILuckyCatToBRedDotConfig {
}
