package unnamed

import android.icu.util.ULocale

/**
 * A locale on ICU. One made from a BCP 47 tag parses it when first read, and an ill-formed tag throws then.
 */
class IcuLocale private constructor(private val tag: String?, private var locale: ULocale?) {

    constructor(uLocale: ULocale) : this(null, uLocale)

    constructor(tag: String) : this(tag, null)

    val uLocale: ULocale
        get() {
            ensureParsed()
            return locale!!
        }

    fun ensureParsed() {
        if (locale == null) {
            locale = ULocale.Builder().setLanguageTag(tag).build()
        }
    }

    /**
     * The locale's Unicode extension keywords, key to value.
     */
    fun unicodeExtensions(): HashMap<String, String> {
        val extensions = HashMap<String, String>()
        for (key in uLocale.unicodeLocaleKeys) {
            extensions[key] = uLocale.getUnicodeLocaleType(key)
        }
        return extensions
    }

    /**
     * Sets the keyword to the values joined by "-".
     */
    fun setUnicodeExtension(key: String, values: List<String?>) {
        locale = ULocale.Builder().setLocale(uLocale)
            .setUnicodeLocaleKeyword(key, values.joinToString("-")).build()
    }

    override fun toString(): String = uLocale.toLanguageTag()
}
