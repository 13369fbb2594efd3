package unnamed

/**
 * A type that BehaviorUtils names in its signatures only.
 */
class MergeEntry
