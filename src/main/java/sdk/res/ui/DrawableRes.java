package sdk.res.ui;

import com.bravonor.adsdk.R;

// The "adv" badge and the shake GIF of the API splash
public class DrawableRes {
    public static int adv = R.drawable.bravonor_adsdk_adv;
    public static int shakeGif = R.drawable.bravonor_adsdk_shake;
}
