/*
 * A singleton standing for an option that was not given.
 */
package unnamed

/**
 * JavaScript's undefined.
 */
object UndefinedValue {

    override fun toString(): String = "undefined"
}
