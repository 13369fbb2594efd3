/*
 * Runs an app module's calls end to end under Robolectric. It sets props on a blur, a web and an
 * image view through ExpoViewPropertySetter, then reads each back from the view. It resolves a
 * cache seed file from a temporary image file, parses an update manifest with BehaviorUtils and
 * lists its assets, and resolves the requested locales. Every step prints its result, so the
 * output shows what each call stored or returned.
 */
package unnamed

import android.net.Uri
import com.facebook.react.bridge.ReactApplicationContext
import expo.modules.blur.ExpoBlurView
import expo.modules.blur.enums.TintStyle
import expo.modules.image.ExpoImageViewWrapper
import expo.modules.image.Image
import expo.modules.image.enums.Priority
import expo.modules.kotlin.types.Either
import expo.modules.webview.DomWebView
import expo.modules.webview.DomWebViewSource
import java.io.File
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The host's part, as an app's module code plays it: run with `mvn -B -q -Pexample test`.
 */
@RunWith(RobolectricTestRunner::class)
class Example {
  @Test
  fun run() {
    // Every view and the cache resolver below share this context, and its cacheDir holds the
    // picked file.
    val context = ReactApplicationContext(RuntimeEnvironment.getApplication())

    val blur = ExpoBlurView(context)
    // Each setter writes the prop into the view, and the println after each group reads the view's
    // own fields to show the value was stored.
    ExpoViewPropertySetter.blurRadiusSetter(blur, 12)
    ExpoViewPropertySetter.tintSetter(blur, TintStyle.DARK)
    println("blur view: radius ${blur.blurRadius}, tint ${blur.tint}")

    val web = DomWebView(context)
    ExpoViewPropertySetter.sourceSetter(web, DomWebViewSource("https://example.com/page.html"))
    ExpoViewPropertySetter.injectedJsSetter(web, "window.ready = true;")
    println("web view: source ${web.source?.uri}, injected script ${web.injectedJS}")

    val image = ExpoImageViewWrapper(context)
    ExpoViewPropertySetter.prioritySetter(image, Priority.HIGH)
    ExpoViewPropertySetter.cachePolicySetter(image, null)
    println("image view: priority ${image.priority}, cache policy ${image.cachePolicy}")

    // The file exists and sits in cacheDir, so its file URL takes the local-file path, which
    // CacheFileResolverTest shows returns that same file.
    val picked = File.createTempFile("picked", ".png", context.cacheDir)
    // The resolver is called with the runBlocking scope; false goes with the URL side of the
    // Either, as in CacheFileResolverTest.
    val seed = runBlocking { CacheFileResolver(false, Either<URL, Image>(picked.toURI().toURL()), context)(this) }
    println("cache seed: $seed")

    val manifest = JSONObject(
      """{"id": "0754dad0-d200-d634-113c-ef1f26106028", "createdAt": "2023-01-02T03:04:05.678Z",
        "runtimeVersion": "1.0", "launchAsset": {"key": "bundle", "fileExtension": ".js", "url": "bundle.js"},
        "assets": [{"key": "logo", "fileExtension": ".png", "url": "assets/logo.png"}]}"""
    )
    // Arguments in order: manifest URL, scope key, manifest headers, runtime version, metadata
    // URL, metadata headers.
    val config = ClientConfig(
      Uri.parse("https://updates.example.com/app/manifest?platform=android"), "app", emptyMap(), "1.0",
      Uri.parse("https://updates.example.com/app/metadata"), emptyMap()
    )
    // Protocol version 1 is accepted, while null and 2 throw. The result is null only when an
    // asset filename is invalid, which these keys are not, hence the !!.
    val update = BehaviorUtils.parseManifest(manifest, ProtocolInfo(1), JSONObject(), config)!!
    println("update ${update.id}, created ${update.commitTime.toInstant()}, runtime ${update.runtimeVersion}")
    // The launch asset comes first, then the assets array in order.
    for (asset in update.assetEntities()) {
      println("  asset ${asset.key}${asset.fileExtension} from ${asset.url}")
    }

    // The lookup matcher takes ca from the tag's own extension, and nu, set neither in the tag nor
    // in the options, resolves to undefined.
    val resolved = BehaviorUtils.resolveLocales(
      listOf("de-CH-u-ca-buddhist", "en-US"), hashMapOf("localeMatcher" to "lookup"), listOf("ca", "nu")
    )
    println("locales: $resolved")
  }
}
