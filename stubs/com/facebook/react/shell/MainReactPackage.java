// Stand-in for React Native's core package: its modules belong to the real host.
package com.facebook.react.shell;

import com.facebook.react.ReactPackage;

public class MainReactPackage implements ReactPackage {
}
