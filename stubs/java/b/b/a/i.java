// Stand-in for the repackaged Glide's request builder i (b.b.a, ~ RequestBuilder): hands on to the real Glide RequestBuilder.
package b.b.a;

import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import b.b.a.n.a_2;
import b.b.a.n.o.p;
import b.b.a.r.d_2;
import b.b.a.r.e;
import b.b.a.r.i.h;

public class i<T> {
    private final com.bumptech.glide.RequestBuilder<Object> glide;

    @SuppressWarnings("unchecked")
    i(com.bumptech.glide.RequestBuilder<?> glide) {
        this.glide = (com.bumptech.glide.RequestBuilder<Object>) glide;
    }

    public i<T> m(final d_2 listener) {
        glide.listener(new RequestListener<Object>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
                return listener.onLoadFailed(e == null ? null : new p(e), model, new h(target), isFirstResource);
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
                return listener.onResourceReady(resource, model, new h(target), new a_2(dataSource), isFirstResource);
            }
        });
        return this;
    }

    public i<T> a(e options) {
        glide.apply(options.glide());
        return this;
    }

    public void k(ImageView view) {
        glide.into(view);
    }
}
