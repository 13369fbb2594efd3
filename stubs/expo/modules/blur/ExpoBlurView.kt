// Stand-in for expo-blur's ExpoBlurView: a view whose blur props are held as they are set, with no blur drawn.
package expo.modules.blur

import android.content.Context
import android.widget.FrameLayout
import expo.modules.blur.enums.BlurMethod
import expo.modules.blur.enums.TintStyle

/**
 * Stores each blur prop as it is set and draws nothing, unlike expo-blur's view, which blurs the
 * content behind it.
 */
class ExpoBlurView(context: Context) : FrameLayout(context) {
  var blurTargetId: Int? = null
    private set
  var blurRadius: Float = 0f
    private set
  var tint: TintStyle = TintStyle.DEFAULT
    private set
  var blurReduction: Float = 0f
    private set
  var borderRadii: FloatArray = FloatArray(8)
    private set
  var blurMethod: BlurMethod = BlurMethod.NONE
    private set

  fun setBlurTargetId(id: Int?) {
    blurTargetId = id
  }

  fun setBlurRadius(radius: Float) {
    blurRadius = radius
  }

  fun setTint(tint: TintStyle) {
    this.tint = tint
  }

  fun applyBlurReduction(interval: Float) {
    blurReduction = interval
  }

  fun setBorderRadii(radii: FloatArray) {
    borderRadii = radii
  }

  fun setBlurMethod(method: BlurMethod) {
    blurMethod = method
  }
}
