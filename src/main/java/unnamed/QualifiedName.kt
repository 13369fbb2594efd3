package unnamed

/**
 * A dotted name such as a.b.C. The root name is empty.
 */
data class QualifiedName(val dotted: String) {

    /**
     * The same name, read segment by segment by the lookups.
     */
    val unsafe: QualifiedName
        get() = this

    fun isRoot(): Boolean = dotted.isEmpty()

    fun shortName(): String = dotted.substringAfterLast('.')

    fun parent(): QualifiedName = QualifiedName(dotted.substringBeforeLast('.', ""))
}
