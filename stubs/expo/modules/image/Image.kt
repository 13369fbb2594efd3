// Stand-in for expo-image's Image: a loaded image shared with JavaScript, holding its drawable.
package expo.modules.image

import android.graphics.drawable.Drawable

class Image(val ref: Drawable)
