/*
 * Two-step callback: onProgress reports a current value against a maximum, and onFinish marks the
 * end.
 */
package com.evrifen.dailyearnmoney.listner;

public interface OnProgressDownloadInterface {
    public void onProgress(int progress, int maxProgress);
    public void onFinish();
}
