// Stand-in for expo-modules-core's Either: a value of one of two types.
package expo.modules.kotlin.types

import kotlin.reflect.KClass

class Either<FirstType : Any, SecondType : Any>(private val value: Any) {
  /** The value as the given type; throws when it holds the other type. */
  fun <T : Any> get(type: KClass<T>): T {
    if (!type.isInstance(value)) {
      throw IllegalStateException("Either holds a ${value::class.qualifiedName}, not a ${type.qualifiedName}")
    }
    @Suppress("UNCHECKED_CAST")
    return value as T
  }
}
