// Stand-in for React Native's WritableNativeMap, which needs the real host's native libraries: a
// plain map of JSON values, which prints as JSON.
package com.facebook.react.bridge;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the entries in an insertion-ordered map that prints as JSON; a null value given to putMap
 * or putArray throws NullPointerException here, unlike React Native, which accepts null.
 */
public class WritableNativeMap implements WritableMap {
    final Map<String, Object> map;

    public WritableNativeMap() {
        this(new LinkedHashMap<String, Object>());
    }

    WritableNativeMap(Map<String, Object> map) {
        this.map = map;
    }

    @Override
    public String getString(String name) {
        return (String) map.get(name);
    }

    @Override
    public int getInt(String name) {
        return ((Number) map.get(name)).intValue();
    }

    @Override
    public double getDouble(String name) {
        return ((Number) map.get(name)).doubleValue();
    }

    @Override
    public ReadableMapKeySetIterator keySetIterator() {
        final Iterator<String> keys = map.keySet().iterator();
        return new ReadableMapKeySetIterator() {
            @Override
            public boolean hasNextKey() {
                return keys.hasNext();
            }

            @Override
            public String nextKey() {
                return keys.next();
            }
        };
    }

    @Override
    public void putString(String key, String value) {
        map.put(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        map.put(key, value);
    }

    @Override
    public void putDouble(String key, double value) {
        map.put(key, value);
    }

    @Override
    public void putMap(String key, ReadableMap value) {
        map.put(key, ((WritableNativeMap) value).map);
    }

    @Override
    public void putArray(String key, ReadableArray value) {
        map.put(key, ((WritableNativeArray) value).list);
    }

    @Override
    public String toString() {
        return new JSONObject(map).toString();
    }
}
