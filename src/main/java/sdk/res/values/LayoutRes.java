package sdk.res.values;

import com.bravonor.adsdk.R;

// Layouts of the view dialogs (SplashVideoDialog, ExemptAdDialog)
public class LayoutRes {
    public static int c = R.layout.bravonor_adsdk_splash_video_dialog;
    public static int d = R.layout.bravonor_adsdk_exempt_dialog;
}
