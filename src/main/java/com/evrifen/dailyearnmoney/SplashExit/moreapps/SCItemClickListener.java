/*
 * Single-method callback that hands an implementer one String when invoked.
 */
package com.evrifen.dailyearnmoney.SplashExit.moreapps;

public interface SCItemClickListener {
    void onSCItemClick(String str);
}
