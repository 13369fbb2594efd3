/*
 * Passes its message and optional cause unchanged to ModuleException.
 */
package unnamed

class ImageCacheException(message: String, cause: Throwable?) : ModuleException(message, cause)
