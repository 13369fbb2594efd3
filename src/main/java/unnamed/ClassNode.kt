package unnamed

/**
 * A class, holding its inner classes.
 */
class ClassNode(name: String, container: DeclarationNode) : ClassifierNode(name, container) {

    private val innerClasses = ClassifierScope()

    fun innerClassesScope(): ClassifierScope = innerClasses
}
