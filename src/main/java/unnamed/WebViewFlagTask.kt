package unnamed

import expo.modules.webview.DomWebView

/**
 * Applies a scroll indicator prop to the web view: kind 0 enables or disables its horizontal scroll bar, kind 1 its
 * vertical one.
 */
class WebViewFlagTask(private val view: DomWebView, private val enabled: Boolean, private val kind: Int) : Runnable {
  override fun run() {
    when (kind) {
      0 -> view.webView.isHorizontalScrollBarEnabled = enabled
      1 -> view.webView.isVerticalScrollBarEnabled = enabled
    }
  }
}
