// Stand-in for a third-party React Native package, built only for the real host: it registers no
// native modules here.
package com.yiyang.reactnativebaidumap;

import com.facebook.react.ReactPackage;

public class ReactMapPackage implements ReactPackage {
}
