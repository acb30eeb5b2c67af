// Stand-in for React Native's ReadableMap: a JS object that reaches native code.
package com.facebook.react.bridge;

public interface ReadableMap {
    /** The string under the key, or null where there is none. */
    String getString(String name);

    /** The number under the key; throws where there is none. */
    int getInt(String name);

    double getDouble(String name);

    ReadableMapKeySetIterator keySetIterator();
}
