// Stand-in for expo-image's DecodeFormat: the bitmap configuration an image is decoded to.
package expo.modules.image.records

enum class DecodeFormat {
  ARGB_8888,
  RGB_565
}
