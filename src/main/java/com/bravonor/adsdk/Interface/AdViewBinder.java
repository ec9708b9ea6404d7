package com.bravonor.adsdk.Interface;

import android.content.Context;
import android.view.View;

/**
 * Attaches a clickable view to an ad within the given context.
 */
public interface AdViewBinder {

    /**
     * 挂载View
     * @param context 上下文
     * @param clickableView 要挂载的视图
     */
    void attachView(Context context, View clickableView);

}
