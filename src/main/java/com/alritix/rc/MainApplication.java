/*
 * Supplies the React Native host for this Android application, which extends the multidex
 * application base. The host reads its JavaScript bundle from the path CodePush reports, turns
 * developer support off, and registers the list of native module packages. Each call to
 * getReactNativeHost hands back the one host stored in a field of the application.
 */
package com.alritix.rc;

import android.support.multidex.MultiDexApplication;

import cn.reactnative.modules.qq.QQPackage;
import cn.reactnative.modules.weibo.WeiboPackage;

import com.BV.LinearGradient.LinearGradientPackage;
import com.brentvatne.react.ReactVideoPackage;
import com.chirag.RNMail.RNMail;
import com.dieam.reactnativepushnotification.ReactNativePushNotificationPackage;
import com.eguma.barcodescanner.BarcodeScannerPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.horcrux.svg.RNSvgPackage;
import com.i18n.reactnativei18n.ReactNativeI18n;
import com.imagepicker.ImagePickerPackage;
import com.fenbetec.qiniu.RCTQiniuPackage;
import com.fenbetec.tim.RCTTIMPackage;
import com.keyee.datetime.RCTDateTimePickerPackage;
import com.learnium.RNDeviceInfo.RNDeviceInfo;
import com.lugg.ReactNativeConfig.ReactNativeConfigPackage;
import com.lwansbrough.RCTCamera.RCTCameraPackage;
import com.microsoft.codepush.react.CodePush;
import com.oblador.vectoricons.VectorIconsPackage;
import com.projectseptember.RNGL.RNGLPackage;
import com.rnfs.RNFSPackage;
import com.rnim.rn.audio.ReactNativeAudioPackage;
import com.rt2zz.reactnativecontacts.ReactNativeContacts;
import com.sh3rawi.RNAudioPlayer.RNAudioPlayer;
import com.theweflex.react.WeChatPackage;
import com.yiyang.reactnativebaidumap.ReactMapPackage;
import com.yunpeng.alipay.AlipayPackage;

import in.esseak.react_native_umeng.UmengPackage;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends MultiDexApplication implements ReactApplication {

  /**
   * Created once per application instance. Passing this binds the host to the application, and
   * every caller shares this single host.
   */
  private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
    @Override
    protected String getJSBundleFile() {
        // CodePush chooses the bundle file, so updates it has downloaded can replace the
        // JavaScript shipped in the package.
        return CodePush.getJSBundleFile();
    }

    @Override
    protected boolean getUseDeveloperSupport() {
      // With this false, the host runs the bundle from getJSBundleFile rather than loading scripts
      // from a development server.
      return false;
    }

    @Override
    protected List<ReactPackage> getPackages() {
      // Each package's native modules and view managers are registered with the host.
      // MainActivity.mainActivity is a static field read only when this method runs, so the date
      // picker gets whatever activity it holds at that moment.
      return Arrays.<ReactPackage>asList(
          new MainReactPackage(),
          new ReactMapPackage(),
          new RCTTIMPackage(),
          new RCTQiniuPackage(),
          new ReactNativeAudioPackage(),
          new BarcodeScannerPackage(),
          new CodePush("YOUR_CODEPUSH_DEPLOYMENT_KEY", MainApplication.this, false),
          new RNMail(),
          new ReactNativeContacts(),
          new RNFSPackage(),
          new ReactNativeConfigPackage(),
          new RNDeviceInfo(),
          new ReactVideoPackage(),
          new RNAudioPlayer(),
          new RCTCameraPackage(),
          new RCTDateTimePickerPackage(MainActivity.mainActivity),
          new VectorIconsPackage(),
          new ReactNativeI18n(),
          new RNSvgPackage(),
          new RNGLPackage(),
          new ImagePickerPackage(),
          new LinearGradientPackage(),
          new ReactNativePushNotificationPackage(),
          new WeiboPackage(),
          new QQPackage(),
          new WeChatPackage(),
          new AlipayPackage(),
          new UmengPackage()
      );
    }
  };

  /**
   * ReactApplication requires this method. It returns the same stored host on every call instead
   * of building a new one.
   */
  @Override
  public ReactNativeHost getReactNativeHost() {
      return mReactNativeHost;
  }
}
