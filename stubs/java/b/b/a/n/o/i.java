// Stand-in for the repackaged Glide's i (b.b.a.n.o, ~ DiskCacheStrategy): holds a real Glide DiskCacheStrategy.
package b.b.a.n.o;

public final class i {
    // the calls do not tell which strategy c is: it keeps Glide's default
    public static final i c = new i(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC);

    private final com.bumptech.glide.load.engine.DiskCacheStrategy glide;

    private i(com.bumptech.glide.load.engine.DiskCacheStrategy glide) {
        this.glide = glide;
    }

    public com.bumptech.glide.load.engine.DiskCacheStrategy glide() {
        return glide;
    }
}
