/*
 * Callback whose single method receives one value of the caller's type P.
 */
package com.evrifen.dailyearnmoney.listner;

public interface CategoryClickListner<P> {

    public void onCliclCategory(P p);
}
