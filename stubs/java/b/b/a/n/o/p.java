// Stand-in for the repackaged Glide's p (b.b.a.n.o, ~ GlideException): carries the real Glide exception.
package b.b.a.n.o;

public class p extends Exception {

    public p(com.bumptech.glide.load.engine.GlideException cause) {
        super(cause.getMessage(), cause);
    }
}
