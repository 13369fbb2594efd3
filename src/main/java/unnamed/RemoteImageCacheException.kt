/*
 * Thrown by CacheFileResolver for non-file URLs; message and cause go to CodedException.
 */
package unnamed

import expo.modules.kotlin.exception.CodedException

class RemoteImageCacheException(message: String, cause: Throwable?) : CodedException(message, cause)
