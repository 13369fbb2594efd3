package unnamed

/**
 * A module's packages by name.
 */
class ModuleNode {

    private val packages = HashMap<QualifiedName, PackageNode>()

    /**
     * The package of that name; an unknown name gives a new, empty package.
     */
    fun packageView(name: QualifiedName): PackageNode = packages.getOrPut(name) { PackageNode(name) }
}
