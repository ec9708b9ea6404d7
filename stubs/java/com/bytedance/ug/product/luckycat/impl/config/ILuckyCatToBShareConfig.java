// Stand-in for the growth SDK's share config interface ILuckyCatToBShareConfig (com.bytedance.ug.product.luckycat.impl.config).
package com.bytedance.ug.product.luckycat.impl.config;

public interface ILuckyCatToBShareConfig {
}
