// Stand-in for the repackaged Glide's RequestOptions (b.b.a.r): hands on to the real Glide RequestOptions.
package b.b.a.r;

import b.b.a.n.o.DiskCacheStrategy;

public class RequestOptions {
    private final com.bumptech.glide.request.RequestOptions glide = new com.bumptech.glide.request.RequestOptions();

    // a no-argument option the calls do not tell: it keeps the options as they are
    public RequestOptions k() {
        return this;
    }

    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        glide.diskCacheStrategy(strategy.glide());
        return this;
    }

    public com.bumptech.glide.request.RequestOptions glide() {
        return glide;
    }
}
