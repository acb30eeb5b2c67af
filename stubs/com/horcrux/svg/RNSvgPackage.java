// Stand-in for a third-party React Native package, built only for the real host: it registers no
// native modules here.
package com.horcrux.svg;

import com.facebook.react.ReactPackage;

public class RNSvgPackage implements ReactPackage {
}
