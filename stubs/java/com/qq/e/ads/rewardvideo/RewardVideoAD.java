// Stand-in for the Tencent GDT SDK's RewardVideoAD (com.qq.e.ads.rewardvideo): tested for by name; its members come with the wrapper that loads it.
package com.qq.e.ads.rewardvideo;

public class RewardVideoAD {
}
