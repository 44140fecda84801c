/*
 * An otherwise empty class whose companion's status holds Unit.
 */
package b7

class FlutterWebView {

    companion object {
        val status: Unit = Unit
    }
}
