/*
 * Callback whose single method receives a value of type T and one of type P.
 */
package com.evrifen.dailyearnmoney.listner;

public interface SearchVideoClickListner<T,P> {

    public void onClickSearchList(T t, P p);
}
