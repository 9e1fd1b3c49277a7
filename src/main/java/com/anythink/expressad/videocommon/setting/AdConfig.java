package com.anythink.expressad.videocommon.setting;

/**
 * Ad settings of a unit; only passed along.
 */
public class AdConfig {
}
