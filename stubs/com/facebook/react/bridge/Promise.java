// Stand-in for React Native's Promise: a native method settles the JS caller's promise through it.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String message);

    void reject(Throwable reason);
}
