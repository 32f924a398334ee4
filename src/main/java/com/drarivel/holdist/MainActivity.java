/*
 * Hosts the Capacitor web view: it registers plugins before the bridge is built, then disables the
 * web view's cache and enables cookies, which are flushed to storage on each pause.
 */
package com.drarivel.holdist;

import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import com.capacitorjs.plugins.app.AppPlugin;
import com.capacitorjs.plugins.browser.BrowserPlugin;
import com.capacitorjs.plugins.pushnotifications.PushNotificationsPlugin;
import com.getcapacitor.BridgeActivity;


public class MainActivity extends BridgeActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Registration must come before super.onCreate, which builds the bridge with these plugins.
    this.registerPlugin(AppPlugin.class);
    this.registerPlugin(BrowserPlugin.class);
    this.registerPlugin(PushNotificationsPlugin.class);

    super.onCreate(savedInstanceState);

//      Set Cache disabled
    bridge.getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

    // Cookies
    CookieManager cookieManager = CookieManager.getInstance();
    cookieManager.setAcceptCookie(true);
    cookieManager.setAcceptThirdPartyCookies(bridge.getWebView(), true);
  }

  @Override
  public void onPause() {
    super.onPause();

    // Cookies: Сохраним изменения
    CookieManager.getInstance().flush();
  }
}
