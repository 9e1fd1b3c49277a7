/*
 * Single callback that reports whether ad-statistics setup succeeded.
 */
package com.ss.fire.Interface;

public interface OnAdStatisticsInitCallback{
    void onInitResult(boolean success);
}
