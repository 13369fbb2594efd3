package unnamed

/**
 * A package of a module, holding its top-level classifiers.
 */
class PackageNode(val fqName: QualifiedName) : DeclarationNode(fqName.shortName(), null) {

    val memberScope = ClassifierScope()
}
