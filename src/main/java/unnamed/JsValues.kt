package unnamed

object JsValues {

    @JvmField
    val UNDEFINED: UndefinedValue = UndefinedValue

    /**
     * The option's value, or [UNDEFINED] when the options do not hold the key.
     */
    @JvmStatic
    fun get(options: Map<String, Any?>, key: String): Any? =
        if (options.containsKey(key)) options[key] else UNDEFINED
}
