/*
 * A Codec that only carries a preset and an integer flags value.
 */
package formats

import codecs.Codec
import params.Presets

class FormatCodec(val preset: Presets, val flags: Int) : Codec
