/*
 * An empty marker interface: FormatCodec implements it, and CodecProvider returns arrays of it.
 */
package codecs

interface Codec
