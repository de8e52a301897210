/*
 * Key-value cache contract: put, get, test and remove single keys, or clear all.
 */
package com.ixnevex.cloud.webtv.rongxian.utils.cache;

public interface ICache {
    void put(String key, Object value);

    Object get(String key);

    boolean contains(String key);

    void remove(String key);

    void clear();
}
