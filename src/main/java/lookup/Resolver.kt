/*
 * Builds an asset key by prefixing the name, so a.png gives flutter_assets/a.png.
 */
package lookup

object Resolver {
    /** The lookup key of the app's Flutter asset of this name. */
    @JvmStatic
    fun resolve(name: String): Any? {
        return "flutter_assets/" + name
    }
}
