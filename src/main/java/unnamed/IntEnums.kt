package unnamed

/**
 * Enums stored as their ordinal plus one, so that 0 can stand for null.
 */
object IntEnums {

    @JvmStatic
    fun ordinalOf(c: Int): Int = c - 1
}
