// Stand-in for the repackaged Glide's RequestListener (b.b.a.r).
package b.b.a.r;

import b.b.a.n.DataSource;
import b.b.a.n.o.GlideException;
import b.b.a.r.i.Target;

public interface RequestListener {
    boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource);

    boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource);
}
