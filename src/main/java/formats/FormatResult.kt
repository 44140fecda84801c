/*
 * A class with no state or behavior of its own.
 */
package formats

class FormatResult
