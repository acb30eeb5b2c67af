// Stand-in for a third-party React Native package, built only for the real host: it registers no
// native modules here.
package cn.reactnative.modules.qq;

import com.facebook.react.ReactPackage;

public class QQPackage implements ReactPackage {
}
