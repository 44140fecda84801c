/*
 * Contract for asking whether a given Android View currently has focus.
 */
package checks

import android.view.View

interface ViewCheck {
    fun isViewFocused(view: View): Boolean
}
