/*
 * An enum holding one constant, EMPTY, with no further state.
 */
package results

enum class Outcome {
    EMPTY
}
