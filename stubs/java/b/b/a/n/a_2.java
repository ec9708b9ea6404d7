// Stand-in for the repackaged Glide's a_2 (b.b.a.n, ~ DataSource): holds the real Glide DataSource.
package b.b.a.n;

public final class a_2 {
    private final com.bumptech.glide.load.DataSource glide;

    public a_2(com.bumptech.glide.load.DataSource glide) {
        this.glide = glide;
    }

    @Override
    public String toString() {
        return String.valueOf(glide);
    }
}
