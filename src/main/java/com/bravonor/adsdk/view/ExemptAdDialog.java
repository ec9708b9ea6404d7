/*
 * A non-cancelable dialog that shows how many ad-free minutes were granted, read from ConfigPrefs
 * under "noAdTime". A stored value of 0 falls back to 30 minutes. A click on its confirm view
 * calls isReady on the supplied AdState and then closes the dialog. show() sizes the window to its
 * content and clears the window background so the layout's own recolored background is what
 * appears.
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

import com.bravonor.adsdk.Interface.AdState;
import com.bravonor.adsdk.Utils.ConfigPrefs;

public class ExemptAdDialog extends Dialog implements View.OnClickListener {
    private TextView confirmButton;
    private TextView tipText;
    private Activity activity;
    private AdState adState;

    public ExemptAdDialog(Activity activity, AdState adState) {
        super(activity);
        this.activity = activity;
        this.adState = adState;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Only confirmButton is registered with this listener in onCreate. adState may be null, in
        // which case the dialog simply closes.
        if (v.getId() == ResourceIds.h) {
            if (adState != null) {
                adState.isReady();
            }
            dismiss();

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View viewDialog = View.inflate(activity, LayoutRes.d, null);
        setContentView(viewDialog);
        confirmButton = findViewById(ResourceIds.h);
        confirmButton.setOnClickListener(this);
        tipText = findViewById(ResourceIds.i);
        int noAdTime;
        // A stored 0 is treated as unset, so 0 gives 30 minutes while 45 gives 45. The preference
        // is read a second time rather than kept.
        if (ConfigPrefs.getIntValue(activity, "noAdTime") == 0) {
            noAdTime = 30;
        } else {
            noAdTime = ConfigPrefs.getIntValue(activity, "noAdTime");
        }
        tipText.setText("恭喜您获取免广告体验" + noAdTime + "分钟");
        // The cast requires the inflated root's background to be a GradientDrawable, otherwise a
        // ClassCastException is thrown.
        GradientDrawable contentGradient = (GradientDrawable) viewDialog.getBackground();
        contentGradient.setColor(Color.parseColor("#ffffff"));
        setCancelable(false);
    }

    @Override
    public void show() {
        super.show();
        // The window is adjusted after super.show(), and setAttributes pushes the wrap-content
        // size to the window already showing.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        setCanceledOnTouchOutside(false);
        dialogWindow.setBackgroundDrawable(null);
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }
}
