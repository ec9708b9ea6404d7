/*
 * Loads splash ads from several ad networks at once for one placement and shows the single best
 * one that is ready. The constructor sorts the configured collections and starts every load,
 * building one network wrapper per collection, storing it in parallelAds under a tag made of
 * adType plus priority, and giving each wrapper the shared stateListener. Each wrapper, or the
 * loader itself on a setup failure, reports through stateListener, which counts outcomes and
 * decides when to announce and show. showLoadedAd finds the winning wrapper by tag and shows it
 * once; when GlobalConstants.IS_LOADSHOW_SPLIT is set the host must call it itself.
 */
package com.bravonor.adsdk.Tools;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.AdSettings;
import com.bravonor.adsdk.BDAd.BdSplashAd;
import com.bravonor.adsdk.Interface.AdStateListener;
import com.bravonor.adsdk.Interface.KjSplashAdListener;
import com.bravonor.adsdk.Interface.KpState;
import com.bravonor.adsdk.Utils.AdRequestBuilder;
import com.bravonor.adsdk.Utils.AdSdkInitializer;
import com.bravonor.adsdk.Utils.AndroidUtil;
import com.bravonor.adsdk.Utils.ConfigPrefs;
import com.bravonor.adsdk.Utils.SdkUtils;
import com.bravonor.adsdk.bean.newSwitchData;
import com.bravonor.adsdk.bean.parallelData;
import com.bravonor.adsdk.jzt.JztSplashAd;
import com.bravonor.adsdk.splash.SplashAdLoader;
import com.bravonor.adsdk.splash2.SplashAd2;
import com.bravonor.adsdk.global.GlobalConstants;
import com.bravonor.adsdk.csj.CsjAdListener;
import com.bravonor.adsdk.csj.CsjExpressSplashAd;
import com.bravonor.adsdk.csj.CsjSplashAd;
import com.bravonor.adsdk.splash4.DirectSplashAd;
import com.bravonor.adsdk.splash4.GdtSplashAd;
import com.bravonor.adsdk.splash4.SplashImageAd;
import com.bravonor.adsdk.view.roundView;
import com.qq.e.comm.managers.status.SDKStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ParallelSplashAdLoader {

    /**
     * Each wrapper field holds the last wrapper created of its kind; parallelAds keeps every one,
     * so a second collection of the same kind overwrites the field but not the list entry.
     */
    private DirectSplashAd directSplashAd;
    private Activity activity;
    private String posId;
    private ViewGroup adContainer;
    private AdStateListener adStateListener;
    private KjSplashAdListener splashListener;
    private String adTypeTag = "";
    private com.bravonor.adsdk.splash3.SplashAd2 ksSplashAd;
    private SplashAd2 overlaySplashAd;
    private com.bravonor.adsdk.splash4.SplashAd2 gdtExpressAd;
    private SplashImageAd splashImageAd;
    private GdtSplashAd gdtSplashAd;
    private JztSplashAd jztSplashAd;
    private SplashAdLoader apiSplashAd;
    private roundView roundView;
    private CsjExpressSplashAd csjExpressAd;
    private CsjSplashAd csjSplashAd;
    private BdSplashAd baiduSplashAd;
    /**
     * onlyRegionClick and shakeEnabled come from the switch data and are only passed on to the
     * wrappers that accept them.
     */
    private int onlyRegionClick;
    private int shakeEnabled;
    /**
     * Result of comparing the integrated GDT SDK version; set while loading and read again in
     * showLoadedAd to pick the same wrapper class that loadSubAd built.
     */
    private int sdkVersionStatus = 0;
    /**
     * successAds and failedAds hold parallelData entries with a null object; they exist only for
     * ranking and counting outcomes, while parallelAds holds the real wrappers.
     */
    private List<parallelData> successAds = new ArrayList<>();
    private List<parallelData> failedAds = new ArrayList<>();
    private int adWidth;
    private int adHeight;
    /**
     * Sorted in the constructor and shrunk by stateListener as collections fail, so its head is
     * always the best collection still in play.
     */
    private List<newSwitchData.adCollection> adCollections;


    /**
     * Set once a wrapper's show call has been made; every later show attempt and load decision is
     * skipped.
     */
    private boolean adShown = false;

    /**
     * Shared scratch flag: loadAdByType sets it per collection and loadSubAd reads it in the same
     * call, so it is only valid during that synchronous call.
     */
    private boolean isPrimary = false;
    /**
     * Keeps splashListener.onADLoaded from firing twice when several results arrive after the top
     * collection has loaded.
     */
    private boolean adReady = false;

    /**
     * Number of collections at start; stateListener compares successes plus failures with it to
     * know that every collection has answered.
     */
    private int collectionCount = 0;

    /**
     * Rebuilt on each failure as the current collections minus the failing tag; left empty when
     * nothing else remains, in which case adCollections is kept.
     */
    private List<newSwitchData.adCollection> remainingCollections = new ArrayList<>();


    public ParallelSplashAdLoader(Activity activity, ViewGroup adContainer, String posId, roundView roundView, AdStateListener adStateListener, KjSplashAdListener splashListener, int adWidth, int adHeight, newSwitchData switchData) {
        this.activity = activity;
        this.adContainer = adContainer;
        this.posId = posId;
        this.roundView = roundView;
        this.adStateListener = adStateListener;
        this.splashListener = splashListener;
        this.adWidth = adWidth;
        this.adHeight = adHeight;
        // Only these two switch values and the collection list are read from switchData; the
        // loader keeps no reference to it.
        onlyRegionClick = switchData.getOnlyRegionClick();
        shakeEnabled = switchData.getIsShake();

        adCollections = switchData.getAdCollections();
        // Sorting here fixes which collection is first, which decides isPrimary and the ranking
        // that stateListener checks against.
        Collections.sort(adCollections);
        collectionCount = adCollections.size();
        // The global counter is decremented by each setup failure; when it reaches zero
        // stateListener reports overall failure.
        GlobalConstants.collectionNum = adCollections.size();

        // Loading starts from the constructor, so results may reach stateListener before the
        // caller holds the loader.
        loadCollections();

    }


    /**
     * Clears outcome lists, then starts one load per collection in sorted order; loads run in
     * parallel and report asynchronously.
     */
    private void loadCollections() {
        successAds.clear();
        failedAds.clear();

        // Iterates a copy so that stateListener trimming adCollections during a synchronous
        // failure cannot disturb the loop.
        List<newSwitchData.adCollection> sortedCollection = new ArrayList<>();
        sortedCollection.addAll(adCollections);
        int collectionSize = sortedCollection.size();

        for (int i = 0; i < collectionSize; i++) {
            // The tag passed here, adType followed by priority, is the key every later lookup
            // uses; for adType "tt" and priority 2 it is "tt2".
            loadAdByType(sortedCollection.get(i).getAdType(), sortedCollection.get(i).getAppID(), sortedCollection.get(i).getAdZoneId(), sortedCollection.get(i).getTemplateType(), sortedCollection.get(i).getPriority(), sortedCollection.get(i).getAdType() + sortedCollection.get(i).getPriority(),sortedCollection.get(i).getCodeZoneType());

        }
    }


    //记录按下和抬起时的触摸坐标
    private void recordTouch(View view, MotionEvent event) {
        // Stores press and release times and positions into GlobalConstants strings; getX/getY are
        // relative to the container, getRawX/getRawY to the screen.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // One timestamp fills both start and down fields so they agree exactly; ACTION_UP
                // does the same for end and up.
                GlobalConstants.JH_STS = GlobalConstants.JH_DTS = System.currentTimeMillis() + "";
                GlobalConstants.JH_DX = GlobalConstants.JH_ADX = ((int) event.getX()) + "";
                GlobalConstants.JH_DY = GlobalConstants.JH_ADY = ((int) event.getY()) + "";
                GlobalConstants.JH_SDX = ((int) event.getRawX()) + "";
                GlobalConstants.JH_SDY = ((int) event.getRawY()) + "";
                break;
            case MotionEvent.ACTION_UP:
                GlobalConstants.JH_ETS = GlobalConstants.JH_UTS = System.currentTimeMillis() + "";
                GlobalConstants.JH_UX = GlobalConstants.JH_AUX = ((int) event.getX()) + "";
                GlobalConstants.JH_UY = GlobalConstants.JH_AUY = ((int) event.getY()) + "";
                GlobalConstants.JH_SUX = ((int) event.getRawX()) + "";
                GlobalConstants.JH_SUY = ((int) event.getRawY()) + "";
                break;
        }
    }

    /**
     * Builds and registers the wrapper for one collection, or, when its SDK is absent or cannot
     * start, runs the failure path: decrement the global count, store the reason for the primary
     * collection, notify adStateListener, then report "error" to stateListener.
     */
    private void loadAdByType(String adType, String appID, String adZoneId, String templateType, int priority, String adCollectionTag,String codeZoneType) {

        // Timeout in seconds taken from preferences; a stored 0 means unset and falls back to 3,
        // so a value of 5 gives configTime 5.
        int configTime;
        if (ConfigPrefs.getIntValue(activity, "bravonor_splash_overtime") != 0){
            configTime = ConfigPrefs.getIntValue(activity, "bravonor_splash_overtime");
        } else {
            configTime = 3;
        }

        // Compares only adType, so any collection sharing the first collection's network is
        // treated as primary too.
        isPrimary = adType.equals(adCollections.get(0).getAdType());

        if ("".equals(adType)) {

            // Branches pick the network by comparing adType with a fixed literal and construct
            // that network's wrapper; the 1 passed to wrappers is the same in every branch.
            overlaySplashAd = new SplashAd2(activity, adContainer, posId, adStateListener, splashListener, roundView, adTypeTag,1,stateListener,isPrimary,adCollectionTag,adWidth,adHeight,onlyRegionClick,shakeEnabled);
            parallelAds.add(new parallelData(overlaySplashAd,adCollectionTag,priority,codeZoneType));
        } else if ("".equals(adType)){
            if (SdkUtils.isClassAvailable("com.baidu.mobads.sdk.api.SplashAd")) {
                // A result of 1 from compareVersion rejects the installed SDK: both listeners get
                // the error and the method returns with no wrapper registered.
                if (SdkUtils.compareVersion("", AdSettings.getSDKVersion()) == 1) {
                    splashListener.onFailed("版本不得低于Baidu_MobAds_SDK-release_v9.16");
                    adStateListener.error("", "版本不得低于Baidu_MobAds_SDK-release_v9.16", "", adZoneId, "", 1);
                    return;
                }
                // The network SDK is initialised before its wrapper is built, since the wrapper
                // starts requesting from it.
                AdSdkInitializer.initBaiduSdk(activity,appID);
                baiduSplashAd = new BdSplashAd(activity, adZoneId, appID, splashListener, adContainer, adStateListener, 1, roundView, adWidth,stateListener,isPrimary,adCollectionTag);
                parallelAds.add(new parallelData(baiduSplashAd,adCollectionTag,priority,codeZoneType));
            } else {
                Log.e("AdSDK", "BD sdk not import , will do nothing");
                // The decrement comes before stateListener.onAdLoaded, because that callback
                // checks for zero at its end and must see this failure.
                GlobalConstants.collectionNum--;
                // Only the primary collection's reason is saved, so the message passed to onFailed
                // describes the first-ranked network.
                if (isPrimary){
                    ConfigPrefs.putStringValue(activity, "splashError", "BD sdk not import , will do nothing");
                }
                adStateListener.error("", "BD sdk not import , will do nothing", "", adZoneId, "", 1);
                // Reporting "error" lets stateListener count this collection as answered and drop
                // it from the ranking.
                stateListener.onAdLoaded("error", adCollectionTag, codeZoneType);
                return;
            }

        } else if ("".equals(adType)) {
            if (SdkUtils.isClassAvailable("")) {
                AdSdkInitializer.initGdtSdk(activity,appID);
                // If reading the version throws, sdkVersion keeps its initial value and the
                // comparison below decides with it.
                String sdkVersion = "";
                try {
                    sdkVersion = SDKStatus.getIntegrationSDKVersion();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only a result of 1 counts as latest, choosing GdtSplashAd over DirectSplashAd in
                // loadSubAd.
                sdkVersionStatus = SdkUtils.compareVersion("", sdkVersion);
                boolean isLatest = false;
                if (sdkVersionStatus == 1) {
                    isLatest = true;
                }
                loadSubAd(isLatest,appID, adZoneId, adCollectionTag, priority, configTime,codeZoneType);

            } else {
                Log.e("AdSDK", "GDT sdk not import , will do nothing");
                GlobalConstants.collectionNum--;
                if (isPrimary){
                    ConfigPrefs.putStringValue(activity, "splashError", "GDT sdk not import , will do nothing");
                }
                adStateListener.error("", "GDT sdk not import , will do nothing", "", adZoneId, "", 1);
                stateListener.onAdLoaded("error", adCollectionTag, codeZoneType);
                return;
            }
        } else if ("tt".equals(adType)) {
            if (SdkUtils.isClassAvailable("com.bytedance.sdk.openadsdk.TTSplashAd")) {
                // The init answers later, when isPrimary may hold a later collection's flag.
                final boolean primary = isPrimary;
                // The wrapper is created only inside the init callback, so it joins parallelAds
                // later than wrappers built synchronously; showLoadedAd finds it once it is there.
                AdSdkInitializer.initTTAdSdk(activity, appID, new CsjAdListener() {
                    @Override
                    public void onInitSuccess() {

                        // codeZoneType chooses between the plain and express wrapper; showLoadedAd
                        // makes the same check to cast the stored object back.
                        if ("".equals(codeZoneType)){
                            csjSplashAd = new CsjSplashAd(activity, adZoneId, splashListener, adContainer, adStateListener, roundView, 1, stateListener, primary, adCollectionTag,codeZoneType,adWidth,adHeight,onlyRegionClick);
                            parallelAds.add(new parallelData(csjSplashAd,adCollectionTag,priority,codeZoneType));
                        }else {
                            csjExpressAd = new CsjExpressSplashAd(activity, adZoneId, splashListener, adContainer, adStateListener, roundView, configTime, 1, templateType, stateListener, primary, adCollectionTag, adWidth, adHeight);
                            parallelAds.add(new parallelData(csjExpressAd, adCollectionTag, priority, codeZoneType));
                        }

                    }

                    @Override
                    public void onInitFailed(int code, String message) {
                        // Same failure path as the synchronous branches, but reached from the
                        // callback, using the captured primary flag.
                        GlobalConstants.collectionNum--;
                        if (primary){
                            ConfigPrefs.putStringValue(activity, "splashError", code + ":" + message);
                        }
                        adStateListener.error("tt", "" + code + ":" + message, "", adZoneId, "", 1);
                        stateListener.onAdLoaded("error", adCollectionTag, codeZoneType);
                    }
                });

            } else {
                Log.e("AdSDK", "CSJ sdk not import , will do nothing");
                GlobalConstants.collectionNum--;
                if (isPrimary){
                    ConfigPrefs.putStringValue(activity, "splashError", "CSJ sdk not import , will do nothing");
                }
                adStateListener.error("tt", "CSJ sdk not import , will do nothing", "", adZoneId, "", 1);
                stateListener.onAdLoaded("error", adCollectionTag, codeZoneType);
                return;
            }
        } else if ("".equals(adType)) {
            if (SdkUtils.isClassAvailable("com.kwad.sdk.api.KsAdSDK")) {
                AdSdkInitializer.initKuaishouSdk(activity,appID);
                // The Kuaishou wrapper class shares the SplashAd2 simple name with two other
                // packages, hence the full name.
                ksSplashAd = new com.bravonor.adsdk.splash3.SplashAd2(activity, adZoneId, splashListener, adStateListener, adContainer, 1, roundView,stateListener,isPrimary,adCollectionTag);
                parallelAds.add(new parallelData(ksSplashAd,adCollectionTag,priority,codeZoneType));
            } else {
                Log.e("AdSDK", "KS sdk not import , will do nothing");
                GlobalConstants.collectionNum--;
                if (isPrimary){
                    ConfigPrefs.putStringValue(activity, "splashError", "KS sdk not import , will do nothing");
                }
                adStateListener.error("", "KS sdk not import , will do nothing", "", adZoneId, "", 1);
                stateListener.onAdLoaded("error", adCollectionTag, codeZoneType);
                return;
            }
        } else if ("".equals(adType)) {

            if (SdkUtils.isClassAvailable("")) {
                AdSdkInitializer.initJadYunSdk(activity,appID);
                jztSplashAd = new JztSplashAd(activity, adZoneId, splashListener, adContainer, adStateListener, configTime, 1, stateListener,isPrimary,adCollectionTag);
                parallelAds.add(new parallelData(jztSplashAd,adCollectionTag,priority,codeZoneType));
            } else {
                Log.e("AdSDK", "JZT sdk not import , will do nothing");
                GlobalConstants.collectionNum--;
                if (isPrimary){
                    ConfigPrefs.putStringValue(activity, "splashError", "JZT sdk not import , will do nothing");
                }
                adStateListener.error("", "JZT sdk not import , will do nothing", "", adZoneId, "", 1);
                stateListener.onAdLoaded("error", adCollectionTag, codeZoneType);
                return;
            }
        }else {
            // Any other adType is accepted only when AndroidUtil.containsApi recognises it;
            // otherwise the collection fails silently apart from the counter and state report.
            if (AndroidUtil.containsApi(adType)) {
                // Touch positions are recorded for the container while the ad is shown; returning
                // false leaves the event to the normal view handling.
                adContainer.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        recordTouch(v, event);

                        return false;
                    }
                });
                apiSplashAd = new SplashAdLoader(activity, adContainer, roundView, adStateListener, splashListener, posId, adZoneId, adType, 1, stateListener, isPrimary,adCollectionTag,adWidth,adHeight,onlyRegionClick,shakeEnabled);
                parallelAds.add(new parallelData(apiSplashAd,adCollectionTag,priority,codeZoneType));
            }else {
                GlobalConstants.collectionNum--;
                // This report uses a fixed tag rather than adCollectionTag, so stateListener finds
                // no matching collection and keeps the default priority 100.
                stateListener.onAdLoaded("error", "", codeZoneType);
                return;
            }
        }

    }

    /**
     * Chooses one of three GDT-side wrappers by codeZoneType and registers it with its tag,
     * priority and codeZoneType so showLoadedAd can cast it back.
     */
    private void loadSubAd(boolean isLatest,String appId,String adZoneId,String adCollectionTag,int priority,int configTime,String codeZoneType) {
        if (codeZoneType.equals("")) {
            // This wrapper needs the Glide OkHttp integration; without it the collection takes the
            // standard failure path.
            if (!AdRequestBuilder.hasGlideOkHttp()) {
                GlobalConstants.collectionNum--;
                if (isPrimary){
                    ConfigPrefs.putStringValue(activity, "splashError", "import com.github.bumptech.glide:okhttp3-integration:x.x.x@aar, will do nothing");
                }
                adStateListener.error("", "import com.github.bumptech.glide:okhttp3-integration:x.x.x@aar, will do nothing", "", adZoneId, "", 1);
                stateListener.onAdLoaded("error", adCollectionTag, codeZoneType);
                return;
            }
            gdtExpressAd = new com.bravonor.adsdk.splash4.SplashAd2(activity, adContainer, roundView, adZoneId, splashListener, adStateListener, 1, stateListener, isPrimary, adCollectionTag, codeZoneType,adWidth,onlyRegionClick,shakeEnabled);
            parallelAds.add(new parallelData(gdtExpressAd,adCollectionTag,priority,codeZoneType));
        }else if (codeZoneType.equals("")) {
            splashImageAd = new SplashImageAd(activity, adContainer, roundView, adZoneId, adTypeTag, splashListener, adStateListener, 1, stateListener, isPrimary, adCollectionTag, codeZoneType,adWidth,onlyRegionClick);
            parallelAds.add(new parallelData(splashImageAd,adCollectionTag,priority,codeZoneType));
        }else {
            // isLatest reflects sdkVersionStatus == 1 from loadAdByType.
            if (isLatest) {
                gdtSplashAd = new GdtSplashAd(activity, appId, adZoneId, splashListener, adContainer, adStateListener, roundView, configTime, 1, stateListener, isPrimary, adCollectionTag);
                parallelAds.add(new parallelData(gdtSplashAd, adCollectionTag, priority, codeZoneType));
            } else {
                directSplashAd = new DirectSplashAd(activity, adZoneId, splashListener, adContainer, adStateListener, configTime, 1, stateListener, isPrimary, adCollectionTag);
                parallelAds.add(new parallelData(directSplashAd, adCollectionTag, priority, codeZoneType));
            }
        }
    }


    /**
     * Real wrappers keyed by tag; the only list whose entries have a non-null object, and the one
     * showLoadedAd searches.
     */
    List<parallelData> parallelAds = new ArrayList<>();
    /**
     * Single callback shared by every wrapper: it records an outcome, trims failed collections,
     * and decides whether to announce and show, or to report total failure.
     */
    private KpState stateListener = new KpState() {
        @Override
        public void onAdLoaded(String state, String adType,String codeZoneType) {

            // The tag is adType + priority, and the priority may have more than one digit.
            int priority = 100;
            for (int i = 0; i < adCollections.size(); i++) {
                if ((adCollections.get(i).getAdType() + adCollections.get(i).getPriority()).equals(adType)) {
                    priority = adCollections.get(i).getPriority();
                }
            }

            // The entry keeps only tag, priority and codeZoneType so successAds can be sorted
            // against the ranking.
            if ("success".equals(state)){
                successAds.add(new parallelData(null,adType,priority,codeZoneType));
            }
            if ("error".equals(state)){
                failedAds.add(new parallelData(null,adType,priority,codeZoneType));
            }

            // For collections "a1", "b2", "c3", an error on "a1" leaves remainingCollections as
            // "b2", "c3", so "b2" becomes the head that a success must match.
            if ("error".equals(state)){
                remainingCollections.clear();
                for (int i = 0; i < adCollections.size(); i++) {
                    if (!adType.equals(adCollections.get(i).getAdType() + adCollections.get(i).getPriority())) {
                        remainingCollections.add(adCollections.get(i));
                    }
                }
            }

            // The list is only replaced when something remains, so after the last collection fails
            // adCollections still holds it.
            if (remainingCollections.size() > 0) {
                adCollections.clear();
                adCollections.addAll(remainingCollections);
            }

            // Nothing is announced or shown once an ad has been displayed.
            if (!adShown) {
                if (successAds.size() > 0) {
                    Collections.sort(successAds);
                }
                if (adCollections.size() > 0) {
                    Collections.sort(adCollections);
                }

                // Shows immediately when the best loaded ad is the best collection still in play;
                // lower-ranked successes wait until better ones fail or all have answered.
                if (successAds.size() > 0 && successAds.get(0).getAdType().equals(adCollections.get(0).getAdType() + adCollections.get(0).getPriority())) {
                    // onADLoaded fires once here even though later results can pass this check
                    // again.
                    if (!adReady) {
                        splashListener.onADLoaded();
                    }
                    adReady = true;
                    // When load and show are split, the host calls showLoadedAd later instead.
                    if (!GlobalConstants.IS_LOADSHOW_SPLIT) {
                        showLoadedAd();
                    }
                }else if (successAds.size()+failedAds.size() == collectionCount && !adReady){
                    if (successAds.size() > 0) {
                        splashListener.onADLoaded();
                    }
                    if (!GlobalConstants.IS_LOADSHOW_SPLIT) {
                        showLoadedAd();
                    }
                }
            }

            // Reaches zero only after enough collections were counted down as failed, then reports
            // the primary's stored reason to the caller.
            if (GlobalConstants.collectionNum == 0){
                splashListener.onFailed(ConfigPrefs.getStringValue(activity, "splashError"));
            }
        }
    };

    /**
     * Shows the highest-ranked success by finding its wrapper in parallelAds, checking the
     * wrapper's own ready flag and calling its show method; does nothing if nothing succeeded or
     * an ad is already shown.
     */
    public void showLoadedAd() {
        if (successAds.size() > 0) {
            Collections.sort(successAds);
        }

        if (successAds == null || successAds.size() == 0){
            return;
        }

        // showNumber 1 means only the head of successAds is tried; if its wrapper is not ready
        // nothing is shown and adShown stays false, so a later call can try again.
        int showNumber = 1;
        boolean isShowed = false;
        for (int i = 0; i < showNumber; i++) {
            if (adShown){
                break;
            }
            // The tag decides the branch by the network text it contains, and the exact tag
            // selects the wrapper in parallelAds.
            String adType = successAds.get(i).getAdType();


            if (adType.contains("")) {

                for (int j = 0; j < parallelAds.size(); j++) {
                    // Tags are unique per collection, so at most one wrapper matches; the inner
                    // break stops after the first successful show.
                    if (parallelAds.get(j).getAdType().equals(adType)){

                        if (parallelAds != null && parallelAds.get(j) != null && parallelAds.get(j).getObject() != null) {

                            if (((SplashAd2) parallelAds.get(j).getObject()).isLoaded()) {
                                ((SplashAd2) parallelAds.get(j).getObject()).showAd();
                                isShowed = true;
                                break;
                            }
                        }

                    }

                }

                // Each branch copies isShowed into adShown and leaves the outer loop, so a second
                // show cannot happen.
                if (isShowed){
                    adShown = isShowed;
                    break;
                }
                isShowed = false;

            } else if (adType.contains("tt")) {

                for (int j = 0; j < parallelAds.size(); j++) {
                    if (parallelAds.get(j).getAdType().equals(adType)){
                        // Same codeZoneType test as at creation, so the cast matches the class
                        // that was built.
                        if ("".equals(parallelAds.get(j).getCodeZoneType())){
                            if (parallelAds != null && parallelAds.get(j) != null && parallelAds.get(j).getObject() != null) {
                                if (((CsjSplashAd) parallelAds.get(j).getObject()).isReady()) {
                                    ((CsjSplashAd) parallelAds.get(j).getObject()).showAd();
                                    isShowed = true;
                                    break;
                                }
                            }
                        }else {
                            if (parallelAds != null && parallelAds.get(j) != null && parallelAds.get(j).getObject() != null) {
                                if (((CsjExpressSplashAd) parallelAds.get(j).getObject()).isReady()) {
                                    ((CsjExpressSplashAd) parallelAds.get(j).getObject()).showAd();
                                    isShowed = true;
                                    break;
                                }
                            }
                        }

                    }

                }

                if (isShowed){
                    adShown = isShowed;
                    break;
                }
                isShowed = false;

            } else if (adType.contains("")) {

                for (int j = 0; j < parallelAds.size(); j++) {
                    if (parallelAds.get(j).getAdType().equals(adType)){
                        // These codeZoneType tests repeat loadSubAd's so each cast matches the
                        // class stored for the tag.
                        if ("".equals(parallelAds.get(j).getCodeZoneType())){
                            if (parallelAds != null && parallelAds.get(j) != null && parallelAds.get(j).getObject() != null) {
                                // For this wrapper, showing means calling loadAdImage once
                                // isAdLoaded reports true.
                                if (((com.bravonor.adsdk.splash4.SplashAd2) parallelAds.get(j).getObject()).isAdLoaded()) {
                                    ((com.bravonor.adsdk.splash4.SplashAd2) parallelAds.get(j).getObject()).loadAdImage();
                                    isShowed = true;
                                    break;
                                }
                            }
                        }else if ("".equals(parallelAds.get(j).getCodeZoneType())){
                            if (parallelAds != null && parallelAds.get(j) != null && parallelAds.get(j).getObject() != null) {
                                if (((SplashImageAd) parallelAds.get(j).getObject()).isReady()) {
                                    ((SplashImageAd) parallelAds.get(j).getObject()).showAd();
                                    isShowed = true;
                                    break;
                                }
                            }
                        }else if (sdkVersionStatus == 1) {
                            // sdkVersionStatus == 1 here matches isLatest in loadSubAd, separating
                            // GdtSplashAd from DirectSplashAd.
                            if (parallelAds != null && parallelAds.get(j) != null && parallelAds.get(j).getObject() != null) {
                                if (((GdtSplashAd) parallelAds.get(j).getObject()).isReady()) {
                                    ((GdtSplashAd) parallelAds.get(j).getObject()).showAd();
                                    isShowed = true;
                                    break;
                                }
                            }
                        }else {
                            if (parallelAds != null && parallelAds.get(j) != null && parallelAds.get(j).getObject() != null) {
                                if (((DirectSplashAd) parallelAds.get(j).getObject()).isReady()) {
                                    ((DirectSplashAd) parallelAds.get(j).getObject()).showAd();
                                    isShowed = true;
                                    break;
                                }
                            }
                        }
                    }

                }

                if (isShowed){
                    adShown = isShowed;
                    break;
                }
                isShowed = false;

            } else if (adType.contains("")) {

                for (int j = 0; j < parallelAds.size(); j++) {
                    if (parallelAds.get(j).getAdType().equals(adType)){
                        if (parallelAds != null && parallelAds.get(j) != null && parallelAds.get(j).getObject() != null) {

                            if (((com.bravonor.adsdk.splash3.SplashAd2) parallelAds.get(j).getObject()).isLoaded()) {
                                ((com.bravonor.adsdk.splash3.SplashAd2) parallelAds.get(j).getObject()).showAd();
                                isShowed = true;
                                break;
                            }
                        }
                    }

                }

                if (isShowed){
                    adShown = isShowed;
                    break;
                }
                isShowed = false;

            } else if (adType.contains("")) {

                for (int j = 0; j < parallelAds.size(); j++) {
                    if (parallelAds.get(j).getAdType().equals(adType)){
                        if (parallelAds != null && parallelAds.get(j) != null && parallelAds.get(j).getObject() != null) {
                            // The Baidu wrapper uses its own names, isADReady and showBdSplash,
                            // for the same ready check and show.
                            if (((BdSplashAd) parallelAds.get(j).getObject()).isADReady()) {
                                ((BdSplashAd) parallelAds.get(j).getObject()).showBdSplash();
                                isShowed = true;
                                break;
                            }
                        }
                    }

                }

                if (isShowed){
                    adShown = isShowed;
                    break;
                }
                isShowed = false;

            } else if (adType.contains("")) {

                for (int j = 0; j < parallelAds.size(); j++) {
                    if (parallelAds.get(j).getAdType().equals(adType)){

                        if (parallelAds != null && parallelAds.get(j) != null && parallelAds.get(j).getObject() != null) {

                            if (((JztSplashAd) parallelAds.get(j).getObject()).isReady()) {
                                ((JztSplashAd) parallelAds.get(j).getObject()).showAd();
                                isShowed = true;
                                break;
                            }
                        }

                    }

                }

                if (isShowed){
                    adShown = isShowed;
                    break;
                }
                isShowed = false;

            }else if (adType.contains("api")) {

                for (int j = 0; j < parallelAds.size(); j++) {
                    if (parallelAds.get(j).getAdType().equals(adType)) {
                        if (parallelAds != null && parallelAds.get(j) != null && parallelAds.get(j).getObject() != null) {
                            if (((SplashAdLoader) parallelAds.get(j).getObject()).isLoaded()) {
                                // The touch listener is installed again right before display so
                                // press and release data is captured for this ad.
                                adContainer.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        recordTouch(v, event);

                                        return false;
                                    }
                                });
                                ((SplashAdLoader) parallelAds.get(j).getObject()).apiListener.onAdShowApi(null,null);
                                // The API wrapper is shown by calling its apiListener.onAdShowApi
                                // with null arguments.
                                isShowed = true;
                                break;
                            }
                        }
                    }

                }

                if (isShowed){
                    adShown = isShowed;
                    break;
                }
                isShowed = false;
            }

        }

    }
}
