package com.bravonor.adsdk.Interface;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 原生广告数据抽象类，开发者可通过此类访问/控制广告
 */
@SuppressWarnings("unused")
public interface NativeUnifiedAdData {

    /**
     * Event codes: AD_* take 1 to 4 and MEDIA_* take 5 to 15. Every value is distinct, so one
     * switch can handle them all.
     */
    int AD_CLICKED = 2;
    int AD_ERROR = 3;
    int AD_EXPOSED = 1;
    int AD_STATUS_CHANGED = 4;
    int MEDIA_CLICKED = 15;

    int MEDIA_COMPLETED = 12;
    int MEDIA_ERROR = 13;
    int MEDIA_INIT = 5;
    int MEDIA_LOADED = 8;
    int MEDIA_LOADING = 6;
    int MEDIA_PAUSE = 10;
    int MEDIA_READY = 7;
    int MEDIA_RESUME = 11;
    int MEDIA_START = 9;
    /**
     * The ext map after this is an interface field, so it is implicitly public static final. One
     * map is shared by every implementation.
     */
    int MEDIA_STOP = 14;
    // 联盟接口返回的附加字段
    Map<String, String> ext = new HashMap<>();

    /**
     * 将广告与视图绑定，参与广告计费，并为视图内容添加广点通的浮层（广告标识、icon等）。
     * <p>除此函数外，您无需做其他处理，SDK将处理好曝光、点击、安装类交互
     * <p>您需要保证：
     * <p>1.广告数据与视图的数据一致性。譬如，图片广告的图片URL、视频广告的URL、视频广告的封面图和App广告的名称、简介等内容，均需要使用
     * 此数据中的完整字段
     *
     * <blockquote>
     * <pre class="prettyprint">
     * imageView.setImageUrl(ad.getImgUrl());
     * titleView.setText(ad.getTitle());
     * descView.setText(ad.getDesc());
     * </pre>
     * </blockquote>
     * @param container        广告区域的容器View
     * @param clickableViews   可被点击的View，点击后将触发打开广告详情页面或下载应用等动作
     */
    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams adLogoParams, List<View> clickableViews);

    /**
     * 将CTA组件与开发者自定义的View绑定，从而保证CTA点击事件可被SDK正常监测到
     * @param ctaViewList 开发者自定义CTA组件(即call-to-action，如「立即下载」文字View)，该View列表必须已经被添加到广告相应的容器上，否则点击事件消息无法被传递到广告容器上
     */
    void bindCTAViews(List<View> ctaViewList);

    /**
     * 将广告与自渲染视频View绑定，参与广告计费，并为视频添加广点通的浮层（广告标识、icon等）
     * <p>除此函数外，您无需做其他处理，SDK将处理好曝光、点击、安装类交互
     * <p>您需要保证：
     * <p>1.广告数据与视频view的数据一致性。</p>
     *
     * <blockquote>
     * <pre class="prettyprint">
     * ad.bindMediaView(media, new NativeAdMediaListener() {
     *        ......
     * });
     * </pre>
     * </blockquote>
     */
    void bindMediaView(MediaView mediaView, VideoOption videoOption, NativeAdMediaListener mediaListener);

    /**
     * Ends this ad's lifetime; binding or playing it afterwards is not covered by this interface.
     */
    void destroy();

    /**
     * Compares with the com.qq.e ad data object, letting a wrapper be matched to the ad it holds.
     */
    boolean equalsAdData(NativeUnifiedADData nativeUnifiedADData);

    /**
     * Pattern type values are not defined here and come from the implementation.
     */
    int getAdPatternType();

    /**
     * 获取Android/iOS应用的价格
     *
     * @return Android/iOS应用的价格，如果是非应用类广告或无此字段，返回0.0
     */
    double getAppPrice();

    /**
     * 获取Android/iOS应用的评分
     *
     * @return Andoid/iOS应用的评分，如果是非应用类广告或无此字段，返回0
     */
    int getAppScore();

    /**
     * 获取广告可显示的状态信息，该字段可在广告展示时使用
     * <p>
     * 对于下载类广告，此状态信息包括：App的安装状态（未安装、安装中、已安装）、应用大小、下载进度、应用启动
     *
     * @return App广告的状态信息
     */
    int getAppStatus();

    /**
     * 获取Android/iOS应用的下载量信息
     * <p>
     * <p>例如：下载量50000次，就返回50000，如果是非应用类广告或无此字段，返回0
     *
     * @return Android/iOS应用的下载量信息，如果是非应用类广告或无此字段，返回0
     */
    long getDownloadCount();

    /**
     * 获取广告的eCPM
     *
     * @return 该广告eCPM，单位为 分
     */
    int getECPM();

    /**
     * 获取广告的ecpmLevel
     *
     * @return 返回该广告的 ecpmLevel
     */
    String getECPMLevel();

    /**
     * 获取推广的App、公众号或微信小程序的图标地址信息
     * <p>
     * 若广告没有图标地址返回为空
     *
     * @return 返回该广告的 iconUrl
     */
    String getIconUrl();

    /**
     * 获取可展示图片的地址
     * <p>
     * 图文样式中可获得到,若广告没有图片返回为空
     *
     * @return 返回广告的 imageUrl
     */
    List<String> getImgList();

    /**
     * 获取可展示图片的地址
     * <p>
     * 图文样式中可获得到,若广告没有图片返回为空
     *
     * @return 返回广告的 imageUrl
     */
    String getImgUrl();

    /**
     * 获取推广图片的高度信息
     * <p>
     * 若广告没有图片或没有图片高度返回为0
     *
     * @return 返回该广告图片的高度
     */
    int getPictureHeight();

    /**
     * 获取推广图片的宽度信息
     * <p>
     * 若广告没有图片或没有图片宽度返回为0
     *
     * @return 返回该广告图片的宽度
     */
    int getPictureWidth();

    /**
     * 获取下载应用时的进度条，若不是应用下载类广告，进度为0
     * @return 返回当前的进度
     */
    int getProgress();

    /**
     * 获取 CTA 按钮文字信息
     *
     * @return cta 按钮上要展示的文案信息
     */
    String getCTAText();

    /**
     * 获取广告标题信息
     *
     * @return 返回广告的标题信息，若广告无标题信息返回为空
     */
    String getTitle();

    /**
     * 获取广告描述信息
     *
     * @return 返回广告的描述信息，若广告无描述信息返回为空
     */
    String getDesc();

    /**
     * 广告是不是应用广告<br>
     *
     * @return true，广告是应用广告；否则不是应用广告
     */
    boolean isAppAd();

    /**
     * 开关关闭视频音量
     *
     * @param mute true 静音音量设置成 0，false 非静音
     */
    void setVideoMute(boolean mute);

    /**
     * 对视频广告进行预加载
     *
     * @param preloadListener 缓冲的回调监听
     */
    void preloadVideo(videoPreloadListener preloadListener);

    /**
     * 开始播放视频，如果不是视频广告，则无效
     */
    void startVideo();

    /**
     * 拿到视频当前播放的进度值
     *
     * @return 视频播放时间, 单位 ms.
     */
    int getVideoCurrentPosition();

    /**
     * 拿到视频时长
     *
     * @return 播放时长，单位 ms
     */
    int getVideoDuration();

    /**
     * 视频暂停
     */
    void pauseVideo();

    /**
     * 视频继续播放
     */
    void resumeVideo();

    /**
     * 停止播放视频
     */
    void stopVideo();

    /**
     * 负反馈
     */
    void negativeFeedback();

    /**
     * Reports video exposure, passing the cover view shown for it.
     */
    void onVideoADExposured(View cover);

    /**
     * 广告是否可跳过
     * @return 广告可否跳过
     */
    boolean isSkippable();

    /**
     * 设置开发者的广告流程监听对象
     * @param eventListener 广告事件监听
     */
    void setNativeAdEventListener(NativeAdEventListener eventListener);

    /**
     * Separate from resumeVideo, which continues video playback.
     */
    void resume();


}
