// Stand-in for the repackaged Glide's GifDrawable (b.b.a.n.q.g): a type argument only; the images are the real Glide's.
package b.b.a.n.q.g;

public final class GifDrawable {

    private GifDrawable() {
    }
}
