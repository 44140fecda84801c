/*
 * An enum with one constant, DEFAULT, which FormatCodec stores as its preset.
 */
package params

enum class Presets {
    DEFAULT
}
