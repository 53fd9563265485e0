/*
 * Callback whose single method receives a value of type T and one of type P.
 */
package com.evrifen.dailyearnmoney.listner;

public interface PopulerClickListner<T,P> {

    public void onClickPopulerVideos(T t, P p);
}
