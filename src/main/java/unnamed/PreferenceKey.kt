package unnamed

/**
 * A named preference key, equal to any key of the same name.
 */
data class PreferenceKey(val name: String)
