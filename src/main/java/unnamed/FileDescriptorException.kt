package unnamed

import expo.modules.kotlin.exception.CodedException

/**
 * Thrown when no file descriptor can be opened for a URI.
 */
class FileDescriptorException(message: String, cause: Throwable?) : CodedException(message, cause)
