/*
 * Checks FilesHelper's paths against the folders that other code reads. A paper photo and its
 * thumbnail are made from one name; listing papers/ shows only the photo, and deleting the photo
 * removes both. Backup PNGs go under backup/, and entries refer to them there by file name. Each
 * test writes small text files so that the files exist on disk.
 */
package com.alvilio.diary.helpers

import com.alvilio.diary.db.model.Entry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.Date

/** FilesHelper names files where EntryViewModel (papers/) and EntryRepository (backup/) look for them. */
@RunWith(RobolectricTestRunner::class)
class FilesHelperTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun paperPhotoIsListedWithoutItsThumbnailAndDeletedWithIt() {
        val name = FilesHelper.createFileName()
        val photo = FilesHelper.createInternalNonBackupPaperGalleryFile(context, name).apply { writeText("photo") }
        val thumb = FilesHelper.createInternalNonBackupPaperGalleryThumbFile(context, name).apply { writeText("thumb") }

        // The folder EntryViewModel.refreshListOfImagesForPaper lists.
        val papers = FilesHelper.getInternalPath(context) + File.separator + "papers" + File.separator
        assertEquals(listOf(photo.absolutePath), FilesHelper.getFilesList(papers))
        // The thumbnail's path is derived from the photo's path alone, and it must equal the file
        // made from the same name.
        assertEquals(thumb.absolutePath, FilesHelper.createFileNameThumb(photo.absolutePath))

        FilesHelper.deletePaperGalleryFiles(photo.absolutePath)
        assertFalse(photo.exists())
        assertFalse(thumb.exists())
        assertTrue(FilesHelper.getFilesList(papers).isEmpty())
    }

    @Test
    fun entryMediaGoesToTheBackupFolderUnderTheNameTheCloudUses() {
        val photo = FilesHelper.createInternalPNGFileForBackup(context).apply { writeText("png") }
        // The folder EntryRepository uploads from, restores into and empties.
        val backup = File(FilesHelper.getInternalPath(context) + File.separator + "backup" + File.separator)
        assertEquals(backup.absolutePath, photo.parentFile!!.absolutePath)

        val entry = Entry(Date(), "title", 1, "normal", "text", arrayListOf(photo.absolutePath), "font")
        // The entry stores the full path, but getAllFilesFromEntries gives back only the file
        // name, which matches the names found in the backup folder.
        assertEquals(listOf(photo.name), FilesHelper.getAllFilesFromEntries(listOf(entry)))
        assertEquals(listOf(photo.name), FilesHelper.getLocalFileNames(backup.listFiles()))
        // listFiles on a folder that does not exist returns null; getLocalFileNames must turn that
        // into an empty list.
        assertTrue(FilesHelper.getLocalFileNames(File(backup, "missing").listFiles()).isEmpty())
    }
}
