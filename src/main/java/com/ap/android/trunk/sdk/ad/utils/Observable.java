/*
 * Holds a generic list of observers that subclasses dispatch to through notifyEvent;
 * notifyObservers drains that list.
 */
package com.ap.android.trunk.sdk.ad.utils;

import com.ap.android.trunk.sdk.core.utils.LogUtils;

import java.util.ArrayList;

public abstract class Observable<T> {
    
    public final ArrayList<T> observers = new ArrayList<T>();
    
    public abstract void notifyEvent(int eventName, Object... params);
    
    private void warnIfNull(T observer) {
        if (observer == null) {
            LogUtils.w("Observable", "Observer is empty.");
        }
    }
    
    /**
     * A null observer is only logged and is still added.
     */
    public void addObserver(T observer) {
        warnIfNull(observer);
        observers.add(observer);
    }
    
    public void removeObserver(T observer) {
        warnIfNull(observer);
        observers.remove(observer);
    }
    
    /**
     * Removes every registered observer, leaving the list empty, without calling notifyEvent on
     * any of them.
     */
    public void notifyObservers() {
        LogUtils.i("Observable", "Observer List size  : " + observers.size());
        if (observers.size() > 0) {
            // iterate over a copy, since removeObserver modifies the list
            for (T observer : new ArrayList<T>(observers)) {
                removeObserver(observer);
            }
        }
    }
}
