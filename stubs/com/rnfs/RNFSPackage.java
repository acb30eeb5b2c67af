// Stand-in for a third-party React Native package, built only for the real host: it registers no
// native modules here.
package com.rnfs;

import com.facebook.react.ReactPackage;

public class RNFSPackage implements ReactPackage {
}
