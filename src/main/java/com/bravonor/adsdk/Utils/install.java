/*
 * Installs a downloaded APK and reports its install events for the ad described by
 * pendingFileInfo. installAPK stores the FileInfo and the application context. If the target
 * package is already installed, it launches that package. Otherwise it reports "inststart", opens
 * the system installer with an ACTION_VIEW intent, and registers the static package receiver at
 * most once, as tracked by GlobalConstants.isRegisterAddPackage. The receiver unregisters on the
 * first broadcast for the pending package (or any package when none is pending). For an add or
 * replace it sends "instsucc" and the tracker URLs, then clears pendingFileInfo. Because the state
 * is static, a second installAPK before the broadcast replaces the pending FileInfo.
 */
package com.bravonor.adsdk.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.bravonor.adsdk.api.Interface.ReqCallBack;
import com.bravonor.adsdk.bean.FileInfo;
import com.bravonor.adsdk.global.GlobalConstants;
import com.bravonor.adsdk.http.AdHttpClient;
import com.bravonor.adsdk.service.DownloadService;

import java.io.File;

public class install {

    // 自拉安装时待上报的事件信息
    private static FileInfo pendingFileInfo = null;
    /**
     * Created once in the static initializer, so the same instance is registered and unregistered
     * across installs.
     */
    private static BroadcastReceiver installReceiver;

