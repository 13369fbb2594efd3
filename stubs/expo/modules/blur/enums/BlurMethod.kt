// Stand-in for expo-blur's BlurMethod: how the Android view blurs what lies behind it.
package expo.modules.blur.enums

enum class BlurMethod {
  NONE,
  DIMEZIS_BLUR_VIEW
}
