package unnamed

/**
 * The classifiers declared directly in a package or a class, by short name.
 */
class ClassifierScope {

    private val classifiers = HashMap<String, ClassifierNode>()

    fun add(classifier: ClassifierNode) {
        classifiers[classifier.name] = classifier
    }

    @Suppress("UNUSED_PARAMETER")
    fun findClassifier(name: String, location: LookupLocationKind): ClassifierNode? = classifiers[name]
}
