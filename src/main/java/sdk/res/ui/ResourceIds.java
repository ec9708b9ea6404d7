package sdk.res.ui;

import com.bravonor.adsdk.R;

// View ids in the API splash's layouts
public class ResourceIds {
    public static int clickButton = R.id.click_button;
    public static int shakeLayout = R.id.shake_layout;
    public static int shakeTip = R.id.shake_click_area;
    public static int shakeArrow = R.id.shake_image;
}
