// Stand-in for React Native's host. The real host runs the JS bundle through native libraries built
// only for Android devices; this one builds the React context once and registers every package's
// native modules, and the JS side is whoever calls through that context.
package com.facebook.react;

import android.app.Application;
import android.util.Log;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public abstract class ReactNativeHost {
    private final Application mApplication;
    private ReactApplicationContext mReactContext;

    protected ReactNativeHost(Application application) {
        mApplication = application;
    }

    /** Builds the React context on the first call: one per host. */
    public ReactApplicationContext getReactContext() {
        if (mReactContext == null) {
            String bundle = getJSBundleFile();
            Log.i("ReactNativeHost", "JS bundle: " + (bundle == null ? "the app's own" : bundle)
                    + ", developer support: " + getUseDeveloperSupport());
            mReactContext = new ReactApplicationContext(mApplication);
            for (ReactPackage reactPackage : getPackages()) {
                for (NativeModule module : reactPackage.createNativeModules(mReactContext)) {
                    mReactContext.addNativeModule(module);
                }
            }
        }
        return mReactContext;
    }

    protected String getJSBundleFile() {
        return null;
    }

    protected abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();
}
