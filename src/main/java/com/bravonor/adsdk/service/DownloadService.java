/*
 * Runs ad-driven APK downloads as an Android service: an ACTION_START intent checks the download
 * store for the URL and either leaves a running task alone or queues a DownloadThread, while
 * ACTION_INSTALL installs a file that is already fetched. DownloadThread probes the URL, opens the
 * target file and answers only with messages to the main-thread handler, which creates the
 * DownloadTask, tracks it in the static mTasks map, updates notifications and sends start and
 * success tracking reports. The static appContext is set in onStartCommand, and the handler and
 * static report methods rely on that having happened first.
 */
package com.bravonor.adsdk.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.bravonor.adsdk.Utils.DownloadErrorHandler;
import com.bravonor.adsdk.Utils.NotificationHelper;
import com.bravonor.adsdk.Utils.install;
import com.bravonor.adsdk.Utils.AdRequestHelper;
import com.bravonor.adsdk.Utils.UrlRequestHelper;
import com.bravonor.adsdk.Utils.PayloadCodec;
import com.bravonor.adsdk.Utils.AdRequestBuilder;
import com.bravonor.adsdk.api.Interface.ReqCallBack;
import com.bravonor.adsdk.bean.FileInfo;
import com.bravonor.adsdk.global.GlobalConstants;
import com.bravonor.adsdk.http.AdHttpClient;
import com.bravonor.adsdk.db.DownloadDao;
import com.bravonor.adsdk.db.DownloadDaoImpl;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DownloadService extends Service {
	public static final String ACTION_START = "ACTION_START";
	public static final String ACTION_INSTALL = "ACTION_INSTALL";
	/**
	 * MSG_INIT, MSG_READY and MSG_CANCLE carry the FileInfo in msg.obj; the other codes carry it
	 * in the data Bundle under fileInfo.
	 */
	public static final int MSG_INIT = 0;
	public static final int MSG_PAUSE = 3;
	public static final int MSG_KEEP = 4;
	public static final int MSG_UPDATE = 5;
	public static final int MSG_FINISHED = 6;
	public static final int MSG_EXCEPTION = 7;

	public static final int MSG_READY = 8;

	public static final int MSG_CANCLE = 9;

	/**
	 * Running tasks keyed by FileInfo id: added on MSG_INIT, removed on MSG_FINISHED or
	 * MSG_EXCEPTION. Being static, the map outlives one service instance.
	 */
	public static Map<Integer, DownloadTask> mTasks = new LinkedHashMap<Integer, DownloadTask>();
	private NotificationHelper notificationHelper = null;
	private DownloadDao taskStore = null;
	/**
	 * Null until the first onStartCommand.
	 */
	private static Context appContext;
	public static boolean mIsUpdate = false;
	/**
	 * Holds a trailing slash so file names can be appended directly; it is empty until onCreate
	 * sets it.
	 */
	public static String DownloadPath = "";

	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		super.onCreate();
		notificationHelper = new NotificationHelper(this);
		// from API 24 on the installer reads the apk through the FileProvider, so it stays in the
		// app's private folder, where no other app can plant or replace it
		if (Build.VERSION.SDK_INT < 24 && this.getPackageManager().checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", this.getPackageName()) == 0) {
			DownloadPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/kjdownload/";
		} else {
			DownloadPath = this.getCacheDir().getAbsolutePath() + "/kjdownload/";
		}
	}

	public void onDestroy() {
		super.onDestroy();
		Log.i("ADstate","service destroy");
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_INIT:
					FileInfo fileInfo = (FileInfo) msg.obj;
					DownloadTask task = new DownloadTask(handler, DownloadService.this, fileInfo, 1L);
					task.download();
					Toast.makeText(appContext, fileInfo.getFileName() + " 开始下载", Toast.LENGTH_SHORT).show();
					reportEvent(appContext,"downstart",fileInfo.getAdType(),fileInfo.getAdZoneId(),fileInfo.getId(),fileInfo.getAdForm());
					// The task is registered only after download() has been called.
					mTasks.put(fileInfo.getId(), task);
					mIsUpdate = true;
					notificationHelper.showPreparing(fileInfo);
					if (fileInfo.getAdJhDataBean()!=null && fileInfo.getAdJhDataBean().getDownstart()!=null &&  fileInfo.getAdJhDataBean().getDownstart().length > 0)
						acReportJhDown(fileInfo.getAdJhDataBean().getDownstart());

					if (fileInfo!=null && fileInfo.getAdKjApiItemData()!=null && fileInfo.getAdKjApiItemData().getDownstart()!=null && fileInfo.getAdKjApiItemData().getDownstart().length > 0)
						UrlRequestHelper.requestUrls(appContext,fileInfo.getAdKjApiItemData().getDownstart(), 14,fileInfo.getAdKjApiItemData().getMethod());

					break;
				// Pause, keep and ready messages only unpack the FileInfo and change nothing;
				// MSG_KEEP is what onStartCommand sends for a task that is already running.
				case MSG_PAUSE:
					fileInfo = (FileInfo) msg.getData().get("fileInfo");
					break;
				case MSG_KEEP:
					fileInfo = (FileInfo) msg.getData().get("fileInfo");
					break;
				case MSG_UPDATE:
					// Progress arrives in the Bundle as finished, id and length and goes straight
					// to the progress notification.
					int finished = msg.getData().getInt("finished");
					int id = msg.getData().getInt("id");
					long length = msg.getData().getLong("length");
					FileInfo info = (FileInfo) msg.getData().getSerializable("fileInfo");
					notificationHelper.showProgress(id, finished, length, info);
					break;
				case MSG_FINISHED:
					fileInfo = (FileInfo) msg.getData().get("fileInfo");
					// Removing the task means a later ACTION_START for the same id goes through
					// DownloadThread again, which installs a complete file instead of fetching it.
					mTasks.remove(fileInfo.getId());

					notificationHelper.showComplete(fileInfo);
					if (fileInfo.getAdJhDataBean()!=null && fileInfo.getAdJhDataBean().getDownsucc()!=null && fileInfo.getAdJhDataBean().getDownsucc().length > 0)
						acReportJhDown(fileInfo.getAdJhDataBean().getDownsucc());

					reportEvent(appContext,"downsucc",fileInfo.getAdType(),fileInfo.getAdZoneId(),fileInfo.getId(),fileInfo.getAdForm());

					if (fileInfo!=null && fileInfo.getPengTaiNativeBid()!=null && fileInfo.getPengTaiNativeBid().getAdmBean()!=null && fileInfo.getPengTaiNativeBid().getAdmBean().getExt()!=null && fileInfo.getPengTaiNativeBid().getAdmBean().getExt().getDownloadtrackers()!=null
							&& fileInfo.getPengTaiNativeBid().getAdmBean().getExt().getDownloadtrackers().size()>0)
						acReportPtDown(fileInfo.getPengTaiNativeBid().getAdmBean().getExt().getDownloadtrackers());

					if (fileInfo!=null && fileInfo.getAdKjApiItemData()!=null && fileInfo.getAdKjApiItemData().getDownsucc()!=null && fileInfo.getAdKjApiItemData().getDownsucc().length > 0)
						UrlRequestHelper.requestUrls(appContext,fileInfo.getAdKjApiItemData().getDownsucc(), 14,fileInfo.getAdKjApiItemData().getMethod());

					// Installation follows the notification and every success report.
					install.installAPK(DownloadService.this, DownloadPath, fileInfo);

					break;
				case MSG_EXCEPTION:
					// On failure the task leaves mTasks and the notification shows the error, so a
					// new ACTION_START can try again.
					DownloadErrorHandler.handleError(DownloadService.this);
					fileInfo = (FileInfo) msg.getData().get("fileInfo");
					mTasks.remove(fileInfo.getId());
					notificationHelper.showFailed(fileInfo);
					break;
				case MSG_READY:
					fileInfo = (FileInfo) msg.obj;
					break;
				case MSG_CANCLE:
					// Sent when the file was already complete; only the notification for that id
					// is removed.
					FileInfo fileinfo = (FileInfo)msg.obj;
					notificationHelper.cancelNotification(fileinfo.getId());
					break;

			}
		}
	};

	/**
	 * Builds the event JSON, encodes it with PayloadCodec and posts it; both callbacks are empty,
	 * so a failed report is neither retried nor logged.
	 */
	private void reportEvent(Context context, String event, String adType, String adZoneId, int id, String adForm) {
		AdHttpClient.reportEvent(context, PayloadCodec.encode(AdRequestBuilder.buildAdEventJson(context, event, adZoneId, id, "", adType, "", adZoneId, adForm,"")), new ReqCallBack<String>() {
			@Override
			public void onReqSuccess(int status, String response) {

			}

			@Override
			public void onReqFailed(int errorCode, String errorMsg) {

			}
		});
	}


	/**
	 * Resets the shared GlobalConstants, then empties JH_VD and gives JH_STS and JH_ETS one shared
	 * current-time value in milliseconds before posting the URLs with JH_APPID. Static, so it uses
	 * the stored appContext.
	 */
	public static void acReportJhDown(String[] trackerUrls) {
		AdRequestHelper.clearGlobalConstants(appContext);

		GlobalConstants.JH_VD = "";
		GlobalConstants.JH_STS =   GlobalConstants.JH_ETS =  System.currentTimeMillis() + "";

		AdHttpClient.reportUrls(appContext,trackerUrls, GlobalConstants.JH_APPID,new ReqCallBack() {
			@Override
			public void onReqSuccess(int status, Object response) {

			}

			@Override
			public void onReqFailed(int errorCode, String errorMsg) {

			}
		});
	}


	/**
	 * Posts the tracker URL list and ignores the result; like acReportJhDown it uses the static
	 * appContext.
	 */
	public static void acReportPtDown(List<String> trackerUrls) {
		AdHttpClient.reportUrlList(appContext,trackerUrls,new ReqCallBack() {
			@Override
			public void onReqSuccess(int status, Object response) {

			}

			@Override
			public void onReqFailed(int errorCode, String errorMsg) {

			}
		});
	}


	public int onStartCommand(Intent intent, int flags, int startId) {
		// Refreshed on every start so toasts and the static report methods have a context.
		appContext = getApplicationContext();
		if (intent != null && intent.getAction() != null) {
			if (ACTION_START.equals(intent.getAction())) {
				Thread downloadThread = null;
				// ACTION_START needs a FileInfo extra under fileInfo; getUrl is called on it at
				// once.
				FileInfo fileInfo = (FileInfo) intent.getSerializableExtra("fileInfo");
				taskStore = new DownloadDaoImpl(this);
				List<FileInfo> infos = taskStore.queryByUrl(fileInfo.getUrl());

				// A URL with no stored record always gets a new DownloadThread.
				if (infos.size() == 0)
					downloadThread = new DownloadThread(fileInfo);
				else {

					// For a known URL, a missing APK file makes the stored record stale, so it is
					// deleted; whether a download starts still depends on mTasks.
					File file = new File(DownloadPath + fileInfo.getFileName() + ".apk");
					if (!file.exists()) {
						taskStore.deleteByUrl(fileInfo.getUrl());
					}

					// a task stays in mTasks while it runs: it goes on alone
					DownloadTask task = mTasks.get(fileInfo.getId());
					if (task != null) {
						Message message = new Message();
						Bundle bundle = new Bundle();
						bundle.putSerializable("fileInfo", fileInfo);
						message.setData(bundle);
						message.what = MSG_KEEP;
						handler.sendMessage(message);
					} else {
						downloadThread = new DownloadThread(fileInfo);
					}
				}
				// The thread object is handed to DownloadTask's shared executor as a Runnable
				// rather than started on its own.
				if (downloadThread != null)
					DownloadTask.sExecutorService.execute(downloadThread);
			} else if (ACTION_INSTALL.equals(intent.getAction())) {
				FileInfo info = (FileInfo) intent.getSerializableExtra("fileInfo");
				// The notification for that id is cancelled before installing from DownloadPath.
				notificationHelper.cancelNotification(info.getId());
				install.installAPK(this, DownloadPath, info);
			}
		}
		// Service's default return value depends on the app's target SDK.
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Probes the download URL off the main thread and chooses between starting a task and
	 * installing a file that is already complete, acting only by posting messages.
	 */
	class DownloadThread extends Thread {
		private FileInfo fileInfo = null;

		/**
		 * Runs on the caller's thread and posts MSG_READY at once, before run() starts.
		 */
		public DownloadThread(FileInfo fileInfo) {
			this.fileInfo = fileInfo;
			Message message = Message.obtain();
			message.obj = fileInfo;
			message.what = MSG_READY;
			handler.sendMessage(message);
		}

		public void run() {
			HttpURLConnection conn = null;
			RandomAccessFile raf = null;
			try {
				URL url = new URL(fileInfo.getUrl());
				conn = (HttpURLConnection) url.openConnection();
				// Only the connect timeout is set; reads keep the platform default.
				conn.setConnectTimeout(3000);
				conn.setRequestMethod("GET");
				long fileLength = -1;
				// Any status other than 200 is thrown as an IOException, so the catch reports
				// MSG_EXCEPTION.
				int code = conn.getResponseCode();
				if (code == HttpURLConnection.HTTP_OK) {
					// getContentLength gives -1 when the length is unknown or larger than
					// Integer.MAX_VALUE.
					fileLength = conn.getContentLength();
				} else {
					throw new IOException("download answered " + code);
				}
				// With no usable length the thread ends quietly: no message follows, so mTasks and
				// the notification stay as they were.
				if (fileLength <= 0) {
					return;
				}
				fileInfo.setLength(fileLength);
				File dir = new File(DownloadPath);
				if (!dir.exists()) {
					dir.mkdir();
				}
				File file = new File(dir, fileInfo.getFileName() + ".apk");
				// Mode rwd creates the file when it is absent, so a new file measures 0 below;
				// finally closes it.
				raf = new RandomAccessFile(file, "rwd");
				// Size is the only completeness check: a 5000000-byte response against a
				// 1200000-byte file on disk starts a task, while equal sizes skip the download.
				if (file.length() != fileLength) {
					Message message = Message.obtain();
					message.obj = fileInfo;
					message.what = MSG_INIT;
					handler.sendMessage(message);
				} else {
					// file is already complete: install it right away
					install.installAPK(DownloadService.this, DownloadPath, fileInfo);
					Message message = Message.obtain();
					message.obj = fileInfo;
					message.what = MSG_CANCLE;
					handler.sendMessage(message);
				}
			} catch (Exception e) {
				Log.e("kj_ad_log", e.toString());
				e.printStackTrace();
				Message message = Message.obtain();
				Bundle bundle = new Bundle();
				bundle.putSerializable("fileInfo", fileInfo);
				message.setData(bundle);
				message.what = MSG_EXCEPTION;
				handler.sendMessage(message);
			} finally {
				// The connection and file are released on every path, the early return included.
				if (conn != null) {
					conn.disconnect();
				}
				if (raf != null) {
					try {
						raf.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
