// Stand-in for the repackaged Glide's d_2 (b.b.a.r, ~ RequestListener).
package b.b.a.r;

import b.b.a.n.a_2;
import b.b.a.n.o.p;
import b.b.a.r.i.h;

public interface d_2 {
    boolean onLoadFailed(p e, Object model, h target, boolean isFirstResource);

    boolean onResourceReady(Object resource, Object model, h target, a_2 dataSource, boolean isFirstResource);
}
