// Stand-in for expo-modules-core's CodedException: the base of the exceptions that modules report to JavaScript.
package expo.modules.kotlin.exception

open class CodedException(message: String?, cause: Throwable?) : Exception(message, cause)
