// Stand-in for the growth SDK's red-dot config interface ILuckyCatToBRedDotConfig (com.bytedance.ug.product.luckycat.impl.config).
package com.bytedance.ug.product.luckycat.impl.config;

public interface ILuckyCatToBRedDotConfig {
}
