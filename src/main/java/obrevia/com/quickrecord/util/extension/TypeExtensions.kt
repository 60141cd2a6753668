/*
 * Small helpers for checking a runtime permission from either the permission string or a Context,
 * switching view visibility, and showing a long Snackbar.
 */
package obrevia.com.quickrecord.util.extension

import android.content.Context
import android.content.pm.PackageManager
import android.view.View

import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar

/**
 * Here the receiver string is the permission name checked against the given context.
 */
fun String.hasPermission(context: Context): Boolean {
    return ContextCompat.checkSelfPermission(context, this) == PackageManager.PERMISSION_GRANTED
}

fun Context.hasPermission(permission: String) =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

fun View.setVisibleIf(condition : Boolean) {
    // GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
    visibility = if (condition) View.VISIBLE else View.GONE
}
fun View.showSnackBarLong(message : Int){
    showSnackBarLong(resources.getString(message))
}
fun View.showSnackBarLong(message : String){
    Snackbar.make(this,message, Snackbar.LENGTH_LONG).show()
}
