// Stand-in for the repackaged Glide's Target (b.b.a.r.i): holds the real Glide target.
package b.b.a.r.i;

public final class Target {
    private final com.bumptech.glide.request.target.Target<?> glide;

    public Target(com.bumptech.glide.request.target.Target<?> glide) {
        this.glide = glide;
    }

    @Override
    public String toString() {
        return String.valueOf(glide);
    }
}
