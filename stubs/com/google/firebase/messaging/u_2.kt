// Stand-in for Firebase Messaging's stream encoder, which no registry here serves: it writes the
// value with java.io.ObjectOutputStream, so the bytes read back to the same kind of object.
package com.google.firebase.messaging

import helpers.StreamEncoder
import java.io.ObjectOutputStream
import java.io.OutputStream

object u_2 {
    @JvmField
    val a: StreamEncoder = object : StreamEncoder {
        override fun encode(out: OutputStream, value: Any) {
            ObjectOutputStream(out).apply {
                writeObject(value)
                flush()
            }
        }
    }
}
