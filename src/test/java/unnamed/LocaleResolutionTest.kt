/*
 * Checks BehaviorUtils.resolveLocales: how the lookup and best fit matchers pick a locale, how
 * option values override, keep or drop a tag's Unicode extension keyword, and which missing
 * options throw.
 */
package unnamed

import android.icu.util.ULocale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocaleResolutionTest {

  private fun resolve(tags: List<String>, vararg opts: Pair<String, Any?>) =
    BehaviorUtils.resolveLocales(tags, hashMapOf(*opts), listOf("ca", "nu"))

  private fun lookup(ca: Any?) =
    resolve(listOf("de-CH-u-ca-buddhist"), "localeMatcher" to "lookup", "ca" to ca)

  @Test
  fun lookupTakesExtensionFromTag() {
    val r = resolve(listOf("de-CH-u-ca-buddhist"), "localeMatcher" to "lookup")
    assertEquals("de-CH-u-ca-buddhist", r["locale"].toString())
    assertEquals("buddhist", r["ca"])
    assertSame(UndefinedValue, r["nu"])
  }

  @Test
  fun optionsOverrideAndUnsupportedValues() {
    // A supported option value replaces the tag's ca and removes it from the locale. An
    // unsupported one makes ca undefined and also removes it, while an undefined option keeps the
    // tag's buddhist.
    val r = lookup("gregory")
    assertEquals("de-CH", r["locale"].toString())
    assertEquals("gregory", r["ca"])
    val bad = lookup("foo")
    assertEquals("de-CH", bad["locale"].toString())
    assertSame(UndefinedValue, bad["ca"])
    val undefined = lookup(UndefinedValue)
    assertEquals("de-CH-u-ca-buddhist", undefined["locale"].toString())
    assertEquals("buddhist", undefined["ca"])
    // An empty kn option leaves the tag's bare -u-kn in the resolved locale.
    val kn = BehaviorUtils.resolveLocales(
      listOf("de-u-kn"), hashMapOf("localeMatcher" to "lookup", "kn" to ""), listOf("kn")
    )
    assertEquals("de-u-kn", kn["locale"].toString())
    // A JavaScript null option removes hc from the locale and is itself returned as hc's value.
    val hc = BehaviorUtils.resolveLocales(
      listOf("en-US-u-hc-h12"), hashMapOf("localeMatcher" to "lookup", "hc" to NullValue), listOf("hc")
    )
    assertEquals("en-US", hc["locale"].toString())
    assertSame(NullValue, hc["hc"])
  }

  @Test
  fun matcherBranches() {
    // Best fit passes over the unknown xx and matches fr_CA. When no tag matches, both matchers
    // fall back to the default format locale.
    val best = resolve(listOf("xx", "fr-CA"), "localeMatcher" to "best fit")
    assertEquals(ULocale("fr_CA"), (best["locale"] as IcuLocale).uLocale)
    val def = ULocale.getDefault(ULocale.Category.FORMAT)
    for (m in listOf("lookup", "best fit")) {
      val r = resolve(listOf("xx", "yy-ZZ"), "localeMatcher" to m)
      assertEquals(def, (r["locale"] as IcuLocale).uLocale)
    }
    // A missing localeMatcher key throws ClassCastException, and an explicit null throws
    // NullPointerException.
    assertThrows(ClassCastException::class.java) { resolve(listOf("fr")) }
    assertThrows(NullPointerException::class.java) {
      resolve(listOf("fr"), "localeMatcher" to null)
    }
  }
}
