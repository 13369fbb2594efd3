// Stand-in for expo-blur's TintStyle, with a few of the tints that the library documents.
package expo.modules.blur.enums

enum class TintStyle {
  DEFAULT,
  LIGHT,
  DARK,
  EXTRA_LIGHT
}
