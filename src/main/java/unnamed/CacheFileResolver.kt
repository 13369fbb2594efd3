package unnamed

import android.graphics.Bitmap

import androidx.core.graphics.drawable.toBitmap

import com.facebook.react.bridge.ReactApplicationContext

import expo.modules.image.Image
import expo.modules.kotlin.types.Either

import kotlinx.coroutines.CoroutineScope

import java.io.File
import java.io.FileOutputStream
import java.net.URL

/**
 * Resolves the selected source into a local file to seed the image cache. An `Image` is encoded to a temporary PNG
 * in the cache directory; a `file` URL is returned as is once it is known to exist.
 */
class CacheFileResolver(
  private val fromImage: Boolean,
  private val source: Either<URL, Image>,
  private val context: ReactApplicationContext
) : suspend (CoroutineScope) -> File {
  override suspend fun invoke(scope: CoroutineScope): File {
    if (fromImage) {
      val bitmap = source.get(Image::class).ref.toBitmap()
      // The file is created in the app cache directory, which the system may clear.
      val tempFile = File.createTempFile("expo-image-cache-seed", null, context.cacheDir)
      try {
        // PNG is lossless, so the quality value of 100 has no effect.
        FileOutputStream(tempFile).use { stream -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream) }
      } catch (error: Exception) {
        // The temp file is removed so a failed encode leaves no partial file behind.
        tempFile.delete()
        throw ImageReferenceException("Unable to encode the image reference for the cache", null)
      }
      return tempFile
    }
    val url = source.get(URL::class)
    // Remote schemes such as http are rejected here, before any file access.
    if (url.protocol != "file") {
      throw RemoteImageCacheException("Cannot write a remote image to the cache from the URL: '$url'. Pass a local file URI (for example one returned by 'expo-image-picker' or 'expo-file-system'), or use 'prefetch' to cache a remote image", null)
    }
    val file = File(url.toURI())
    // Only existence is checked; a file that exists but cannot be read still passes.
    if (!file.exists()) {
      throw UnreadableImageException("Unable to read the image file at: '${file.absolutePath}'. Make sure the file exists and is readable", null)
    }
    return file
  }
}
