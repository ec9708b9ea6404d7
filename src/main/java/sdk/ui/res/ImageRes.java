package sdk.ui.res;

import com.bravonor.adsdk.R;

// The shake GIF of the own splash
public class ImageRes {
    public static int shake_gif = R.drawable.bravonor_adsdk_shake;
}
