/*
 * Callback whose single method receives a value of type T and one of type P.
 */
package com.evrifen.dailyearnmoney.listner;

public interface LatestVideoClickListnerfav<T,P> {
    public void onClickLatestVideosfav(T t, P p);
}
