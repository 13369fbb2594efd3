// Stand-in for @expo/dom-webview's DomWebViewSource: the page a DomWebView loads.
package expo.modules.webview

class DomWebViewSource(val uri: String?)
