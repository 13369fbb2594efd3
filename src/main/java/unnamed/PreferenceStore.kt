package unnamed

/**
 * Stored preference values by key.
 */
class PreferenceStore {

    val values: MutableMap<PreferenceKey, Any?> = HashMap()
}
