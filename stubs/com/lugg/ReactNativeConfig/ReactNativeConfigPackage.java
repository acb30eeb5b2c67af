// Stand-in for a third-party React Native package, built only for the real host: it registers no
// native modules here.
package com.lugg.ReactNativeConfig;

import com.facebook.react.ReactPackage;

public class ReactNativeConfigPackage implements ReactPackage {
}
