/*
 * Wraps one value, null included, in an immutable one-element List.
 */
package wrap

object SingleList {
    @JvmStatic
    fun of(item: Any?): List<Any?> {
        return listOf(item)
    }
}
