// Stand-in for a third-party React Native package, built only for the real host: it registers no
// native modules here.
package com.brentvatne.react;

import com.facebook.react.ReactPackage;

public class ReactVideoPackage implements ReactPackage {
}
