/*
 * Callback whose single method receives a value of type T and one of type P.
 */
package com.evrifen.dailyearnmoney.listner;

public interface CategoryVideoListClickListner<T,P> {

    public void onCliclCategory(T t, P p);
}
