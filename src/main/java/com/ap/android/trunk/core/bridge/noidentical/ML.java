/*
 * Loads a named module through the loader that ModuleLoaderFactory picks for the given path and
 * name, using the SDK's Context, and reports the outcome to an MLListener. When the factory
 * returns no loader, failed is called at once and no load is attempted.
 */
package com.ap.android.trunk.core.bridge.noidentical;

import androidx.annotation.Keep;

import com.ap.android.trunk.core.bridge.APCore;
import com.ap.android.trunk.sdk.dynamic.IModuleLoaderListener;
import com.ap.android.trunk.sdk.dynamic.ModuleLoaderFactory;

@Keep
public class ML {

    @Keep
    public interface MLListener {
        void succeeded();

        void failed();
    }

    public static void load(final String moduleName, final MLListener listener, String path, boolean isOwn) {
        ModuleLoader loader = ModuleLoaderFactory.getLoader(path, moduleName);
        if (loader != null) {
            loader.load(APCore.getContext(), moduleName, isOwn, new IModuleLoaderListener() {

                @Override
                public void onSuccess() {
                    listener.succeeded();
                }

                @Override
                public void onFailure(String msg) {
                    // The loader's failure message is dropped, since MLListener.failed takes no
                    // argument.
                    listener.failed();
                }
            });
        } else {
            listener.failed();
        }
    }
}
