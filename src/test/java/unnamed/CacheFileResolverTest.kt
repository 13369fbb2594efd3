/*
 * Checks how CacheFileResolver turns an Image or a URL into a file. An Image is written as a PNG
 * in the context's cache directory, and an existing file URL gives back that file. A remote URL or
 * a missing file throws.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import com.facebook.react.bridge.ReactApplicationContext
import expo.modules.image.Image
import expo.modules.kotlin.types.Either
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class CacheFileResolverTest {
  private val context = ReactApplicationContext(RuntimeEnvironment.getApplication())

  /**
   * The resolver is invoked with the runBlocking scope; fromImage tells which side of the Either
   * the value fills.
   */
  private fun resolve(fromImage: Boolean, value: Any) =
    runBlocking { CacheFileResolver(fromImage, Either<URL, Image>(value), context)(this) }

  @Test
  fun imageBecomesPngInCacheDir() {
    val bitmap = Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888)
    val file = resolve(true, Image(BitmapDrawable(context.resources, bitmap)))
    assertEquals(context.cacheDir, file.parentFile)
    // Bytes 1 to 3 of a PNG signature spell PNG, and decoding the file checks that the 7 by 5 size
    // survives.
    assertEquals("PNG", String(file.readBytes(), 1, 3))
    val decoded = BitmapFactory.decodeFile(file.path)
    assertEquals(7, decoded.width)
    assertEquals(5, decoded.height)
  }

  @Test
  fun existingFileUrlGivesItsFile() {
    val file = File.createTempFile("seed", null, context.cacheDir)
    assertEquals(file, resolve(false, file.toURI().toURL()))
  }

  @Test
  fun remoteOrMissingFilesThrow() {
    assertThrows(RemoteImageCacheException::class.java) { resolve(false, URL("http://example.com/a.png")) }
    // The file is created and then deleted, so its path is valid but nothing exists there.
    val missing = File.createTempFile("seed", null, context.cacheDir).apply { delete() }
    assertThrows(UnreadableImageException::class.java) { resolve(false, missing.toURI().toURL()) }
  }
}
