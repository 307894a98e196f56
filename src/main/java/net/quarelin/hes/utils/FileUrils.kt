/*
 * Turns a Uri into a local File. A file Uri maps straight to its path. A content Uri is copied
 * into the external cache directory under the provider's display name, or a generated name if
 * there is none. Any other scheme returns null.
 */
package net.quarelin.hes.utils

import android.net.Uri
import android.os.FileUtils
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileOutputStream
import kotlin.random.Random

/**
 * Resolves the Uri to a File; content Uris are copied into the external cache dir.
 */
fun Uri.toFileQ(): File? {
    var file: File? = null
    when (this.scheme) {
        "file" -> file = File(requireNotNull(this.path))
        "content" -> {
            val contentResolver = app.contentResolver
            val cursor = contentResolver.query(this, null, null, null, null)
            // The name comes from the first cursor row. File(it).name strips any directory part,
            // and empty, "." or ".." are rejected so the copy lands directly in the cache dir. The
            // fallback name is current millis, a random 0–9998, and the extension for the MIME
            // type.
            val displayName = cursor?.use { c ->
                if (c.moveToFirst()) {
                    c.getString(c.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME))
                } else {
                    null
                }
            }?.let { File(it).name }?.takeUnless { it.isEmpty() || it == "." || it == ".." }
                ?: "${System.currentTimeMillis()}${Random.nextInt(0, 9999)}.${
                    MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(this))
                }"

            val inputStream = contentResolver.openInputStream(this)
            // If the provider gives no stream, nothing is copied and null is returned.
            if (inputStream != null) {
                file = File(app.externalCacheDir!!, displayName)
                val fileOutputStream = FileOutputStream(file)

                FileUtils.copy(inputStream, fileOutputStream)

                fileOutputStream.close()
                inputStream.close()
            }
        }
        else -> {
        }
    }
    return file
}
