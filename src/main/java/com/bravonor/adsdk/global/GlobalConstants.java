/*
 * Holds SDK-wide settings as public static fields: fixed version and identity strings, server
 * addresses, ad size and screen values, feature switches, and many JH_ and PT_ strings that start
 * empty. Most fields are not final, so any class can overwrite them at runtime. Every reader and
 * writer sees the same values, and no access is synchronized. In the code shown, SplashAd2 reads
 * isSerialParallel and IS_LOADSHOW_SPLIT to decide whether a loaded splash is announced and shown,
 * and it lowers collectionNum on load errors.
 */
package com.bravonor.adsdk.global;

public class GlobalConstants {
    //SDK版本号
    public static final String  SDKVERSION = "1.10.31.71";
    // SDK标识符
    public static final String PRE_SDK = "ACMEADS";
    // api版本号
    public static final String APIVERSION = "5.3";

    /**
     * Not final, so other code can point requests at a different server at runtime.
     */
    public static String HOSTNAME = "https://sdk-host.example/sdk";//远程地址
    public static String HOSTNAME_JH = "http://adexchange.example/api/v2/ad/ads";



    // 广告位宽高

    public static int Width;//(单位像素px)
    public static int Height;//(单位像素px)

    public static float PXRATIO;//像素比例 比如2.75

    public static int splashH ;//开屏高度

    public static int KJ_API_WIDTH;
    public static int KJ_API_HEIGHT;
    public static int PPI;


    public static int LEFT_AND_RIGHT_SPASE_DP;//布局两边挤进去一边或者两边的距离(单位:dp)

    /**
     * Only takes effect while isSerialParallel is false; when true, SplashAd2 skips its automatic
     * showAd and the caller must call showAd itself.
     */
    public static boolean IS_LOADSHOW_SPLIT = false;//开屏广告是否单独调用show方法才展示

    public static boolean isCanLocation = true;//是否允许获取地址位置
    public static boolean isCanReadPhone = true;//是否允许读取手机信息

    public static boolean isRegisterAddPackage = false;//是否注册包安装监听

    //广告播放加载顺序
    public static boolean isSerialParallel = false;

    //OAID信息
    public static String OAID="";

    /**
     * Final, unlike the configurable fields around it.
     */
    public static final String SP_NAME = "config_jh";

    public static String JH_REQUEST_URL="";//信息流广告jh请求路径
    public static String JH_APPID="";//广告appId
    public static String JH_CID="";//广告位id
    public static int JH_OPERATOR_DEFINE=0;//自定义key
    public static String JH_INSTALL_PACKAGENAME = "";

    public static String JH_TS = "";
    public static String JH_BL = "";
    public static String JH_RW = "";
    public static String JH_RH = "";
    public static String JH_RECOORD = "";
    public static String JH_SW = "";
    public static String JH_SH = "";
    public static String JH_NT = "";
    public static String JH_DTS = "";
    public static String JH_ETS = "";
    public static String JH_DX = "";
    public static String JH_DY = "";
    public static String JH_SDX = "";
    public static String JH_SDY = "";
    public static String JH_ADX = "";
    public static String JH_ADY = "";
    public static String JH_AUX = "";
    public static String JH_AUY = "";
    public static String JH_UX = "";
    public static String JH_UY = "";
    public static String JH_SUX = "";
    public static String JH_SUY = "";
    public static String JH_STS = "";
    public static String JH_UTS = "";
    public static String JH_MAC_DEFAULT = "02:00:00:00:00:00";//默认mac地址
    public static String JH_ABCOORD = "";
    public static String JH_UUID = "";
    public static String JH_VD = "";
    public static String JH_CA = "";
    public static String JH_LONGITUDE= "";//经度
    public static String JH_LATITUDE= "";//纬度

    public static String PT_MNC = "";
    public static String PT_MCC = "";

    /**
     * SplashAd2's splash load-error callback decrements this by one each time it runs.
     */
    public static int collectionNum = 0;

    //开屏时间配置信息
    public static int TIME_SECOND = 300;
    /**
     * Starts equal to TIME_SECOND, both 300.
     */
    public static int TIME_SECOND_VALUE = 300;

    //串联模式错误次数信息
    public static int errorTime = 0;

    public static final String CODEKEY="YOUR_CODE_KEY";

    /**
     * Stays 0 until other code stores the parent layout's height.
     */
    public static int VALUE_HEIGHT = 0;//父布局高度

}
