/*
 * Contract for a function mapping one nullable value to another.
 */
package mapping

interface Mapper {
    fun apply(o: Any?): Any?
}
