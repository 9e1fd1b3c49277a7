/*
 * Orders String keys lexicographically; a null key on either side throws NullPointerException.
 */
package com.ss.fire.utils;

import java.util.Comparator;

public class MapKeyComparator implements Comparator<String>
{

    @Override
    public int compare(String key1, String key2) {

        return key1.compareTo(key2);
    }

}
