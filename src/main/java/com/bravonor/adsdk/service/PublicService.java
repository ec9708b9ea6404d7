/*
 * One-shot service. Each start reads the battery level once, stores it in GlobalConstants, and
 * stops that start id.
 */
package com.bravonor.adsdk.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.IBinder;

import com.bravonor.adsdk.global.GlobalConstants;

/**
 * Started by AdRequestHelper.clearGlobalConstants: reads the battery level (the __BL__ macro) from the
 * sticky battery broadcast into GlobalConstants.JH_BL, then stops.
 */
public class PublicService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null receiver registers nothing and just returns the last sticky battery intent, or
        // null.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // Percent of scale, computed in integers before it becomes a string; for example,
            // level 45 of scale 50 gives "90".
            GlobalConstants.JH_BL = level * 100 / scale + "";
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
