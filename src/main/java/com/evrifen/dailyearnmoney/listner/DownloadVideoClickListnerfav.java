/*
 * Callback whose single method receives a value of type T and one of type P.
 */
package com.evrifen.dailyearnmoney.listner;

public interface DownloadVideoClickListnerfav<T,P> {

    public void onClickDowloadedVideofav(T t, P p);
}
