/*
 * Callback whose single method receives a value of type T and one of type P.
 */
package com.evrifen.dailyearnmoney.listner;

public interface RelatedVideoClickListner<T,P> {
    public void onClickLatestVideos(T t, P p);
}