    static {
        installReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The receiver field check guards against a broadcast arriving before the field is
                // assigned.
                if (context == null || installReceiver == null) {
                    return;
                }
                // Only a broadcast for the package being installed is ours; others leave it pending.
                if (pendingFileInfo != null && intent != null && intent.getData() != null
                        && !intent.getData().getSchemeSpecificPart().equals(pendingFileInfo.getTargetPack())) {
                    return;
                }
                
                // 注销接收器
                context.unregisterReceiver(installReceiver);
                GlobalConstants.isRegisterAddPackage = false;
                
                // An add or replace of the target package triggers the reports. Its removal only
                // unregisters and keeps pendingFileInfo.
                if (intent != null && (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())
                        || Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()))) {
                    if (pendingFileInfo != null) {
                        // Sent through reportAdEvent, which uses appContext; installAPK sets it
                        // before any registration, so it is available here.
                        reportAdEvent("instsucc", pendingFileInfo.getAdType(), pendingFileInfo.getAdZoneId(), pendingFileInfo.getId(), pendingFileInfo.getAdForm());

                    }
                    if(null!=pendingFileInfo&&null!=pendingFileInfo.getAdJhDataBean()&&null!=pendingFileInfo.getAdJhDataBean().getInstsucc()&&pendingFileInfo.getAdJhDataBean().getInstsucc().length>0){
                        // The installsucc URLs in the JH data are only requested when its package
                        // name equals GlobalConstants.JH_INSTALL_PACKAGENAME.
                        if(GlobalConstants.JH_INSTALL_PACKAGENAME.equals(pendingFileInfo.getAdJhDataBean().getPkgname())){
                            DownloadService.acReportJhDown(pendingFileInfo.getAdJhDataBean().getInstsucc());
                        }
                    }
                    //安装监播上报
                    if (null != pendingFileInfo && null != pendingFileInfo.getPengTaiNativeBid()&&null!=pendingFileInfo.getPengTaiNativeBid().getAdmBean()
                            && null != pendingFileInfo.getPengTaiNativeBid().getAdmBean().getExt()
                    && null!=pendingFileInfo.getPengTaiNativeBid().getAdmBean().getExt().getInstalltrackers()
                    && pendingFileInfo.getPengTaiNativeBid().getAdmBean().getExt().getInstalltrackers().size()>0){
                        DownloadService.acReportPtDown(pendingFileInfo.getPengTaiNativeBid().getAdmBean().getExt().getInstalltrackers());
                    }
                    if(null!=pendingFileInfo && null!=pendingFileInfo.getAdKjApiItemData()&& null!=pendingFileInfo.getAdKjApiItemData().getInstsucc()&& pendingFileInfo.getAdKjApiItemData().getInstsucc().length > 0){
                        // Uses the same 14 and method as the inststart request in installAPK.
                        UrlRequestHelper.requestUrls(context, pendingFileInfo.getAdKjApiItemData().getInstsucc(),14,pendingFileInfo.getAdKjApiItemData().getMethod());
                    }
                    // 上报完成后清理
                    pendingFileInfo = null;
                }
            }
        };
    }
    /**
     * Set by installAPK; reportAdEvent and the receiver's reports depend on installAPK having run
     * first.
     */
    private static Context appContext;

    /**
     * Builds the event JSON with empty strings for the fields not passed here, encodes it with
     * PayloadCodec, and sends it. Both callbacks ignore the result.
     */
    private static void reportAdEvent(String eventType, String adType, String adZoneId, int id, String adForm) {

        AdHttpClient.reportEvent(appContext, PayloadCodec.encode(AdRequestBuilder.buildAdEventJson(appContext, eventType, adZoneId, id, "",adType, "", "",adForm,"")), new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(int data, String result) {

            }

            @Override
            public void onReqFailed(int data, String result) {
            }
        });
        
    }

    public static void installAPK(Context context, String path, FileInfo fileInfo) {
        // Both statics are replaced before the file check, so even an early return leaves this
        // FileInfo pending.
        appContext = context.getApplicationContext();
        pendingFileInfo = fileInfo;
        String apkName = fileInfo.getFileName() + ".apk";
        File file = new File(path, apkName);
        // Rejects file names that add path parts. Example: a fileName "../x" yields apkName
        // "../x.apk", but File.getName is "x.apk", so the method returns.
        if (!apkName.equals(file.getName()) || !file.exists()) return;

        PackageInfo packageInfo = null;
        try {
            // NameNotFoundException here means the target package is not installed, leaving
            // packageInfo null.
            packageInfo = appContext.getPackageManager().getPackageInfo(fileInfo.getTargetPack(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // 未安装
            e.printStackTrace();
        }
        // If the target package is already installed, its launcher intent (if it has one) is
        // started instead and no install event is reported.
        if (packageInfo != null) {
            Intent intent = appContext.getPackageManager().getLaunchIntentForPackage(fileInfo.getTargetPack());
            if (intent != null) {
                appContext.startActivity(intent);
            }
        } else {
            //启动安装
            reportAdEvent("inststart", pendingFileInfo.getAdType(), pendingFileInfo.getAdZoneId(), pendingFileInfo.getId(), pendingFileInfo.getAdForm());

            if(null!=pendingFileInfo && null!=pendingFileInfo.getAdKjApiItemData()&& null!=pendingFileInfo.getAdKjApiItemData().getInststart()&&pendingFileInfo.getAdKjApiItemData().getInststart().length > 0){
                UrlRequestHelper.requestUrls(appContext, pendingFileInfo.getAdKjApiItemData().getInststart(), 14, pendingFileInfo.getAdKjApiItemData().getMethod());
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // setFlags replaces all flags, so the two addFlags calls below must follow it.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            String type = "application/vnd.android.package-archive";
            if (Build.VERSION.SDK_INT >= 24) {
                Uri apkUri = FileProvider.getUriForFile(appContext, appContext.getApplicationInfo().packageName + ".kj.fileprovider", file);
                intent.setDataAndType(apkUri, type);
            } else {
                intent.setDataAndType(Uri.fromFile(file), type);
            }

            appContext.startActivity(intent);
            // The flag keeps the receiver from being registered twice while an earlier install is
            // still waiting for its broadcast.
            if (!GlobalConstants.isRegisterAddPackage) {
                GlobalConstants.isRegisterAddPackage = true;
                IntentFilter installFilter = new IntentFilter();
                installFilter.addAction(Intent.ACTION_PACKAGE_ADDED); //安装广播
                installFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);//卸载广播
                installFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
                // Package broadcasts carry a package: URI, so the filter must declare that scheme
                // to receive them.
                installFilter.addDataScheme("package");
                appContext.registerReceiver(installReceiver, installFilter);
            }

        }

    }
}
