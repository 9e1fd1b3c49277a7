// Stand-in for the device OAID provider (the phone vendor's advertising-id service, absent off a
// device): it answers a stable id derived from the device's ANDROID_ID in OAID's UUID form.
package com.ap.android.trunk.sdk.core.utils.oaid;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

public class DeviceOaidProvider implements OaidProvider {
    private final Context context;

    public DeviceOaidProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public void requestOaid(OaidCallback callback) {
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (androidId == null) {
                callback.onUnsupported();
                return;
            }
            callback.onSuccess(UUID.nameUUIDFromBytes(("oaid:" + androidId).getBytes("UTF-8")).toString());
        } catch (Exception e) {
            callback.onError(e);
        }
    }
}
