// Stand-in for the repackaged Glide's DataSource (b.b.a.n): holds the real Glide DataSource.
package b.b.a.n;

public final class DataSource {
    private final com.bumptech.glide.load.DataSource glide;

    public DataSource(com.bumptech.glide.load.DataSource glide) {
        this.glide = glide;
    }

    @Override
    public String toString() {
        return String.valueOf(glide);
    }
}
