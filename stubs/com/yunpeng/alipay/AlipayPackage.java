// Stand-in for a third-party React Native package, built only for the real host: it registers no
// native modules here.
package com.yunpeng.alipay;

import com.facebook.react.ReactPackage;

public class AlipayPackage implements ReactPackage {
}
