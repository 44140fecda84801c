/*
 * Contract for a function from one nullable value to another.
 */
package conversion

interface Converter {
    fun apply(o: Any?): Any?
}
