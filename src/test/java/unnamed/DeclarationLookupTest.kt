/*
 * Builds package a.b holding class C, with D an inner class of C. It checks how BehaviorUtils
 * finds a class by qualified name and which top-level class encloses a declaration.
 */
package unnamed

import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeclarationLookupTest {
  private val module = ModuleNode()
  private val pkg = module.packageView(QualifiedName("a.b"))
  private val c = ClassNode("C", pkg)
  /**
   * Constructing a node registers it in its package's or outer class's scope, so no further setup
   * is needed.
   */
  private val d = ClassNode("D", c)

  private fun find(name: String) = BehaviorUtils.findBuiltInClassDescriptor(module, QualifiedName(name))

  @Test
  fun findsClassInPackageOrOuterClass() {
    assertSame(c, find("a.b.C"))
    assertSame(d, find("a.b.C.D"))
    assertNull(find("a.b.X"))
    assertNull(find(""))
  }

  @Test
  fun enclosingClassIsTopLevelClass() {
    // Even a member of the inner class D gives the top-level C. Declarations directly in a
    // package, the package itself and a node with no container give null.
    assertSame(c, BehaviorUtils.findEnclosingClass(DeclarationNode("m", c)))
    assertSame(c, BehaviorUtils.findEnclosingClass(DeclarationNode("n", d)))
    assertSame(c, BehaviorUtils.findEnclosingClass(c))
    assertNull(BehaviorUtils.findEnclosingClass(DeclarationNode("f", pkg)))
    assertNull(BehaviorUtils.findEnclosingClass(pkg))
    assertNull(BehaviorUtils.findEnclosingClass(DeclarationNode("x", null)))
  }
}
