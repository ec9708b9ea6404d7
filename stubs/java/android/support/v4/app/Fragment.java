// Stand-in for the support library's android.support.v4.app.Fragment (support-fragment is served only as AARs).
package android.support.v4.app;

@SuppressWarnings("deprecation") // android.app.Fragment is deprecated since API 28
public class Fragment extends android.app.Fragment {
}
