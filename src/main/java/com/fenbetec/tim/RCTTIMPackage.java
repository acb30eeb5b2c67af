package com.fenbetec.tim;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Arrays;
import java.util.List;

/**
 * Registers the six TIM modules. AppTest looks up every one of them by its JS name, so a module
 * added here needs an entry in that list too.
 */
public class RCTTIMPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // TIMListener is built with the other modules, before JS can call TIMManager.init, which
        // hands it to the SDK.
        return Arrays.<NativeModule>asList(
                new RCTTIM(reactContext),
                new RCTTIMListener(reactContext),
                new RCTTIMManager(reactContext),
                new RCTTIMMessage(reactContext),
                new RCTTIMFriendshipManager(reactContext),
                new RCTTIMGroupManager(reactContext));
    }
}
