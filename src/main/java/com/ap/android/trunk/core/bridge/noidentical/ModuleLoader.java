package com.ap.android.trunk.core.bridge.noidentical;

import android.content.Context;

import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.dynamic.IModuleLoaderListener;

import dalvik.system.DexClassLoader;

/**
 * 通过 DexClassLoader 从模块文件中加载模块入口类
 */
public class ModuleLoader {
    public static final String TAG = "ModuleLoader";

    public final String path;

    public ModuleLoader(String path) {
        this.path = path;
    }

    /**
     * isOwn: the module is one of this SDK's own, so it resolves shared classes through the SDK's
     * class loader; other modules go through the app's.
     */
    public void load(Context context, String moduleName, boolean isOwn, IModuleLoaderListener listener) {
        try {
            ClassLoader parent = isOwn ? ModuleLoader.class.getClassLoader() : context.getClassLoader();
            // Optimized output goes to the app's code cache dir, and no native library path is
            // given.
            DexClassLoader loader = new DexClassLoader(path, context.getCodeCacheDir().getAbsolutePath(), null, parent);
            // loadClass only resolves the entry class; success does not mean any of its code ran.
            loader.loadClass(moduleName);
            listener.onSuccess();
        } catch (Throwable t) {
            LogUtils.w(TAG, "load module failed: " + moduleName, t);
            listener.onFailure(t.toString());
        }
    }
}
