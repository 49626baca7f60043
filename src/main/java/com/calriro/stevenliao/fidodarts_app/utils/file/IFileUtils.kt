/*
 * Declares the image-saving call and the listener that receives either the saved path or an error
 * message.
 */
package com.calriro.stevenliao.fidodarts_app.utils.file

import android.content.Context
import android.graphics.Bitmap

interface IFileUtils {
    fun saveFile(bm: Bitmap, context: Context, fileName: String, path: String)
    interface onFileListener{

        fun saveSucess(filePath: String)

        fun error(errorMsg: String)

    }
}
