/*
 * Drives the setters, getters and guards on ExpoViewPropertySetter's companion against the stub
 * blur, web and image views and checks the values those views then hold. Each setter is called as
 * a function of an owner and a value. The tests pin down several behaviours: number conversions to
 * Float, the defaults a null value restores, scroll-bar changes that wait for the main looper, two
 * map lookups, a composer guard and an always-false comparator. Robolectric supplies the
 * application context and the shadowed main looper that the views and posted work need.
 */
package unnamed

import android.os.Looper
import android.view.WindowManager
import expo.modules.blur.ExpoBlurView
import expo.modules.blur.enums.BlurMethod
import expo.modules.blur.enums.TintStyle
import expo.modules.image.ExpoImageViewWrapper
import expo.modules.image.enums.Priority
import expo.modules.image.records.CachePolicy
import expo.modules.image.records.DecodeFormat
import expo.modules.webview.DomWebView
import expo.modules.webview.DomWebViewSource
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ExpoViewPropertySetter.Companion as S

/**
 * The views, including a real WebView, need Android framework classes, which the Robolectric
 * runner provides on the JVM.
 */
@RunWith(RobolectricTestRunner::class)
class ViewPropertySetterTest {
  private val context = RuntimeEnvironment.getApplication()

  @Test
  fun blurProps() {
    val view = ExpoBlurView(context)
    S.blurTargetIdSetter(view, 5)
    // The Int 4 arrives as 4f and the Double 2.5 as 2.5f, so these setters convert the number to
    // Float before handing it on.
    S.blurRadiusSetter(view, 4)
    S.tintSetter(view, TintStyle.DARK)
    S.blurReductionSetter(view, 2.5)
    S.blurMethodSetter(view, BlurMethod.DIMEZIS_BLUR_VIEW)
    assertEquals(5, view.blurTargetId)
    assertEquals(4f, view.blurRadius)
    assertEquals(TintStyle.DARK, view.tint)
    assertEquals(2.5f, view.blurReduction)
    assertEquals(BlurMethod.DIMEZIS_BLUR_VIEW, view.blurMethod)
    val radii = FloatArray(8) { it + 1f }
    S.borderRadiiSetter(view, radii)
    // assertSame shows that the array is passed through as the same instance, not copied.
    assertSame(radii, view.borderRadii)
    // A null radii value is replaced by eight zeros, which equals the view's initial value.
    S.borderRadiiSetter(view, null)
    assertArrayEquals(FloatArray(8), view.borderRadii, 0f)
  }

  @Test
  fun webViewProps() {
    val view = DomWebView(context)
    val source = DomWebViewSource("https://example.com")
    S.nestedScrollSetter(view, true)
    S.sourceSetter(view, source)
    S.injectedJsSetter(view, "a()")
    S.injectedJsBeforeContentLoadedSetter(view, "b()")
    S.injectedJsObjectSetter(view, "{}")
    S.debuggingSetter(view, true)
    S.expoBridgeSetter(view, true)
    S.mediaPlaybackSetter(view, false)
    assertTrue(view.nestedScrollEnabled)
    assertSame(source, view.source)
    assertEquals("a()", view.injectedJS)
    assertEquals("b()", view.injectedJSBeforeContentLoaded)
    assertEquals("{}", view.injectedJavaScriptObject)
    assertTrue(view.webviewDebuggingEnabled)
    assertTrue(view.useExpoModulesBridge)
    assertFalse(view.mediaPlaybackRequiresUserAction)
  }

  @Test
  fun scrollBarsChangeOnceThePostedTaskRuns() {
    val view = DomWebView(context)
    val web = view.webView
    val looper = shadowOf(Looper.getMainLooper())
    // A detached View holds posted runnables until it is attached, so the view is put in a window
    // first and idle() drains the attach work.
    context.getSystemService(WindowManager::class.java)!!.addView(view, WindowManager.LayoutParams())
    looper.idle()
    // The setter does not change the scroll bar at once; the flag flips only after the next idle()
    // runs the queued task.
    S.horizontalScrollIndicatorSetter(view, false)
    assertTrue(web.isHorizontalScrollBarEnabled)
    looper.idle()
    assertFalse(web.isHorizontalScrollBarEnabled)
    assertTrue(web.isVerticalScrollBarEnabled)
    S.verticalScrollIndicatorSetter(view, false)
    assertTrue(web.isVerticalScrollBarEnabled)
    looper.idle()
    assertFalse(web.isVerticalScrollBarEnabled)
    // Both re-enabling calls are queued before one idle() runs them together.
    S.horizontalScrollIndicatorSetter(view, true)
    S.verticalScrollIndicatorSetter(view, true)
    looper.idle()
    assertTrue(web.isHorizontalScrollBarEnabled && web.isVerticalScrollBarEnabled)
  }

