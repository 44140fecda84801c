/*
 * Copies an array's elements, in order, into a new read-only List.
 */
package collect

object ListFactory {
    /** The array's elements, in order, as a List. */
    @JvmStatic
    fun fromArray(array: Array<out Any?>): List<Any?> {
        return array.toList()
    }
}
