/*
 * A LinkedList whose add(T) keeps at most maxSize items by dropping the head first.
 */
package com.ap.android.trunk.sdk.ad.utils;

import java.util.LinkedList;

public class FixSizeLinkedList<T> extends LinkedList<T> {

    public static final long serialVersionUID = 3292612616231532364L;
    public int maxSize;

    public FixSizeLinkedList(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public boolean add(T e) {
        // Example: with maxSize 3 and the list [a,b,c], add(d) removes a and gives [b,c,d].
        if (this.size() + 1 > maxSize) {
            super.removeFirst();
        }
        return super.add(e);
    }

}
