package unnamed

/**
 * An entry compared by the equality comparator, which never reads it.
 */
class ComparedEntry
