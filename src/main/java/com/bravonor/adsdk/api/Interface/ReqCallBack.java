package com.bravonor.adsdk.api.Interface;

/**
 * Answer of an HTTP request; the code says which request is answering.
 */
public interface ReqCallBack<T> {

    void onReqSuccess(int code, T result);

    void onReqFailed(int code, String msg);
}
