// Stand-in for the support library's android.support.v4.app.FragmentActivity (a type Glide names).
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
