package sdk.ui.res;

import com.bravonor.adsdk.R;

// View ids in the own splash's layouts
public class ResourceIds {
    public static int click_button = R.id.click_button;
    public static int shake_layout = R.id.shake_layout;
    public static int shake_click_area = R.id.shake_click_area;
    public static int shake_image = R.id.shake_image;
}
