package sdk.res.ui;

import com.bravonor.adsdk.R;

// Layouts of the API splash (splash.ImageTarget); the same files as sdk.ui.res.LayoutRes
public class LayoutRes {
    public static int buttonLayout = R.layout.bravonor_adsdk_splash_button;
    public static int shakeLayout = R.layout.bravonor_adsdk_splash_shake;
}
