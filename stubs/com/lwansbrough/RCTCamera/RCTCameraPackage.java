// Stand-in for a third-party React Native package, built only for the real host: it registers no
// native modules here.
package com.lwansbrough.RCTCamera;

import com.facebook.react.ReactPackage;

public class RCTCameraPackage implements ReactPackage {
}
