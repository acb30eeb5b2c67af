// Stand-in for a third-party React Native package, built only for the real host: it registers no
// native modules here.
package com.chirag.RNMail;

import com.facebook.react.ReactPackage;

public class RNMail implements ReactPackage {
}
