package unnamed

/**
 * A declaration inside [container], or at the top when that is null.
 */
open class DeclarationNode(val name: String, private val container: DeclarationNode?) {

    fun containingDeclaration(): DeclarationNode? = container
}
