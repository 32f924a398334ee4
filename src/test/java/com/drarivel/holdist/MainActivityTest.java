/*
 * Builds the activity under Robolectric with a stubbed WebView package, then checks the WebView's
 * cache and cookie settings and the registered plugins, and sends an App getInfo call through the
 * JavaScript bridge to confirm its reply reaches the page.
 */
package com.drarivel.holdist;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.webkit.*;
import com.getcapacitor.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  @Test
  public void startRegistersPluginsAndSetsUpWebView() {
    // A current WebView package with a version name is provided before the activity is built.
    var webView = new PackageInfo();
    webView.versionName = "120";
    ShadowWebView.setCurrentWebViewPackage(webView);
    shadowOf(RuntimeEnvironment.getApplication())
        .declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
    var controller = Robolectric.buildActivity(MainActivity.class).setup();
    var bridge = controller.get().getBridge();
    var view = bridge.getWebView();
    assertEquals(WebSettings.LOAD_NO_CACHE, view.getSettings().getCacheMode());
    assertTrue(CookieManager.getInstance().acceptCookie());
    assertNotNull(bridge.getPlugin("Browser"));
    assertNotNull(bridge.getPlugin("PushNotifications"));
    ((MessageHandler) shadowOf(view).getJavascriptInterface("androidBridge"))
        .postMessage("{\"callbackId\":\"1\",\"pluginId\":\"App\",\"methodName\":\"getInfo\",\"options\":{}}");
    // Draining every looper before the main one lets work posted off the main thread finish, so
    // the getInfo reply is evaluated as JavaScript before the assertion.
    for (var looper : ShadowLooper.getAllLoopers()) {
      shadowOf(looper).idle();
    }
    ShadowLooper.idleMainLooper();
    assertTrue(shadowOf(view).getLastEvaluatedJavascript().contains("{\"name\":\"Holdist\",\"id\":\"com.drarivel.holdist\""));
    controller.pause();
  }
}
