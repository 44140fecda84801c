/*
 * Contract for writing a non-null value to an output stream; it may throw IOException.
 */
package helpers

import java.io.IOException
import java.io.OutputStream

interface StreamEncoder {
    @Throws(IOException::class)
    fun encode(out: OutputStream, value: Any)
}
