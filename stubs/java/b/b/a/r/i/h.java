// Stand-in for the repackaged Glide's h (b.b.a.r.i, ~ Target): holds the real Glide target.
package b.b.a.r.i;

public final class h {
    private final com.bumptech.glide.request.target.Target<?> glide;

    public h(com.bumptech.glide.request.target.Target<?> glide) {
        this.glide = glide;
    }

    @Override
    public String toString() {
        return String.valueOf(glide);
    }
}
