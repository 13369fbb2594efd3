package unnamed

import android.icu.util.LocaleMatcher
import android.icu.util.ULocale

object LocaleMatching {

    private val matcher: LocaleMatcher by lazy {
        LocaleMatcher.builder()
            .setSupportedULocales(ULocale.getAvailableLocales().toList())
            .setNoDefaultLocale()
            .build()
    }

    private val availableTags: Set<String> by lazy {
        ULocale.getAvailableLocales().mapTo(HashSet()) { it.toLanguageTag() }
    }

    /**
     * The tags of the locales that ICU has data for.
     */
    @JvmStatic
    fun availableLocaleTags(): Set<String> = availableTags

    /**
     * ECMA-402's BestAvailableLocale: subtags are dropped from the right, together with a single-letter subtag
     * before them, until the tag is available. Gives "" when none is.
     */
    @JvmStatic
    fun bestAvailable(tag: String, available: Set<String>): String {
        var candidate = tag
        while (true) {
            if (available.contains(candidate)) {
                return candidate
            }
            var pos = candidate.lastIndexOf('-')
            if (pos < 0) {
                return ""
            }
            if (pos >= 2 && candidate[pos - 2] == '-') {
                pos -= 2
            }
            candidate = candidate.substring(0, pos)
        }
    }

    /**
     * ICU's best available match for the requested tags, with the Unicode extension keywords of the request it
     * matched. When none matches, the default format locale.
     */
    @JvmStatic
    fun bestFitMatch(tags: Array<String>): MatchResult {
        val r = MatchResult(19)
        val requested = tags.map { LocaleObjects.fromTag(it) }
        val match = matcher.getBestMatchResult(requested.map { it.uLocale })
        if (match.supportedULocale == null) {
            r.locale = IcuLocale(ULocale.getDefault(ULocale.Category.FORMAT))
            return r
        }
        r.locale = IcuLocale(match.supportedULocale)
        r.extensions = requested[match.desiredIndex].unicodeExtensions()
        return r
    }
}
