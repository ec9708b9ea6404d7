/*
 * A non-cancelable two-choice dialog offering ad-free minutes for watching a full video. It
 * reports the choice through SplashVideoListener.splashVideo and then closes. onCreate inflates
 * the layout and wires both buttons to this listener. It writes the minutes from ConfigPrefs
 * "noAdTime" into the tip text, using 30 when the stored value is 0, and recolors the
 * GradientDrawable backgrounds of both buttons and the root. show() wraps the window to its
 * content and clears the window background.
 */
package com.bravonor.adsdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import sdk.res.values.LayoutRes;
import sdk.res.values.ResourceIds;

import com.bravonor.adsdk.Interface.SplashVideoListener;
import com.bravonor.adsdk.Utils.ConfigPrefs;

public class SplashVideoDialog extends Dialog implements View.OnClickListener {
    private TextView skipButton;
    private TextView watchButton;
    private Activity activity;
    private SplashVideoListener videoListener;
    private TextView tipText;

    public SplashVideoDialog(Activity activity, SplashVideoListener splashVideoListener) {
        super(activity);
        this.activity = activity;
        this.videoListener = splashVideoListener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // The watch view reports true and the skip view false. videoListener must be non-null,
        // since it is called without a check.
        if (v.getId() == ResourceIds.l) {
            videoListener.splashVideo(true);
            dismiss();
        }
        if (v.getId() == ResourceIds.k) {
            videoListener.splashVideo(false);
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View viewDialog = View.inflate(activity, LayoutRes.c, null);
        setContentView(viewDialog);
        skipButton = findViewById(ResourceIds.k);
        skipButton.setOnClickListener(this);
        watchButton = findViewById(ResourceIds.l);
        watchButton.setOnClickListener(this);

        tipText = findViewById(ResourceIds.i);
        int noAdTime;
        // A stored 0 counts as unset: stored 0 shows 30 and stored 20 shows 20. The value is read
        // twice rather than kept.
        if(ConfigPrefs.getIntValue(activity,"noAdTime") ==0){
            noAdTime=30;
        }else{
            noAdTime = ConfigPrefs.getIntValue(activity,"noAdTime");
        }
        tipText.setText("观看完整视频后即可免去"+noAdTime+"分钟广告");


        // Each cast requires that view's background to be a GradientDrawable, otherwise a
        // ClassCastException is thrown.
        GradientDrawable watchGradient = (GradientDrawable) watchButton.getBackground();
        watchGradient.setColor(Color.parseColor("#00ACFC"));

        // The skip button gets a grey fill, while the watch button above gets blue.
        GradientDrawable skipGradient = (GradientDrawable) skipButton.getBackground();
        skipGradient.setColor(Color.parseColor("#CCCCCC"));

        GradientDrawable contentGradient = (GradientDrawable) viewDialog.getBackground();
        contentGradient.setColor(Color.parseColor("#ffffff"));

        setCancelable(false);
    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Touching outside cannot close the dialog either, so only the two buttons close it.
        setCanceledOnTouchOutside(false);
        dialogWindow.setBackgroundDrawable(null);
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // setAttributes applies the wrap-content size to the window that super.show() already
        // created.
        dialogWindow.setAttributes(lp);
    }
}