  @Test
  fun imageProps() {
    val view = ExpoImageViewWrapper(context)
    S.accessibleSetter(view, true)
    S.accessibilityLabelSetter(view, "label")
    S.focusableSetter(view, true)
    S.prioritySetter(view, Priority.HIGH)
    S.cachePolicySetter(view, CachePolicy.MEMORY)
    S.recyclingKeySetter(view, "key")
    S.downscalingSetter(view, false)
    S.autoplaySetter(view, false)
    S.decodeFormatSetter(view, DecodeFormat.RGB_565)
    assertTrue(view.accessible)
    assertEquals("label", view.accessibilityLabel)
    assertTrue(view.focusableProp)
    assertEquals(Priority.HIGH, view.priority)
    assertEquals(CachePolicy.MEMORY, view.cachePolicy)
    assertEquals("key", view.recyclingKey)
    assertFalse(view.allowDownscaling)
    assertFalse(view.autoplay)
    assertEquals(DecodeFormat.RGB_565, view.decodeFormat)
    // Passing null to every image setter brings each prop back to the view's initial value: false,
    // null or the default enum constant.
    for (setter in listOf(S.accessibleSetter, S.accessibilityLabelSetter, S.focusableSetter, S.prioritySetter,
        S.cachePolicySetter, S.recyclingKeySetter, S.downscalingSetter, S.autoplaySetter, S.decodeFormatSetter)) {
      setter(view, null)
    }
    assertFalse(view.accessible)
    assertNull(view.accessibilityLabel)
    assertFalse(view.focusableProp)
    assertEquals(Priority.NORMAL, view.priority)
    assertEquals(CachePolicy.DISK, view.cachePolicy)
    assertNull(view.recyclingKey)
    assertTrue(view.allowDownscaling)
    assertTrue(view.autoplay)
    assertEquals(DecodeFormat.ARGB_8888, view.decodeFormat)
    // An instance built from the number 30 can itself be invoked like the named setters, and here
    // it sets the decode format.
    ExpoViewPropertySetter(30)(view, DecodeFormat.RGB_565)
    assertEquals(DecodeFormat.RGB_565, view.decodeFormat)
  }

  @Test
  fun mapLookups() {
    // resourceMapGetter reads the map passed second and secondaryMapGetter the one passed first; a
    // key absent from a map gives null.
    val maps = ResourceMaps(mapOf(ResourceKey(1) to "first"), mapOf(ResourceKey(1) to "second"))
    assertEquals("second", S.resourceMapGetter(maps, ResourceKey(1)))
    assertEquals("first", S.secondaryMapGetter(maps, ResourceKey(1)))
    assertNull(S.resourceMapGetter(maps, ResourceKey(2)))
    assertNull(S.secondaryMapGetter(maps, ResourceKey(2)))
  }

  @Test
  fun groupGuardSkipsOnlyUnchangedGroupsWhileRecomposing() {
    // Both guards behave alike. The position ends at 9, the composer's second constructor
    // argument, only when it is recomposing and changed is 2. With changed 3 or 0, or when not
    // recomposing, it is 0.
    for (guard in listOf(S.guardedYield, S.guardedYieldRetry)) {
      fun position(recomposing: Boolean, changed: Int) =
        GroupComposer(recomposing, 9).also { guard(it, changed) }.position
      assertEquals(9, position(true, 2))
      assertEquals(0, position(true, 3))
      assertEquals(0, position(true, 0))
      assertEquals(0, position(false, 2))
    }
  }

  @Test
  fun comparatorGivesFalseAndOwnersAreCast() {
    val entry = ComparedEntry()
    // The comparator answers false even for one instance compared with itself and for two nulls.
    assertEquals(false, S.equalityComparator(entry, entry))
    assertEquals(false, S.equalityComparator(null, null))
    // The first argument is cast, so a ResourceKey there throws instead of comparing unequal;
    // likewise a setter casts its owner, and a blur setter on a DomWebView throws.
    assertThrows(ClassCastException::class.java) { S.equalityComparator(ResourceKey(1), entry) }
    assertThrows(ClassCastException::class.java) { S.blurRadiusSetter(DomWebView(context), 4) }
  }
}
