// Stand-in for @expo/dom-webview's DomWebView: a view around a real WebView whose props are held as they are set,
// with no page loaded.
package expo.modules.webview

import android.content.Context
import android.webkit.WebView
import android.widget.FrameLayout

class DomWebView(context: Context) : FrameLayout(context) {
  val webView: WebView = WebView(context)

  var nestedScrollEnabled: Boolean = false
    private set
  var source: DomWebViewSource? = null
    private set
  var injectedJS: String? = null
    private set
  var injectedJSBeforeContentLoaded: String? = null
    private set
  var injectedJavaScriptObject: String? = null
    private set
  var webviewDebuggingEnabled: Boolean = false
    private set
  var useExpoModulesBridge: Boolean = false
    private set
  var mediaPlaybackRequiresUserAction: Boolean = true
    private set

  init {
    addView(webView)
  }

  fun setNestedScrollEnabled(enabled: Boolean) {
    nestedScrollEnabled = enabled
  }

  fun setSource(source: DomWebViewSource) {
    this.source = source
  }

  fun setInjectedJS(script: String) {
    injectedJS = script
  }

  fun setInjectedJSBeforeContentLoaded(script: String) {
    injectedJSBeforeContentLoaded = script
  }

  fun setInjectedJavaScriptObject(script: String) {
    injectedJavaScriptObject = script
  }

  fun setWebviewDebuggingEnabled(enabled: Boolean) {
    webviewDebuggingEnabled = enabled
  }

  fun setUseExpoModulesBridge(enabled: Boolean) {
    useExpoModulesBridge = enabled
  }

  fun setMediaPlaybackRequiresUserAction(required: Boolean) {
    mediaPlaybackRequiresUserAction = required
  }
}
