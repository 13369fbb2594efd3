package unnamed

import expo.modules.kotlin.exception.CodedException

/**
 * Thrown when a file handle is asked for in READ_WRITE mode, which is not supported.
 */
class UnsupportedReadWriteException :
    CodedException("A file handle cannot be opened for reading and writing at once", null)
