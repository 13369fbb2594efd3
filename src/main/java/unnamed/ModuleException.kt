package unnamed

import expo.modules.kotlin.exception.CodedException

/**
 * A module failure carrying a message and an optional underlying cause.
 */
open class ModuleException(message: String, cause: Throwable?) : CodedException(message, cause)
