// Stand-in for the Tencent GDT SDK's NativeUnifiedAD, the self-rendered native ad loader (com.qq.e.ads.nativ).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.Collections;

/**
 * A load answers later, on the main thread: one ad built from the position id, or onNoAD when the
 * id is empty.
 */
public class NativeUnifiedAD {
    static final int NO_FILL = 5004;

    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(NO_FILL, "no fill: empty position id"));
                    return;
                }
                listener.onADLoaded(Collections.<NativeUnifiedADData>singletonList(new StandInUnifiedADData(posId)));
            }
        });
    }
}
