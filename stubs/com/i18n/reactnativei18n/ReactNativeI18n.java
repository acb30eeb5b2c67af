// Stand-in for a third-party React Native package, built only for the real host: it registers no
// native modules here.
package com.i18n.reactnativei18n;

import com.facebook.react.ReactPackage;

public class ReactNativeI18n implements ReactPackage {
}
