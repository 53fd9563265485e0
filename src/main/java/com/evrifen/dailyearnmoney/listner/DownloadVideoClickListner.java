/*
 * Callback with two methods: one takes two values, the other takes three.
 */
package com.evrifen.dailyearnmoney.listner;

public interface DownloadVideoClickListner<T,P,Q> {

    public void onClickDowloadedVideo(T t, P p);
    public void onLongClickVideo(T t, P p,Q q);
}
