/*
 * Contract for testing a version and four integer ids against a signature.
 */
package matching

interface FrameMatcher {
    fun isMatchingSignature(version: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean
}
