/*
 * Inherits every FileProvider behavior unchanged and only supplies a separate class.
 */
package com.brabevel.yesdk.comm.core.provider

import androidx.core.content.FileProvider

class IMFileProvider : FileProvider() {

}
