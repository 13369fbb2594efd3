package unnamed

/**
 * Thrown when a local image file to seed the cache does not exist.
 */
class UnreadableImageException(message: String, cause: Throwable?) : ModuleException(message, cause)
