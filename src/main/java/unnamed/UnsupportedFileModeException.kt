package unnamed

import expo.modules.kotlin.exception.CodedException

/**
 * Thrown when a file handle is asked for in a mode that it cannot be opened in.
 */
class UnsupportedFileModeException(message: String, cause: Throwable?) : CodedException(message, cause)
