// Stand-in for a third-party React Native package, built only for the real host: it registers no
// native modules here.
package com.eguma.barcodescanner;

import com.facebook.react.ReactPackage;

public class BarcodeScannerPackage implements ReactPackage {
}
