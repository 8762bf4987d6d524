package com.alvilio.diary.helpers

import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import com.alvilio.diary.db.model.Entry
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Files in internal storage. Media attached to entries lives in <internal>/backup/ (the folder the
 * cloud backup uploads from), the user's own paper photos in <internal>/papers/ with a thumbnail of
 * the same name in <internal>/papers/thumbs/.
 */
object FilesHelper {

    private const val BACKUP_FOLDER = "backup"
    private const val PAPERS_FOLDER = "papers"
    private const val THUMBS_FOLDER = "thumbs"
    private const val JSON_BACKUP_FILE = "diary_entries.json"

    @JvmStatic
    fun getInternalPath(context: Context): String = context.filesDir.absolutePath

    private fun getFolder(context: Context, vararg names: String): File {
        var folder = File(getInternalPath(context))
        for (name in names) folder = File(folder, name)
        folder.mkdirs()
        return folder
    }

    private fun timeStamp(): String = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(Date())

    /** The file of the old JSON storage of entries. */
    @JvmStatic
    fun createInternalBackupFile(context: Context): File = File(getInternalPath(context), JSON_BACKUP_FILE)

    /** A new, not yet written, PNG file in the backup folder for a photo or drawing of an entry. */
    @JvmStatic
    fun createInternalPNGFileForBackup(context: Context): File =
        File(getFolder(context, BACKUP_FOLDER), "IMG_${timeStamp()}.png")

    /** A new name for a paper photo, shared by the photo and its thumbnail. */
    @JvmStatic
    fun createFileName(): String = "PAPER_${timeStamp()}.png"

    @JvmStatic
    fun createInternalNonBackupPaperGalleryFile(context: Context, fileName: String): File =
        File(getFolder(context, PAPERS_FOLDER), fileName)

    @JvmStatic
    fun createInternalNonBackupPaperGalleryThumbFile(context: Context, fileName: String): File =
        File(getFolder(context, PAPERS_FOLDER, THUMBS_FOLDER), fileName)

    /** The thumbnail path of a paper photo path. */
    @JvmStatic
    fun createFileNameThumb(path: String): String {
        val photo = File(path)
        return File(File(photo.parentFile, THUMBS_FOLDER), photo.name).absolutePath
    }

    /** Absolute paths of the files (not folders) in path, in name order, which is creation order. */
    @JvmStatic
    fun getFilesList(path: String): ArrayList<String> {
        val files = File(path).listFiles() ?: return ArrayList()
        return ArrayList(files.filter { it.isFile }.map { it.absolutePath }.sorted())
    }

    /** Deletes a paper photo and its thumbnail. */
    @JvmStatic
    fun deletePaperGalleryFiles(path: String) {
        File(path).delete()
        File(createFileNameThumb(path)).delete()
    }

    /** Names of the media files the entries hold, as the cloud storage names them. */
    @JvmStatic
    fun getAllFilesFromEntries(entries: List<Entry>): ArrayList<String> {
        val names = ArrayList<String>()
        for (entry in entries) {
            for (path in entry.images) names.add(File(path).name)
        }
        return names
    }

    @JvmStatic
    fun getLocalFileNames(files: Array<File>?): ArrayList<String> {
        val names = ArrayList<String>()
        files?.forEach { names.add(it.name) }
        return names
    }

    @JvmStatic
    fun hasCamera(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)

    /** Saves what the view shows as a PNG in the backup folder and returns its path. */
    @JvmStatic
    fun saveImageFromViewToInternalMemory(context: Context, view: View): String {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(android.graphics.Canvas(bitmap))
        val file = createInternalPNGFileForBackup(context)
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }

    /**
     * Copies a photo or recording of an entry into the shared storage, in a folder named
     * folderName under Pictures (or Music for audio).
     */
    @JvmStatic
    @Throws(IOException::class)
    fun copyFile(context: Context, srcPath: String, folderName: String) {
        val source = File(srcPath)
        // The app's recordings are .3gp, typed video/3gpp by extension; its callers take them for audio.
        val mimeType = getMimeType(context, Uri.fromFile(source))?.replace("video/3gpp", "audio/3gpp")
        val isAudio = mimeType?.startsWith("audio/") == true
        val directory = if (isAudio) Environment.DIRECTORY_MUSIC else Environment.DIRECTORY_PICTURES
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, source.name)
                put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                put(MediaStore.MediaColumns.RELATIVE_PATH, directory + File.separator + folderName)
            }
            val collection = if (isAudio) MediaStore.Audio.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val uri = context.contentResolver.insert(collection, values) ?: throw IOException("No media store entry for $srcPath")
            val output = context.contentResolver.openOutputStream(uri) ?: throw IOException("Cannot write $uri")
            output.use { out -> source.inputStream().use { it.copyTo(out) } }
        } else {
            val folder = File(Environment.getExternalStoragePublicDirectory(directory), folderName)
            folder.mkdirs()
            source.copyTo(File(folder, source.name), overwrite = true)
        }
    }
}
