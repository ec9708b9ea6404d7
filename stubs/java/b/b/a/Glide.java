// Stand-in for the repackaged Glide's entry Glide (b.b.a): hands on to the real Glide.
package b.b.a;

import android.app.Activity;

public class Glide {

    public static RequestManager with(Activity activity) {
        return new RequestManager(com.bumptech.glide.Glide.with(activity));
    }
}
