// Stand-in for the repackaged Glide's DiskCacheStrategy (b.b.a.n.o): holds a real Glide DiskCacheStrategy.
package b.b.a.n.o;

public final class DiskCacheStrategy {
    // the calls do not tell which strategy c is: it keeps Glide's default
    public static final DiskCacheStrategy c = new DiskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC);

    private final com.bumptech.glide.load.engine.DiskCacheStrategy glide;

    private DiskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy glide) {
        this.glide = glide;
    }

    public com.bumptech.glide.load.engine.DiskCacheStrategy glide() {
        return glide;
    }
}
