package unnamed

import android.icu.text.Collator
import android.icu.text.NumberingSystem
import android.icu.util.Calendar
import android.icu.util.ULocale
import java.util.Locale

object LocaleExtensionRules {

    /**
     * A keyword value in canonical form: booleans as "true" or "false", strings lower-cased. Null, and JavaScript's
     * null, stay as they are.
     */
    @JvmStatic
    fun normalize(value: Any?, key: String): Any? {
        return when (value) {
            null, NullValue -> value
            is Boolean -> value.toString()
            else -> value.toString().lowercase(Locale.ROOT)
        }
    }

    /**
     * Whether the locale supports the value for the Unicode extension key.
     */
    @JvmStatic
    fun isSupported(key: String, value: String, locale: IcuLocale): Boolean {
        return when (key) {
            "ca" -> unicodeTypes(key, Calendar.getKeywordValuesForLocale("calendar", locale.uLocale, false))
                .contains(value)
            "co" -> unicodeTypes(key, Collator.getKeywordValuesForLocale("collation", locale.uLocale, false))
                .contains(value)
            "nu" -> NumberingSystem.getAvailableNames().contains(value)
            "kn" -> value == "true" || value == "false"
            "kf" -> value == "upper" || value == "lower" || value == "false"
            "hc" -> value == "h11" || value == "h12" || value == "h23" || value == "h24"
            else -> false
        }
    }

    private fun unicodeTypes(key: String, icuValues: Array<String>): List<String> =
        icuValues.map { ULocale.toUnicodeLocaleType(key, it) ?: it }
}
