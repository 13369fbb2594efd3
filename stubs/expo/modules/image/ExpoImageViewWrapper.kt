// Stand-in for expo-image's ExpoImageViewWrapper: a view whose image props are held as they are set, with no image
// loaded.
package expo.modules.image

import android.content.Context
import android.widget.FrameLayout
import expo.modules.image.enums.Priority
import expo.modules.image.records.CachePolicy
import expo.modules.image.records.DecodeFormat

/**
 * Stores each image prop as it is set and loads no image, unlike expo-image's view, which fetches
 * its source and draws it with these settings.
 */
class ExpoImageViewWrapper(context: Context) : FrameLayout(context) {
  var accessible: Boolean = false
    private set
  var accessibilityLabel: String? = null
    private set
  var focusableProp: Boolean = false
    private set
  var priority: Priority = Priority.NORMAL
    private set
  var cachePolicy: CachePolicy = CachePolicy.DISK
    private set
  var recyclingKey: String? = null
    private set
  var allowDownscaling: Boolean = true
    private set
  var autoplay: Boolean = true
    private set
  var decodeFormat: DecodeFormat = DecodeFormat.ARGB_8888
    private set

  fun setAccessible(accessible: Boolean) {
    this.accessible = accessible
  }

  fun setAccessibilityLabel(label: String?) {
    accessibilityLabel = label
  }

  fun setFocusableProp(focusable: Boolean) {
    focusableProp = focusable
  }

  fun setPriority(priority: Priority) {
    this.priority = priority
  }

  fun setCachePolicy(policy: CachePolicy) {
    cachePolicy = policy
  }

  fun setRecyclingKey(key: String?) {
    recyclingKey = key
  }

  fun setAllowDownscaling(allow: Boolean) {
    allowDownscaling = allow
  }

  fun setAutoplay(autoplay: Boolean) {
    this.autoplay = autoplay
  }

  fun setDecodeFormat(format: DecodeFormat) {
    decodeFormat = format
  }
}
