/*
 * Writes a Bitmap as a PNG into shared image storage and reports the result through an optional
 * listener. saveFile picks a route by API level. From Android Q it inserts a pending MediaStore
 * row and streams into it. Below Q it writes a file under external storage and then registers that
 * path with MediaStore. Both routes use contentValues for the MIME type and timestamps and
 * saveImageToStream for compression, and end in either saveSucess or error.
 */
package com.calriro.stevenliao.fidodarts_app.utils.file

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

/**
 * A null listener means results and errors are dropped, because every callback goes through a safe
 * call.
 */
class FileUtils(private var fileListener: IFileUtils.onFileListener?): IFileUtils{



    override fun saveFile(bm: Bitmap, context: Context, fileName: String, folderName: String){
        var file: File
        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                var values = contentValues()
                values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/"  + folderName)
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                // IS_PENDING hides the row from other apps until the bytes are written; the update
                // below clears it.
                values.put(MediaStore.Images.Media.IS_PENDING, true)

                var uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values)
                // On this route the reported path is the content URI's path, not a filesystem
                // location.
                file = File(uri?.getPath())
                Log.d("saveImage","29up path:" + file?.getAbsoluteFile())
                if (uri != null){
                    saveImageToStream(bm, context.contentResolver.openOutputStream(uri))
                    values.put(MediaStore.Images.Media.IS_PENDING, false)
                    context.contentResolver.update(uri, values, null,null)
                }
            }else{
                // Below Q the folder sits at the external storage root, not under Pictures as in
                // the route above.
                val directory = File(Environment.getExternalStorageDirectory().toString() + File.separator + folderName)
                if (!directory.exists()){
                    directory.mkdirs()
                }
                file = File(directory, fileName)
                Log.d("saveImage","29 down path:" + file?.getAbsoluteFile())
                if(!file.exists())//如果文件不存在，則创建一个新文件
                    file.createNewFile()
                saveImageToStream(bm, FileOutputStream(file)!!)
                if (file.absolutePath != null){
                    val values = contentValues()
                    // DATA points the new MediaStore row at the file just written, so media
                    // queries can find the image.
                    values.put(MediaStore.Images.Media.DATA, file.absolutePath)
                    // 儲存圖片
                    context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                }
            }
            // Exceptions from either branch go to error. Compression failures are rethrown by
            // saveImageToStream and reach it as well.
            fileListener?.saveSucess(file.absolutePath!!)
        }catch (ex: Exception){
            // An exception without a message falls back to toString, so error always receives a
            // non-null string.
            fileListener?.error(ex.message ?: ex.toString())
        }
    }
    private fun contentValues() : ContentValues{
        val values = ContentValues()
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        // DATE_ADDED is stored in seconds while DATE_TAKEN is in milliseconds, so a clock reading
        // of 5000 ms stores 5 and 5000.
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
        values.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis())
        return values
    }

    /**
     * A null stream writes nothing. Failures are printed and rethrown, and the stream is closed
     * only after compress returns.
     */
    private fun saveImageToStream(bitmap: Bitmap, outputStream: OutputStream?){
        if (outputStream != null) {
            try {
                // The quality value is ignored for lossless PNG. A false return becomes an
                // IOException so that saveFile's catch reports it.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                    throw IOException("Bitmap compress failed")
                }
                outputStream.close();
            } catch (e: Exception) {
                e.printStackTrace();
                throw e
            }
        }
    }

}
