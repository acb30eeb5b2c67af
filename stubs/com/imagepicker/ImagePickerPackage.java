// Stand-in for a third-party React Native package, built only for the real host: it registers no
// native modules here.
package com.imagepicker;

import com.facebook.react.ReactPackage;

public class ImagePickerPackage implements ReactPackage {
}
