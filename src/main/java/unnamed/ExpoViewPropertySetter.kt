/*
 * Dispatches a two-argument call to one of thirty branches picked by the selector fixed at
 * construction. Each branch casts the first argument to its target and the second to the value it
 * needs. Most branches forward that value to a setter on a blur view, a DOM web view or an image
 * view wrapper, replacing null with a default where the operand is nullable, and then return Unit.
 * Selectors 0, 1 and 10 return a value instead: two map lookups on ResourceMaps and a comparison.
 */
package unnamed

import expo.modules.blur.ExpoBlurView
import expo.modules.blur.enums.BlurMethod
import expo.modules.blur.enums.TintStyle
import expo.modules.image.ExpoImageViewWrapper
import expo.modules.image.enums.Priority
import expo.modules.image.records.CachePolicy
import expo.modules.image.records.DecodeFormat
import expo.modules.webview.DomWebView
import expo.modules.webview.DomWebViewSource

// Two-argument callbacks, mostly view prop setters, picked by selector; any selector past 28 sets the decode format.
class ExpoViewPropertySetter(val selector: Int) : Function2<Any?, Any?, Any?> {
  /**
   * A wrong owner or operand type fails its cast with an exception, and a cast to a non-nullable
   * type also fails on null; nothing here catches it.
   */
  override fun invoke(owner: Any?, operand: Any?): Any? {
    when (selector) {
      0 -> {
        val holder = owner as ResourceMaps
        val key = operand as ResourceKey
        // Returns the lookup result straight from invoke instead of Unit.
        return holder.secondMap[key]
      }
      1 -> {
        val holder = owner as ResourceMaps
        val key = operand as ResourceKey
        return holder.firstMap[key]
      }
      2 -> {
        val view = owner as ExpoBlurView
        val id = operand as Int?
        view.setBlurTargetId(id)
      }
      3 -> {
        val view = owner as ExpoBlurView
        // Any boxed number is accepted and narrowed, so a Double 12.5 reaches the view as 12.5f
        // and an Int 12 as 12f.
        val radius = (operand as Number).toFloat()
        view.setBlurRadius(radius)
      }
      4 -> {
        val view = owner as ExpoBlurView
        val tint = operand as TintStyle
        view.setTint(tint)
      }
      5 -> {
        val view = owner as ExpoBlurView
        val interval = (operand as Number).toFloat()
        view.applyBlurReduction(interval)
      }
      6 -> {
        val view = owner as ExpoBlurView
        val radii = operand as FloatArray?
        view.setBorderRadii(radii ?: FloatArray(8))
      }
      7 -> {
        val view = owner as ExpoBlurView
        val method = operand as BlurMethod
        view.setBlurMethod(method)
      }
      8 -> {
        val composer = owner as GroupComposer
        val changed = (operand as Number).toInt()
        // Bit 0 of changed is passed as is, and the second argument is false only when the low two
        // bits equal 2: changed 2 gives (0, false), 3 gives (1, true) and 0 gives (0, true). The
        // group is skipped only when shouldExecute returns false, and selector 9 runs the same
        // code.
        if (!composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
          composer.skipToGroupEnd()
        }
      }
      9 -> {
        val composer = owner as GroupComposer
        val changed = (operand as Number).toInt()
        if (!composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
          composer.skipToGroupEnd()
        }
      }
      10 -> {
        // Both operands are still cast, so a value that is not a ComparedEntry throws, but every
        // pair yields false, including two nulls.
        @Suppress("UNUSED_VARIABLE")
        val lhs = owner as ComparedEntry?
        @Suppress("UNUSED_VARIABLE")
        val rhs = operand as ComparedEntry?
        return false
      }
      11 -> {
        val view = owner as DomWebView
        val enabled = operand as Boolean
        view.setNestedScrollEnabled(enabled)
      }
      12 -> {
        val view = owner as DomWebView
        val source = operand as DomWebViewSource
        view.setSource(source)
      }
      13 -> {
        val view = owner as DomWebView
        val script = operand as String
        view.setInjectedJS(script)
      }
      14 -> {
        val view = owner as DomWebView
        val script = operand as String
        view.setInjectedJSBeforeContentLoaded(script)
      }
      15 -> {
        val view = owner as DomWebView
        val script = operand as String
        view.setInjectedJavaScriptObject(script)
      }
      16 -> {
        val view = owner as DomWebView
        val enabled = operand as Boolean
        view.setWebviewDebuggingEnabled(enabled)
      }
      17 -> {
        val view = owner as DomWebView
        val enabled = operand as Boolean
        view.setUseExpoModulesBridge(enabled)
      }
      18 -> {
        val view = owner as DomWebView
        val required = operand as Boolean
        view.setMediaPlaybackRequiresUserAction(required)
      }
      19 -> {
        val view = owner as DomWebView
        val enabled = operand as Boolean
        // The change is posted to the inner web view's message queue, so it runs later on the UI
        // thread, not before invoke returns; selector 20 differs only in passing 1 instead of 0.
        view.webView.post(WebViewFlagTask(view, enabled, 0))
      }
      20 -> {
        val view = owner as DomWebView
        val enabled = operand as Boolean
        view.webView.post(WebViewFlagTask(view, enabled, 1))
      }
      21 -> {
        val view = owner as ExpoImageViewWrapper
        // Null maps to false, as null does for focusable in selector 23.
        val accessible = operand as Boolean?
        view.setAccessible(accessible == true)
      }
      22 -> {
        val view = owner as ExpoImageViewWrapper
        val label = operand as String?
        view.setAccessibilityLabel(label)
      }
      23 -> {
        val view = owner as ExpoImageViewWrapper
        val focusable = operand as Boolean?
        view.setFocusableProp(focusable == true)
      }
      24 -> {
        val view = owner as ExpoImageViewWrapper
        // Null falls back to NORMAL priority, and a null cache policy in selector 25 falls back to
        // DISK.
        val priority = operand as Priority?
        view.setPriority(priority ?: Priority.NORMAL)
      }
      25 -> {
        val view = owner as ExpoImageViewWrapper
        val policy = operand as CachePolicy?
        view.setCachePolicy(policy ?: CachePolicy.DISK)
      }
      26 -> {
        val view = owner as ExpoImageViewWrapper
        val key = operand as String?
        view.setRecyclingKey(key)
      }
      27 -> {
        val view = owner as ExpoImageViewWrapper
        // Compared with false rather than true, so null means enabled; selector 28 treats autoplay
        // the same way.
        val allow = operand as Boolean?
        view.setAllowDownscaling(allow != false)
      }
      28 -> {
        val view = owner as ExpoImageViewWrapper
        val autoplay = operand as Boolean?
        view.setAutoplay(autoplay != false)
      }
      else -> {
        val view = owner as ExpoImageViewWrapper
        // Reached for every selector above 28, not only 29; null becomes ARGB_8888.
        val format = operand as DecodeFormat?
        view.setDecodeFormat(format ?: DecodeFormat.ARGB_8888)
      }
    }
    // Every setter branch ends here; only selectors 0, 1 and 10 return earlier.
    return Unit
  }

