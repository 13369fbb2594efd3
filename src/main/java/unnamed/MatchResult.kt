package unnamed

/**
 * A matched locale and the Unicode extension keywords of the request it matched, key to value.
 */
class MatchResult(val kind: Int) {

    var locale: IcuLocale? = null

    var extensions: Map<String, String> = HashMap()
}
