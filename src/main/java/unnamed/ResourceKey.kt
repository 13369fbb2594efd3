package unnamed

/**
 * A key into the resource maps, equal to any key of the same value.
 */
data class ResourceKey(val value: Int)
