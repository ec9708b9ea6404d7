// Stand-in for the repackaged Glide's entry c_2 (b.b.a, ~ Glide): hands on to the real Glide.
package b.b.a;

import android.app.Activity;
import android.content.Context;

public class c_2 {

    public static RequestManager s(Activity activity) {
        return new RequestManager(com.bumptech.glide.Glide.with(activity));
    }

    public static RequestManager t(Context context) {
        return new RequestManager(com.bumptech.glide.Glide.with(context));
    }
}
