// Stand-in for the ad library's (com.ss.lib_ads) action callback interface.
package com.ss.lib_ads;

public interface IActionCallBack {
    void callback(boolean result);
}
