// Stand-in for the repackaged Glide's e (b.b.a.r, ~ RequestOptions): hands on to the real Glide RequestOptions.
package b.b.a.r;

import b.b.a.n.o.i;

public class e {
    private final com.bumptech.glide.request.RequestOptions glide = new com.bumptech.glide.request.RequestOptions();

    // a no-argument option the calls do not tell: it keeps the options as they are
    public e k() {
        return this;
    }

    public e g(i strategy) {
        glide.diskCacheStrategy(strategy.glide());
        return this;
    }

    // a no-argument option the calls do not tell: it keeps the options as they are
    public e c() {
        return this;
    }

    public e T(int width, int height) {
        glide.override(width, height);
        return this;
    }

    public com.bumptech.glide.request.RequestOptions glide() {
        return glide;
    }
}
