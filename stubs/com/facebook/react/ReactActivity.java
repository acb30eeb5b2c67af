// Stand-in for React Native's ReactActivity: on create, it has the application's host build the
// React context with its packages.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public abstract class ReactActivity extends Activity {
    protected String getMainComponentName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ReactApplication) getApplication()).getReactNativeHost().getReactContext();
        Log.i("ReactActivity", "main component: " + getMainComponentName());
    }
}
