// Stand-in for React Native's WritableNativeArray, which needs the real host's native libraries: a
// plain list of JSON values, which prints as JSON.
package com.facebook.react.bridge;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WritableNativeArray implements WritableArray {
    final List<Object> list;

    public WritableNativeArray() {
        this(new ArrayList<Object>());
    }

    WritableNativeArray(List<Object> list) {
        this.list = list;
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public String getString(int index) {
        return (String) list.get(index);
    }

    @Override
    @SuppressWarnings("unchecked")
    public ReadableMap getMap(int index) {
        return new WritableNativeMap((Map<String, Object>) list.get(index));
    }

    @Override
    public void pushString(String value) {
        list.add(value);
    }

    @Override
    public void pushMap(ReadableMap value) {
        list.add(((WritableNativeMap) value).map);
    }

    @Override
    public String toString() {
        return new JSONArray(list).toString();
    }
}
