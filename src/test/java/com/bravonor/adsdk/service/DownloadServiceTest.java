/*
 * Drives the download service end to end against a local StubAdServer. A click builds a FileInfo
 * from a fetched ad, and download.down starts DownloadService. The test then calls the service's
 * start command itself and pumps the main looper, recording each distinct notification title and
 * progress. Assertions check that notification sequence, the installer intent and its content URI,
 * how often the server was hit, and the task, database and file state left behind. Static state
 * shared between tests (GlobalConstants flags, FileProvider's cache, DownloadService.mTasks, the
 * task executor) is reset or waited on where a test depends on it.
 */
package com.bravonor.adsdk.service;

import static com.bravonor.adsdk.TestSupport.fetch;
import static com.bravonor.adsdk.TestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.bravonor.adsdk.Utils.AdRequestBuilder;
import com.bravonor.adsdk.Utils.AndroidUtil;
import com.bravonor.adsdk.Utils.NotificationHelper;
import com.bravonor.adsdk.Utils.PayloadCodec;
import com.bravonor.adsdk.Utils.download;
import com.bravonor.adsdk.Utils.install;
import com.bravonor.adsdk.bean.AdJhBaseDataBean;
import com.bravonor.adsdk.bean.AdJhDataBean;
import com.bravonor.adsdk.bean.AdKjApiData;
import com.bravonor.adsdk.bean.FileInfo;
import com.bravonor.adsdk.db.DownloadDaoImpl;
import com.bravonor.adsdk.global.GlobalConstants;
import com.bravonor.adsdk.http.AdHttpClient;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stubserver.StubAdServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * Distinct "title progress" strings in the order runUntil saw them; only runUntil adds to this
     * list.
     */
    private final List<String> titles = new ArrayList<>();
    /**
     * A new server for each test, started in setUp and stopped in tearDown, so hit counts start at
     * zero.
     */
    private StubAdServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // The install tests assert on this static flag, so each test starts with it false.
        GlobalConstants.isRegisterAddPackage = false;
        // FileProvider keeps its roots across tests, but each test has new data dirs
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper a message at a time until done, noting each new title of notification id. */
    private void runUntil(BooleanSupplier done, int id) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // A ten-second wall-clock limit, so a condition that never comes true fails with "timed
        // out" instead of hanging.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // The download runs on other threads, so an idle looper only means waiting briefly for
            // them to post more work; otherwise exactly one task runs, so every intermediate
            // notification state can be seen.
            if (looper.isIdle()) {
                Thread.sleep(5);
            } else {
                looper.runOneTask();
            }
            Notification n = shadowOf(notifications).getNotification(id);
            // A title extra "X" with progress extra 100 gives "X 100"; a missing progress reads as
            // 0, and a missing notification gives null and records nothing.
            String title = n == null ? null : n.extras.getCharSequence(Notification.EXTRA_TITLE) + " " + n.extras.getInt(Notification.EXTRA_PROGRESS);
            // An entry is added only when it differs from the last one, so repeated updates at the
            // same progress collapse into one entry.
            if (title != null && (titles.isEmpty() || !titles.get(titles.size() - 1).equals(title))) {
                titles.add(title);
            }
        }
    }

    private DownloadService runStartedService() {
        return runStartedService(null);
    }

    /** Runs a new DownloadService, or the running one given, on the intent download.down started. */
    private DownloadService runStartedService(DownloadService service) {
        Intent intent = shadowOf(app).getNextStartedService();
        // getNextStartedService removes each intent it returns, so skipped intents are gone for
        // later calls.
        while (!DownloadService.ACTION_START.equals(intent.getAction())) {
            intent = shadowOf(app).getNextStartedService(); // skip PublicService, started by the exchange's reports
        }
        // When a running service is passed in, its own onStartCommand gets the second intent, so
        // the second click reaches the same instance as the first.
        if (service == null) {
            service = Robolectric.buildService(DownloadService.class, intent).create().get();
        }
        // called directly: the controller's startCommand would idle the looper and so run the
        // download's messages before runUntil can note each notification
        service.onStartCommand(intent, 0, 1);
        return service;
    }

    private long hits(String text) {
        // Matches the URI or the body. For example, hits("\"downstart\"") counts report bodies
        // that carry the quoted event name, while hits("/t/api-downstart") counts tracking URLs.
        return server.hits().stream().filter(h -> (h.uri + h.body).contains(text)).count();
    }

    /** The FileInfo ApiListener builds on a click of the stand-in's api download ad. */
    private FileInfo apiFileInfo() throws Exception {
        // The ad is fetched through the SDK's own request path: the request payload is encoded and
        // the reply decoded before Gson parses it.
        AdKjApiData data = new Gson().fromJson(PayloadCodec.decode(fetch(cb -> AdHttpClient.requestApiAd(app,
                PayloadCodec.encode(AdRequestBuilder.buildReportJson(app, "apiAd", "download-api", "slot")), cb)).body), AdKjApiData.class);
        AdKjApiData.AdKjApiItemData item = data.getAdms().get(0);
        // The ad id, parsed with parseIntOrZero, becomes the FileInfo id that keys the
        // notifications and DownloadService.mTasks (6001 in these tests); both lengths start at 0.
        FileInfo fileInfo = new FileInfo(AndroidUtil.parseIntOrZero(data.getId()), item.getClickUrl(), item.getAppName(), 0L, 0L, item.getTargetPack(),
                item.getBrandName(), item.getIconUrl(), item.getAppVersionName(), item.getPermissions(), item.getPrivacy());
        fileInfo.setAdKjApiItemData(item);
        fileInfo.setMsg("download-api", "i_1", "splash");
        return fileInfo;
    }

    @Test
    public void apiDownloadAdDownloadsWithNotificationsAndReportsThenStartsTheInstaller() throws Exception {
        FileInfo fileInfo = apiFileInfo();

        // A third argument of 0 starts at once, without the confirmation dialog that 1 shows.
        download.down(app, fileInfo, 0);
        runStartedService();
        // Stops once the installer activity is queued and the install-start tracking URL has been
        // hit once.
        runUntil(() -> shadowOf(app).peekNextStartedActivity() != null && hits("/t/api-inststart") == 1, 6001);

        // The first recorded state is at progress 0, one state along the way reaches 100, and the
        // last state is the finished one at 100.
        assertEquals("准备下载：Stand-in App 0", titles.get(0));
        assertTrue(titles.contains("正在下载：Stand-in App 100"));
        assertEquals("下载完成：Stand-in App 100", titles.get(titles.size() - 1));
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        Uri uri = installer.getData();
        // The apk is handed to the installer as a content URI under the SDK's FileProvider
        // authority, not as a file URI.
        assertEquals("content", uri.getScheme());
        assertEquals("com.bravonor.adsdk.kj.fileprovider", uri.getAuthority());
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            // Reading through the content resolver proves the provider maps the URI to the whole
            // downloaded file: 8 * 1024 = 8192 bytes.
            assertEquals(8 * 1024, in.readAllBytes().length);
        }
        // Reports arrive asynchronously, so looping continues with id 0 (no notification tracked)
        // until each tracking URL and each event report has been seen exactly once.
        runUntil(() -> hits("/t/api-downsucc") == 1 && hits("\"downsucc\"") == 1 && hits("\"inststart\"") == 1
                && hits("/t/api-downstart") == 1 && hits("\"downstart\"") == 1, 0);
    }

    @Test
    public void apkStaysInTheAppsPrivateFolderAndASecondClickWhileDownloadingStartsNoSecondTask() throws Exception {
        // mTasks is static, so it is emptied before checking that this download adds an entry.
        DownloadService.mTasks.clear();
        FileInfo fileInfo = apiFileInfo();
        download.down(app, fileInfo, 0);
        DownloadService service = runStartedService();
        // Waits only until the task is registered, so the download is still running when the
        // second click comes.
        runUntil(() -> DownloadService.mTasks.containsKey(6001), 6001);
        // The download folder is the app's cache directory plus "kjdownload/".
        assertEquals(app.getCacheDir() + "/kjdownload/", DownloadService.DownloadPath);

        // the task's finish is not handled yet: it still runs
        download.down(app, fileInfo, 0);
        // The same service gets the second start while 6001 is still in mTasks, and must start no
        // other task.
        runStartedService(service);
        // An active count of 0 means no download thread is still running, so the hit counts below
        // are final.
        runUntil(() -> hits("/t/api-inststart") >= 1 && ((ThreadPoolExecutor) DownloadTask.sExecutorService).getActiveCount() == 0, 6001);
        // one probe of the length and one download
        assertEquals(2, hits("/app.apk"));
        // A single downstart report confirms that the second click began no download.
        assertEquals(1, hits("\"downstart\""));
    }

    @Test
    public void preparingAndProgressAfterAnotherDownloadEndedCarryNoOldTapAction() {
        // Files A (id 1) and C (id 3) get complete and failed notifications first; B's preparing
        // and progress notifications on id 2 must then have a tap intent with no action and no
        // fileInfo extra.
        NotificationHelper helper = new NotificationHelper(app);
        FileInfo b = new FileInfo(2, "http://b.example/b.apk", "B", 0, 0, "b", null, null, null, null, null);
        helper.showComplete(new FileInfo(1, "http://a.example/a.apk", "A", 0, 0, "a", null, null, null, null, null));
        helper.showFailed(new FileInfo(3, "http://c.example/c.apk", "C", 0, 0, "c", null, null, null, null, null));

        helper.showPreparing(b);
        Intent tap = shadowOf(shadowOf(notifications).getNotification(2).contentIntent).getSavedIntent();
        assertNull(tap.getAction());
        assertFalse(tap.hasExtra("fileInfo"));
        helper.showProgress(2, 50, 1000, b);
        tap = shadowOf(shadowOf(notifications).getNotification(2).contentIntent).getSavedIntent();
        assertNull(tap.getAction());
        assertFalse(tap.hasExtra("fileInfo"));
    }

    @Test
    public void secondClickOnACompleteFileGoesStraightToInstall() throws Exception {
        // Fetches an exchange splash ad and keeps its full bean, from which the click's FileInfo
        // is built.
        AdJhDataBean jh = new Gson().fromJson(fetch(cb -> AdHttpClient.requestSplashAd("download-jh", "app", app, cb)).body, AdJhBaseDataBean.class).getFull();
        // as SplashAdPresenter builds it on a click (its adId is never set, so 0)
        FileInfo fileInfo = new FileInfo(0, jh.getClcUrl(), jh.getAppName(), 0, 0, jh.getPkgname(), null, null, null, null, null);
        fileInfo.setAdJhDataBean(jh);
        fileInfo.setMsg("download-jh", "cue", "splash");
        // A real activity is needed because confirmAgain 1 shows an AlertDialog.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // confirmAgain 1 asks first
        download.down(activity, fileInfo, 1);
        // Nothing starts until the dialog is confirmed.
        assertNull(shadowOf(app).peekNextStartedService());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the positive button's handling, which starts the service.
        shadowOf(Looper.getMainLooper()).idle();
        runStartedService();
        runUntil(() -> shadowOf(app).peekNextStartedActivity() != null && hits("/t/jh-downsucc") == 1
                && hits("/t/jh-downstart") == 1, 0);
        assertNotNull(shadowOf(app).getNextStartedActivity());
        // No request carried the literal __STS__ or __ETS__ text, so none was sent unreplaced.
        assertEquals(0, hits("__STS__") + hits("__ETS__"));

        download.down(activity, fileInfo, 0);
        runStartedService();
        // The installer starting again is the signal; the check also consumes that activity.
        runUntil(() -> shadowOf(app).getNextStartedActivity() != null, 0);
        // only the length was asked for again: no new download, no new downstart
        assertEquals(3, hits("/app.apk"));
        // The install start is reported a second time, while downstart stays at 1.
        runUntil(() -> hits("\"inststart\"") == 2, 0);
        assertEquals(1, hits("\"downstart\""));
    }

    @Test
    public void urlAnswering404LeavesNoTask() throws Exception {
        String url = server.address() + "/missing.apk";
        download.down(app, new FileInfo(404, url, "Missing", 0, 0, "com.example.missing", null, null, null, null, null), 0);
        runStartedService();
        // wait for the download thread to end, and for the pool to be idle
        runUntil(() -> hits("/missing.apk") == 1 && ((ThreadPoolExecutor) DownloadTask.sExecutorService).getActiveCount() == 0, 0);
        // A final idle lets the main-thread handling of the failure run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // After the 404, nothing remains: no task in mTasks, no row in the download database for
        // the URL, and no apk file.
        assertFalse(DownloadService.mTasks.containsKey(404));
        assertTrue(new DownloadDaoImpl(app).queryByUrl(url).isEmpty());
        assertFalse(new File(DownloadService.DownloadPath, "Missing.apk").exists());
        // the user is told: a toast, and a notification whose tap tries again
        assertEquals("下载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        Notification failed = shadowOf(notifications).getNotification(404);
        assertEquals("下载失败：Missing", failed.extras.getCharSequence(Notification.EXTRA_TITLE));
        // Tapping the failed notification sends ACTION_START again, so it retries the download.
        assertEquals(DownloadService.ACTION_START, shadowOf(failed.contentIntent).getSavedIntent().getAction());
        assertEquals(0, hits("\"downstart\""));
    }

    /** Puts a complete apk of the stand-in's exchange download ad in the cache and hands it to installAPK, as DownloadService does. */
    private String installJh() throws Exception {
        // A service is created and started with an empty intent first, so the install runs with
        // DownloadService already started, as it would during a real download.
        Robolectric.buildService(DownloadService.class, new Intent()).create().startCommand(0, 1);
        AdJhDataBean jh = new Gson().fromJson(fetch(cb -> AdHttpClient.requestSplashAd("download-jh", "app", app, cb)).body, AdJhBaseDataBean.class).getFull();
        // Set to the ad's package, the one that the install tests below broadcast as added.
        GlobalConstants.JH_INSTALL_PACKAGENAME = jh.getPkgname();
        FileInfo fileInfo = new FileInfo(0, jh.getClcUrl(), jh.getAppName(), 0, 0, jh.getPkgname(), null, null, null, null, null);
        fileInfo.setAdJhDataBean(jh);
        fileInfo.setMsg("download-jh", "cue", "splash");
        File dir = new File(app.getCacheDir(), "kjdownload");
        dir.mkdirs();
        // The apk holds a single byte; only a file named after the app in the folder passed to
        // installAPK matters here.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "Stand-in App.apk"))) {
            out.write(1);
        }

        install.installAPK(app, dir.getPath(), fileInfo);
        return jh.getPkgname();
    }

    @Test
    public void packageAddedAfterInstallReportsInstsucc() throws Exception {
        String pkg = installJh();
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        // A PACKAGE_ADDED for the ad's own package sends both the instsucc report and its tracking
        // URL, and clears isRegisterAddPackage.
        runUntil(() -> hits("\"instsucc\"") == 1 && hits("/t/jh-instsucc") == 1, 0);
        assertFalse(GlobalConstants.isRegisterAddPackage);
    }

    @Test
    public void otherPackagesAddedOrRemovedLeaveTheInstallPending() throws Exception {
        String pkg = installJh();
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.other")));
        shadowOf(Looper.getMainLooper()).idle();
        // Adding or removing other packages leaves the flag set, so the install is still pending.
        assertTrue(GlobalConstants.isRegisterAddPackage);

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        runUntil(() -> hits("\"instsucc\"") == 1 && hits("/t/jh-instsucc") == 1, 0);
        assertFalse(GlobalConstants.isRegisterAddPackage);
    }

    @Test
    public void installedTargetWithoutLauncherStartsNothing() throws Exception {
        // The ad's target package is installed with no launcher activity, so installJh must not
        // start any activity, neither an installer nor a launch.
        PackageInfo target = new PackageInfo();
        target.packageName = "com.example.standin";
        shadowOf(app.getPackageManager()).installPackage(target);

        installJh();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
