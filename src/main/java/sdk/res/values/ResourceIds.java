package sdk.res.values;

import com.bravonor.adsdk.R;

// View ids in the view dialogs' layouts
public class ResourceIds {
    public static int h = R.id.tv_confirm;
    public static int i = R.id.tv_tip;
    public static int k = R.id.tv_skip;
    public static int l = R.id.tv_watch;
}
