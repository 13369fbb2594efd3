package unnamed

/**
 * Thrown when an image reference cannot be encoded into a cache file.
 */
class ImageReferenceException(message: String, cause: Throwable?) : ModuleException(message, cause)
