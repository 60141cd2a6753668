/*
 * Gives ImageView load entry points by URL, Uri, rounded corners or circle; default arguments let
 * callers leave out the placeholder and the radius of 20.
 */
package obrevia.com.quickrecord.util.extension

import android.net.Uri
import android.widget.ImageView

import androidx.annotation.DrawableRes

import obrevia.com.quickrecord.R

/**
 * 图片加载扩展类
 * 目前均为空实现，不加载图片
 */

fun ImageView.loadUrl(url: String?, @DrawableRes placeholder: Int = R.mipmap.ic_launcher) {
}

fun ImageView.loadUri(uri: Uri) {
}

fun ImageView.loadRadius(url: String, radius: Int = 20) {
}

fun ImageView.loadCircle(uri: Any) {
}
