/*
 * Registers the Qiniu upload bridge with React Native by handing back a one-element list that
 * holds a new RCTQiniu built on the app's React context.
 */
package com.fenbetec.qiniu;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

public class RCTQiniuPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.<NativeModule>singletonList(new RCTQiniu(reactContext));
    }
}
