/*
 * Builds a ModuleLoader for a module file path after checking that it is a readable regular file;
 * moduleName is only checked for null.
 */
package com.ap.android.trunk.sdk.dynamic;

import com.ap.android.trunk.core.bridge.noidentical.ModuleLoader;

import java.io.File;

/**
 * 为模块文件创建加载器；文件不存在或不可读时返回null
 */
public class ModuleLoaderFactory {

    public static ModuleLoader getLoader(String path, String moduleName) {
        if (path == null || moduleName == null) {
            return null;
        }
        File file = new File(path);
        return file.isFile() && file.canRead() ? new ModuleLoader(path) : null;
    }
}
