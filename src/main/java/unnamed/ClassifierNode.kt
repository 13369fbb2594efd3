package unnamed

/**
 * A declaration that names a type. Declaring it puts it into its package or outer class.
 */
open class ClassifierNode(name: String, container: DeclarationNode) : DeclarationNode(name, container) {

    init {
        when (container) {
            is PackageNode -> container.memberScope.add(this)
            is ClassNode -> container.innerClassesScope().add(this)
        }
    }
}
