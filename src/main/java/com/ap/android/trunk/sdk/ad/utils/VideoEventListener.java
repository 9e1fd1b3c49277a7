package com.ap.android.trunk.sdk.ad.utils;

/**
 * Marks a listener of an ad's video events; the end card takes one.
 */
public interface VideoEventListener {
}
