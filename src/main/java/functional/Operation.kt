/*
 * Contract for a single operation mapping a nullable value to a nullable result.
 */
package functional

interface Operation {
    fun apply(o: Any?): Any?
}
