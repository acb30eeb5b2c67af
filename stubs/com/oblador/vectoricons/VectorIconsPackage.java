// Stand-in for a third-party React Native package, built only for the real host: it registers no
// native modules here.
package com.oblador.vectoricons;

import com.facebook.react.ReactPackage;

public class VectorIconsPackage implements ReactPackage {
}
