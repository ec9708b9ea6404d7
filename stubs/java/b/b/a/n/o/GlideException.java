// Stand-in for the repackaged Glide's GlideException (b.b.a.n.o): carries the real Glide exception.
package b.b.a.n.o;

public class GlideException extends Exception {

    public GlideException(com.bumptech.glide.load.engine.GlideException cause) {
        super(cause.getMessage(), cause);
    }
}
