/*
 * An empty class with no fields or methods.
 */
package com.evrifen.dailyearnmoney.SplashExit.moreapps;

public class MoreHolder {
}
