/*
 * Checks BehaviorUtils.parseManifest and parseUpdateMetadata on a fixed JSON and a client config.
 * It covers which fields come from the JSON and which from the config, and how asset URLs resolve
 * against the manifest URL. It also covers which protocol versions pass, how createdAt is parsed
 * or replaced, and when parsing gives null or throws.
 */
package unnamed

import android.net.Uri
import android.util.Log
import java.time.Instant
import java.util.Date
import java.util.UUID
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ManifestParsingTest {
  private val id = "0f2c6a4e-8b1d-4c3a-9e7f-2a5b6c7d8e9f"
  /**
   * The query and fragment show that the base URL drops both: /bundles/b.js goes to the host root,
   * assets/a1.png goes under /app/, and an absolute URL stays as it is.
   */
  private val url = Uri.parse("https://u.example.com/app/manifest?channel=x#top")

  /**
   * The config's runtime 1.0 differs from the manifest's 2.0, so the tests can tell which source
   * each parser uses.
   */
  private fun config(runtime: String? = "1.0") =
    ClientConfig(url, "scope", mapOf("h" to "v"), runtime, Uri.parse("https://u.example.com/meta"), mapOf())

  private fun manifest(createdAt: String = "2023-01-02T03:04:05.678Z", key: String = "a1") = JSONObject(
    """{"id":"$id","createdAt":"$createdAt","runtimeVersion":"2.0",
    "launchAsset":{"key":"b","fileExtension":".js","url":"/bundles/b.js"},
    "assets":[{"key":"$key","fileExtension":".png","url":"assets/a1.png"},
    {"key":"a2","fileExtension":".ttf","url":"https://cdn.example.com/a2.ttf"}]}"""
  )

  private fun parse(json: JSONObject, version: Int? = 1) =
    BehaviorUtils.parseManifest(json, ProtocolInfo(version), JSONObject(), config())

  @Test
  fun parseManifestReadsJsonAndConfig() {
    val json = manifest()
    val before = json.toString()
    val update = parse(json)!!
    assertEquals(UUID.fromString(id), update.id)
    assertEquals(Date(Instant.parse("2023-01-02T03:04:05.678Z").toEpochMilli()), update.commitTime)
    assertEquals("2.0", update.runtimeVersion)
    assertEquals("scope", update.scopeKey)
    assertEquals(url, update.manifestUrl)
    assertEquals(
      listOf(
        "b" to "https://u.example.com/bundles/b.js",
        "a1" to "https://u.example.com/app/assets/a1.png",
        "a2" to "https://cdn.example.com/a2.ttf"
      ),
      update.assetEntities().map { it.key to it.url }
    )
    // Parsing leaves the input JSON unchanged.
    assertEquals(before, json.toString())
  }

  @Test
  fun parseManifestErrorPaths() {
    // A null protocol version is rejected as legacy and 2 as unsupported, while 0 passes.
    val legacy = assertThrows(Exception::class.java) { parse(manifest(), null) }
    assertEquals("Legacy manifests are no longer supported", legacy.message)
    val v2 = assertThrows(Exception::class.java) { parse(manifest(), 2) }
    assertEquals("Unsupported expo-protocol-version: 2", v2.message)
    assertNotNull(parse(manifest(), 0))
    assertEquals(
      Date(Instant.parse("2023-01-02T03:04:05Z").toEpochMilli()),
      parse(manifest(createdAt = "2023-01-02T03:04:05Z"))!!.commitTime
    )

    // An unparsable createdAt gives the current time, checked between two clock reads.
    val start = System.currentTimeMillis()
    val time = parse(manifest(createdAt = "yesterday"))!!.commitTime.time
    assertTrue(time >= start && time <= System.currentTimeMillis())

    // Logs are cleared so that only this call's errors count. The key dir/a1 makes the filename
    // dir/a1.png, whose slash fails the filename check, so the result is null and an error naming
    // it is logged.
    ShadowLog.clear()
    assertNull(parse(manifest(key = "dir/a1")))
    assertTrue(ShadowLog.getLogs().any {
      it.type == Log.ERROR && it.tag == "Failures" && it.msg.contains("\"dir/a1.png\"")
    })
  }

  @Test
  fun parseUpdateMetadataTakesRuntimeFromConfig() {
    // Metadata carries commitTime as epoch milliseconds, and its runtime comes from the config, so
    // a null or empty config runtime throws.
    val json = JSONObject(
      """{"id":"$id","commitTime":1672628645678,"runtimeVersion":"2.0",
      "assets":[{"key":"a1","url":"https://cdn.example.com/a1.png"}]}"""
    )
    val meta = BehaviorUtils.parseUpdateMetadata(json, config())
    assertEquals(UUID.fromString(id), meta.id)
    assertEquals(Date(1672628645678L), meta.commitTime)
    assertEquals("1.0", meta.runtimeVersion)
    assertEquals("a1", meta.assets!!.getJSONObject(0).getString("key"))
    for (runtime in listOf(null, "")) {
      val e = assertThrows(Exception::class.java) { BehaviorUtils.parseUpdateMetadata(json, config(runtime)) }
      assertEquals("No runtime version provided in configuration", e.message)
    }
  }
}
