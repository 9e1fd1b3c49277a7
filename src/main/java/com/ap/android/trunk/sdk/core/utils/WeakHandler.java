/*
 * Handler that forwards messages to an IHandler held only through a weak reference, so a pending
 * message does not keep the receiver alive. Once the receiver is collected, messages are dropped.
 */
package com.ap.android.trunk.sdk.core.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 弱引用持有消息处理者的Handler，避免Handler泄漏其宿主
 */
public class WeakHandler extends Handler {

    public interface IHandler {
        void handleMessage(Message msg);
    }

    public WeakReference<IHandler> handlerRef;

    public WeakHandler(Looper looper, IHandler handler) {
        super(looper);
        handlerRef = new WeakReference<>(handler);
    }

    @Override
    public void handleMessage(Message msg) {
        IHandler handler = handlerRef.get();
        // The reference is null once the receiver has been garbage collected.
        if (handler != null) {
            handler.handleMessage(msg);
        }
    }
}
