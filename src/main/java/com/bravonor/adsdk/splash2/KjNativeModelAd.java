/*
 * Requests a zone's ads from the SDK's server and builds a template view for each one. The
 * constructor sends the request with this object as the raw callback. onReqSuccess decodes the
 * reply and sends a null, non-200 or empty answer to fail. Otherwise it wraps up to adNum ads as
 * "kj" NativeModelData, each with its own view, the listeners and a fresh 32-character id. fail
 * always reports to the state listener and passes the message to the host only when spareType is
 * empty.
 */
package com.bravonor.adsdk.splash2;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.bravonor.adsdk.Interface.ModelListener;
import com.bravonor.adsdk.Interface.NativeModelListener;
import com.bravonor.adsdk.R;
import com.bravonor.adsdk.Utils.AdRequestBuilder;
import com.bravonor.adsdk.Utils.PayloadCodec;
import com.bravonor.adsdk.api.Interface.ReqCallBack;
import com.bravonor.adsdk.bean.ModelAdResponse;
import com.bravonor.adsdk.bean.NativeData;
import com.bravonor.adsdk.bean.NativeElementData;
import com.bravonor.adsdk.bean.NativeModelData;
import com.bravonor.adsdk.http.AdHttpClient;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Template ad from the SDK's own server: each ad of the answer becomes a view of the given size
 * (picture, title and a close button). NativeModelData handles its click and, once the host calls
 * recordImpression, its show.
 */
public class KjNativeModelAd implements ReqCallBack {

    private Context context;
    private String adZoneId;
    /**
     * The width and height go straight into the template root's LayoutParams, so the MATCH_PARENT
     * (-1) and WRAP_CONTENT (-2) constants work as well as pixel sizes.
     */
    private int width, height;
    private Integer adNum;
    private NativeModelListener listener;
    private ModelListener nativeListener;
    private String spareType;
    private int errorTime;
    private int confirmAgain;

    public KjNativeModelAd(Context context, String adZoneId, int width, int height, Integer adNum, NativeModelListener listener,
                           ModelListener nativeListener, String spareType, int errorTime, int confirmAgain) {
        this.context = context;
        this.adZoneId = adZoneId;
        this.width = width;
        this.height = height;
        this.adNum = adNum;
        this.listener = listener;
        this.nativeListener = nativeListener;
        this.spareType = spareType;
        this.errorTime = errorTime;
        this.confirmAgain = confirmAgain;
        AdHttpClient.requestAd(context, PayloadCodec.encode(AdRequestBuilder.buildZoneActionJson(context, "xxl", adZoneId)), this);
    }

    /**
     * Builds a new view for each ad. The picture fills the frame and is centre-cropped, the title
     * bar sits at the bottom and the close button at the top end. Children added later draw on
     * top, so this order keeps the title and button above the picture.
     */
    private View templateView(NativeElementData ad) {
        final FrameLayout view = new FrameLayout(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        ImageView picture = new ImageView(context);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.addView(picture, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Glide loads the picture asynchronously, so the view is returned before the image
        // arrives.
        Glide.with(context).load(ad.getPicUrl()).into(picture);
        TextView title = new TextView(context);
        title.setTextColor(Color.WHITE);
        // 0x80000000 is black with alpha 0x80, which is about half opacity.
        title.setBackgroundColor(0x80000000);
        title.setText(ad.getTitle());
        view.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        Button close = new Button(context);
        close.setText(R.string.bravonor_adsdk_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final frame is captured here, so onAdClose gets the same view object that
                // the bean holds.
                listener.onAdClose(view);
            }
        });
        view.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return view;
    }

    private void fail(String code, String msg) {
        if ("".equals(spareType)) {
            listener.reqError(msg);
        }
        nativeListener.error("kj", msg, spareType, adZoneId, code, errorTime);
    }

    @Override
    public void onReqSuccess(int type, Object result) {
        if (type != 0) {
            return;
        }
        // The raw callback types result as Object, so it is turned into a string with toString and
        // decoded before parsing.
        NativeData data = new Gson().fromJson(PayloadCodec.decode(result.toString()), NativeData.class);
        // A 200 answer without ads is a failure too.
        if (data == null || !"200".equals(data.getCode()) || data.getBeanList().isEmpty()) {
            // If the parse gives null, the code falls back to "0" and the message to the default
            // text. A 200 reply with an empty list reports code "200" and the reply's message, or
            // the default text if there is none.
            fail(data != null ? data.getCode() : "0", data != null && data.getMsg() != null ? data.getMsg() : "未知错误");
            return;
        }
        List<NativeElementData> ads = data.getBeanList();
        List<ModelAdResponse> beans = new ArrayList<>();
        // Example: adNum 2 with 4 ads builds two beans; adNum 5 with 4 ads builds four.
        for (NativeElementData ad : adNum < ads.size() ? ads.subList(0, adNum) : ads) {
            // A "kj" bean has no third-party ad object, so the second argument is null and the raw
            // element is set on the next line instead.
            NativeModelData bean = new NativeModelData(templateView(ad), null, "kj");
            bean.setNativeResponse(ad);
            bean.setNativeListener(nativeListener);
            bean.setNativeModelListener(listener);
            bean.setConfirmAgain(confirmAgain);
            bean.setAdZoneId(adZoneId);
            bean.setNativeUuid(UUID.randomUUID().toString().replaceAll("-", ""));
            beans.add(bean);
        }
        listener.reqSuccess(beans);
    }

    @Override
    public void onReqFailed(int type, String msg) {
        if (type == 0) {
            // Transport failures carry no server code, so the code is empty.
            fail("", msg);
        }
    }
}
