// Stand-in for a third-party React Native package, built only for the real host: it registers no
// native modules here.
package in.esseak.react_native_umeng;

import com.facebook.react.ReactPackage;

public class UmengPackage implements ReactPackage {
}
