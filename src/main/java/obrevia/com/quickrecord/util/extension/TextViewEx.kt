/*
 * TextView helpers for reacting to one IME action, putting a vector drawable at the left or right
 * edge, and reading a text resource through the view's resources.
 */
package obrevia.com.quickrecord.util.extension

import android.app.Activity
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

/**
 * 设置ime
 */

/**
 * 设置ImeAction
 */
fun TextView.onEditorActionListener(matchedActionId: Int = EditorInfo.IME_ACTION_DONE, action: () -> Unit) {
    setOnEditorActionListener { v, actionId, event ->
        if (matchedActionId == actionId) {
            action()
            true
        } else {
            false
        }
    }
}

/**
 * 设置drawable left
 */
fun TextView.setDrawableLeft(@DrawableRes drawableRes: Int, activity: Activity) {
    // The left variant resolves the vector's theme attributes through the given activity's theme,
    // while the right variant passes no theme.
    val drawable = VectorDrawableCompat.create(resources, drawableRes, activity.theme)
    setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
}

/**
 * 设置drawable right
 */
fun TextView.setDrawableRight(@DrawableRes drawableRes: Int) {
    val drawable = VectorDrawableCompat.create(resources, drawableRes, null)
    this.setCompoundDrawablesWithIntrinsicBounds(
        null,
        null,
        drawable,
        null
    )
}

fun TextView.getText(res: Int): CharSequence {
    return resources.getText(res)
}
