// Stand-in for a third-party React Native package, built only for the real host: it registers no
// native modules here.
package com.microsoft.codepush.react;

import android.content.Context;

import com.facebook.react.ReactPackage;

public class CodePush implements ReactPackage {
    public CodePush(String deploymentKey, Context context, boolean isDebugMode) {
    }

    /** No update is ever downloaded here, so the host loads the bundle the app ships. */
    public static String getJSBundleFile() {
        // CodePush itself returns the shipped bundle's asset path, not null.
        return null;
    }
}
