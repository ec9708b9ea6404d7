// Stand-in for the Baidu ad SDK's XNativeView, the video view of a feed ad (com.baidu.mobads.sdk.api).
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * A player without frames: render starts it, pause/resume/stop move its state, and each change
 * is told to the video listener.
 */
public class XNativeView extends TextView {
    private INativeVideoListener videoListener;
    private boolean rendered;
    private boolean playing;

    public XNativeView(Context context) {
        super(context);
        StandIn.dress(this, "Video");
    }

    public void setNativeItem(NativeResponse ad) {
        setText(ad.getTitle());
    }

    public void setNativeVideoListener(INativeVideoListener listener) {
        videoListener = listener;
    }

    public void setNativeViewClickListener(final INativeViewClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNativeViewClick(XNativeView.this);
            }
        });
    }

    public void render() {
        rendered = true;
        playing = true;
        if (videoListener != null) {
            videoListener.onRenderingStart();
        }
    }

    public void pause() {
        if (playing) {
            playing = false;
            if (videoListener != null) {
                videoListener.onPause();
            }
        }
    }

    public void resume() {
        if (rendered && !playing) {
            playing = true;
            if (videoListener != null) {
                videoListener.onResume();
            }
        }
    }

    public void stop() {
        rendered = false;
        playing = false;
    }

    public interface INativeViewClickListener {
        void onNativeViewClick(XNativeView view);
    }
}
