package unnamed

/**
 * Two maps of resources by key, read by the map getters.
 */
class ResourceMaps(val firstMap: Map<ResourceKey, Any?>, val secondMap: Map<ResourceKey, Any?>)
