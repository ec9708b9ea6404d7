package sdk.ui.res;

import com.bravonor.adsdk.R;

// Layouts of the own splash (splash2.SplashAd2); the same files as sdk.res.ui.LayoutRes
public class LayoutRes {
    public static int splash_button = R.layout.bravonor_adsdk_splash_button;
    public static int splash_shake = R.layout.bravonor_adsdk_splash_shake;
}
