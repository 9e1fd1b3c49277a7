/*
 * Reports whether loading a dynamic module succeeded, with a message on failure.
 */
package com.ap.android.trunk.sdk.dynamic;

/**
 * 模块加载结果回调
 */
public interface IModuleLoaderListener {
    void onSuccess();

    void onFailure(String msg);
}
