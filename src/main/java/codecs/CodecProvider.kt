/*
 * Contract for supplying the array of message codecs an object uses.
 */
package codecs

interface CodecProvider {
    fun getMessageCodecs(): Array<Codec>
}
