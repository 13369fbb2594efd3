package unnamed

/**
 * Where a lookup comes from.
 */
enum class LookupLocationKind {
    FROM_BUILTINS
}
