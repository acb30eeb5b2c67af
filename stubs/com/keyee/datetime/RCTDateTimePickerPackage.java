// Stand-in for a third-party React Native package, built only for the real host: it registers no
// native modules here.
package com.keyee.datetime;

import android.app.Activity;

import com.facebook.react.ReactPackage;

public class RCTDateTimePickerPackage implements ReactPackage {
    public RCTDateTimePickerPackage(Activity activity) {
    }
}
