// Stand-in for the repackaged Glide's RequestBuilder (b.b.a): hands on to the real Glide RequestBuilder.
package b.b.a;

import android.widget.ImageView;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

import b.b.a.n.DataSource;
import b.b.a.r.RequestListener;
import b.b.a.r.RequestOptions;

public class RequestBuilder<T> {
    private final com.bumptech.glide.RequestBuilder<Object> glide;

    @SuppressWarnings("unchecked")
    RequestBuilder(com.bumptech.glide.RequestBuilder<?> glide) {
        this.glide = (com.bumptech.glide.RequestBuilder<Object>) glide;
    }

    public RequestBuilder<T> m(final RequestListener listener) {
        glide.listener(new com.bumptech.glide.request.RequestListener<Object>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
                return listener.onLoadFailed(e == null ? null : new b.b.a.n.o.GlideException(e), model,
                        new b.b.a.r.i.Target(target), isFirstResource);
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target<Object> target,
                                           com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                return listener.onResourceReady(resource, model, new b.b.a.r.i.Target(target), new DataSource(dataSource), isFirstResource);
            }
        });
        return this;
    }

    public RequestBuilder<T> apply(RequestOptions options) {
        glide.apply(options.glide());
        return this;
    }

    public void into(ImageView view) {
        glide.into(view);
    }

    public RequestBuilder<T> n(Integer resourceId) {
        glide.load(resourceId);
        return this;
    }
}
