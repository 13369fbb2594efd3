/*
 * A singleton that keyword normalizing passes through unchanged.
 */
package unnamed

/**
 * JavaScript's null.
 */
object NullValue {

    override fun toString(): String = "null"
}
