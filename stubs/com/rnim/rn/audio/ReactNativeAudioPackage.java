// Stand-in for a third-party React Native package, built only for the real host: it registers no
// native modules here.
package com.rnim.rn.audio;

import com.facebook.react.ReactPackage;

public class ReactNativeAudioPackage implements ReactPackage {
}