  /**
   * One shared instance per selector from 0 to 29, each holding nothing but its selector.
   * resourceMapGetter (0) reads secondMap, while secondaryMapGetter (1) reads firstMap.
   */
  companion object {
    val resourceMapGetter = ExpoViewPropertySetter(0)
    val secondaryMapGetter = ExpoViewPropertySetter(1)
    val blurTargetIdSetter = ExpoViewPropertySetter(2)
    val blurRadiusSetter = ExpoViewPropertySetter(3)
    val tintSetter = ExpoViewPropertySetter(4)
    val blurReductionSetter = ExpoViewPropertySetter(5)
    val borderRadiiSetter = ExpoViewPropertySetter(6)
    val blurMethodSetter = ExpoViewPropertySetter(7)
    val guardedYield = ExpoViewPropertySetter(8)
    val guardedYieldRetry = ExpoViewPropertySetter(9)
    val equalityComparator = ExpoViewPropertySetter(10)
    val nestedScrollSetter = ExpoViewPropertySetter(11)
    val sourceSetter = ExpoViewPropertySetter(12)
    val injectedJsSetter = ExpoViewPropertySetter(13)
    val injectedJsBeforeContentLoadedSetter = ExpoViewPropertySetter(14)
    val injectedJsObjectSetter = ExpoViewPropertySetter(15)
    val debuggingSetter = ExpoViewPropertySetter(16)
    val expoBridgeSetter = ExpoViewPropertySetter(17)
    val mediaPlaybackSetter = ExpoViewPropertySetter(18)
    val horizontalScrollIndicatorSetter = ExpoViewPropertySetter(19)
    val verticalScrollIndicatorSetter = ExpoViewPropertySetter(20)
    val accessibleSetter = ExpoViewPropertySetter(21)
    val accessibilityLabelSetter = ExpoViewPropertySetter(22)
    val focusableSetter = ExpoViewPropertySetter(23)
    val prioritySetter = ExpoViewPropertySetter(24)
    val cachePolicySetter = ExpoViewPropertySetter(25)
    val recyclingKeySetter = ExpoViewPropertySetter(26)
    val downscalingSetter = ExpoViewPropertySetter(27)
    val autoplaySetter = ExpoViewPropertySetter(28)
    val decodeFormatSetter = ExpoViewPropertySetter(29)
  }
}
