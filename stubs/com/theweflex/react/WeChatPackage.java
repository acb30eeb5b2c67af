// Stand-in for a third-party React Native package, built only for the real host: it registers no
// native modules here.
package com.theweflex.react;

import com.facebook.react.ReactPackage;

public class WeChatPackage implements ReactPackage {
}
