// Stand-in for the repackaged Glide's request manager (b.b.a; unnamed in the calls): hands on to the real Glide RequestManager.
package b.b.a;

import android.graphics.drawable.Drawable;

import b.b.a.n.q.g.GifDrawable;

public class RequestManager {
    private final com.bumptech.glide.RequestManager glide;

    RequestManager(com.bumptech.glide.RequestManager glide) {
        this.glide = glide;
    }

    public i<Drawable> h(String url) {
        return new i<>(glide.load(url));
    }

    public RequestBuilder<Drawable> load(String url) {
        return new RequestBuilder<>(glide.load(url));
    }

    public RequestBuilder<GifDrawable> d() {
        return new RequestBuilder<>(glide.asGif());
    }
}
