/*
 * Keeps diary entries in a local table reached through EntryDao and mirrors them to the signed-in
 * user's cloud space: rows under entries/<uid> in the realtime database and image files under
 * <uid>/files/ in storage. Reads go straight to the DAO as LiveData, while local writes run on
 * small AsyncTask subclasses so those DAO calls stay off the main thread. The Firebase references
 * are set in init only when a user is signed in, so backup, restore, the cloud check and user
 * deletion expect setRepositories to have run with a current user. Backup writes each entry and
 * then uploads its images. Restore downloads missing files into the internal backup folder,
 * rebuilds the local table from the database snapshot, and reports back on the main thread.
 */
package com.alvilio.diary.db.data

import android.app.Application
import android.net.Uri
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.alvilio.diary.db.model.Entry
import com.alvilio.diary.db.model.EntryBeforePaperGallery
import com.alvilio.diary.helpers.FilesHelper
import com.alvilio.diary.helpers.GlobalVariables
import com.alvilio.diary.helpers.SharedPreferenceManager
import com.alvilio.diary.interfaces.IBackupFinishedListener
import com.alvilio.diary.interfaces.IRestoreFinishedListener
import com.alvilio.diary.usercategorization.UserCategories
import java.io.File
import java.util.Calendar
import java.util.Date

/**
 * Takes the Application only to reach the database instance; the cloud references depend on who is
 * signed in when the repository is built.
 */
class EntryRepository (application: Application){
    private val entryDao: EntryDao

    /**
     * Root of the realtime database. It is lateinit and assigned only by
     * setFirebaseDatabaseReference, so reading it before setRepositories has run with a signed-in
     * user throws UninitializedPropertyAccessException.
     */
    private lateinit var firebaseDatabaseReference: DatabaseReference
    private lateinit var firebaseStorage: FirebaseStorage
    /**
     * Points at <uid>/files/ in the bucket; every upload, listing and file delete goes through it,
     * keyed by bare file name.
     */
    private lateinit var firebaseFileReference: StorageReference
    private var userCredential: AuthCredential? = null


    /**
     * Live view of the whole table, fetched once in init and shared by every caller.
     */
    val allEntries:LiveData<List<Entry>>

    init {
        val db: EntryDatabase = EntryDatabase.getInstance(application.applicationContext)
        entryDao = db.entryDao()
        allEntries = entryDao.getEntries()

        // Runs after the DAO is ready; with no signed-in user the Firebase fields stay unset.
        setRepositories()
    }


    /**
     * Builds a whole-day window in the device's default time zone around the given moment, e.g.
     * 14:30 on some day becomes 00:00:00.000 to 23:59:59.999 of that same day, and passes both
     * bounds to the DAO.
     */
    fun getEntriesForDate(date: Date): LiveData<List<Entry>> {
        val calendarS = Calendar.getInstance()
        val calendarE = Calendar.getInstance()
        calendarS.time = date
        calendarE.time = date

        calendarS[Calendar.HOUR_OF_DAY] = 0
        calendarS[Calendar.MINUTE] = 0
        calendarS[Calendar.SECOND] = 0
        calendarS[Calendar.MILLISECOND] = 0

        calendarE[Calendar.HOUR_OF_DAY] = 23
        calendarE[Calendar.MINUTE] = 59
        calendarE[Calendar.SECOND] = 59
        calendarE[Calendar.MILLISECOND] = 999

        var dateStart: Date = calendarS.time
        var dateEnd: Date = calendarE.time

        return entryDao.getEntriesForDay(dateStart, dateEnd)
    }

    /**
     * Hands the date to the DAO unchanged, so any time-of-day part it carries is kept, unlike
     * getEntriesForDate.
     */
    fun getEntriesFromDate(date: Date): LiveData<List<Entry>> {
        return entryDao.getEntriesFromDate(date)
    }

    fun getEntriesForString(text: String): LiveData<List<Entry>>{
        return entryDao.getEntriesForString(text)
    }

    fun getEntryForId(id:Int): LiveData<Entry>{
        return entryDao.getEntryForId(id)
    }

    /**
     * Returns before the write completes; callers see the change through the LiveData queries
     * rather than through this call.
     */
    fun insert(entry: Entry){
        InsertEntryAsyncTask(entryDao).execute(entry)
    }

    fun update(entry: Entry) {
        UpdateAsyncTask(entryDao).execute(entry)
    }

    fun delete(entry: Entry) {
        DeleteAsyncTask(entryDao).execute(entry)
    }

    /**
     * Also empties the internal backup folder of restored files before clearing the table, both on
     * a background thread.
     */
    fun deleteAll(application: Application) {
        DeleteAllAsyncTask(entryDao, application).execute()
    }



    fun signOut() {
        FirebaseAuth.getInstance().signOut()
    }

    /**
     * Call again after a sign-in to point the references at the new user's uid; with no user it
     * does nothing and leaves any earlier references as they were.
     */
    fun setRepositories() {
        var user = FirebaseAuth.getInstance().currentUser
        if (user != null) {
            setFirebaseDatabaseReference()
            setFirebaseStorage()
        }
    }

    fun setCredentials(credential: AuthCredential) {
        userCredential = credential
    }

    /**
     * Starts three asynchronous jobs without waiting on any of them: clearing entries/<uid>,
     * deleting every file listed in the user's storage folder, and reauthenticating with a Google
     * ID token and then deleting the account. Only the account delete depends on an earlier step,
     * the reauthentication. Outcomes are only logged.
     */
    fun deleteUser(credentialToken: String) {
        var user: FirebaseUser? = FirebaseAuth.getInstance().currentUser
        if(user != null) {

            //delete realtime database
            val reference = firebaseDatabaseReference.child("entries").child(user.uid)
            reference.setValue(null)
                .addOnCompleteListener { task ->
                    Log.v("AUTH_TEST", "successful: " + task.isSuccessful)

                }
            //delete files in storage
            firebaseFileReference.listAll()
                .addOnSuccessListener { listResult ->
                    for (file in listResult.items) {
                        file.delete()
                    }
                }
            //delete user

            Log.v("AUTH_TEST", "get credentials")
            // Builds a Google credential from the ID token alone; the access-token argument is
            // null.
            val credential =
                GoogleAuthProvider.getCredential(credentialToken, null)

            var reauthUser = FirebaseAuth.getInstance().currentUser

            // Deleting a Firebase account needs a recent sign-in, so the delete is issued only
            // after reauthentication reports success.
            reauthUser?.reauthenticate(credential)
                ?.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        // The user read above: the screen signs out before this answer comes.
                        user?.delete()
                            ?.addOnSuccessListener {
                                Log.v("AUTH_TEST", "delete account success")
                            }
                            ?.addOnFailureListener { exception ->
                                Log.e(
                                    "AUTH_TEST",
                                    "delete account fail for ${exception.message}"
                                )
                            }
                    }
                }


            Log.v("AUTH_TEST", "current user: " + user.displayName)
        }
        else {
            Log.e("AUTH_TEST","can not delete, user is null")
        }

    }

    fun setFirebaseDatabaseReference() {
        firebaseDatabaseReference = FirebaseDatabase.getInstance().reference
    }


    /**
     * Sends a removal of entries/<uid> and then one write per entry under the same node, keyed
     * entry_<entryId>, so an entry with id 7 lands at entries/<uid>/entry_7. Each entry's images
     * are uploaded only after its row write succeeds. The calls are issued in this order but none
     * is awaited here.
     */
    fun backupEntriesToFirebaseDatabase(backupFinishedListener: IBackupFinishedListener, entries: List<Entry>) {
        var currentUser = FirebaseAuth.getInstance().currentUser

        //remove
        val reference_remove =
            firebaseDatabaseReference.child("entries").child(currentUser!!.uid)
        reference_remove.setValue(null)
            .addOnCompleteListener { task ->
                Log.v("REMOVE_TEST", "successful: " + task.isSuccessful)

            }

        //backup
        val reference_backup =
            firebaseDatabaseReference.child("entries").child(currentUser!!.uid)
        for (entry in entries) {
            reference_backup.child("entry_${entry.entryId}").setValue(entry)
                .addOnSuccessListener {
                    for (image in entry.images) {
                        uploadFile(image)
                    }
                }
                .addOnFailureListener {
                    Log.e("FIREBASE_DATABASE", "error: ${it.message}")
                }
        }

        // save flag for new user
        val userType = GlobalVariables.getUserType()
        // The flag is written only for USER_NEW; restore reads it back to set the user type,
        // treating a stored false as USER_RESTORED.
        if (userType == UserCategories.USER_NEW) {
            reference_backup.child("new_user_flag").setValue(true)
        }

        // first get all files (list names) on Firebase, then compare them with local,
        // if they are different than delete them from Firebase

        BackupDataTask(backupFinishedListener, firebaseFileReference, entries).execute()
    }

    /**
     * Prunes storage: lists the user's files and deletes any cloud file whose name is not among
     * the file names the backed-up entries reference. doInBackground only registers the listing
     * callback and returns; the pruning itself happens inside that callback.
     */
    private class BackupDataTask(val backupFinishedListener: IBackupFinishedListener,
                                 val folderReference: StorageReference, val entries: List<Entry>): AsyncTask<Void, Void, Void>() {
        var firebaseFileList = ArrayList<String>()
        override fun doInBackground(vararg params: Void?): Void? {
            folderReference.listAll()
                .addOnCompleteListener {task ->
                    if (task.isSuccessful) {
                        // A missing result is treated as an empty listing.
                        for (fileRef in task.result?.items ?: mutableListOf()) {
                            firebaseFileList.add(fileRef.name) // fill all existing names in firebase to list
                        }
                    } else {
                        Log.e("BACKUP_TEST", "list not successful")
                    }


                    // get all file names referenced by the entries
                    val localFileList = FilesHelper.getAllFilesFromEntries(entries)

                    // Pruning is skipped when either list is empty, so a backup whose entries
                    // reference no files never clears the storage folder. Names are compared as
                    // exact strings, e.g. a cloud file photo1.jpg is deleted only if the entries'
                    // file list has no element equal to photo1.jpg.
                    if (firebaseFileList.size > 0 && localFileList.size > 0) {
                        for (filePath in firebaseFileList) {
                            if (!localFileList.contains(filePath)) {
                                Log.v("BACKUP_TEST", "found different file in firebase storage")
                                folderReference.child(filePath).delete()
                                    .addOnCompleteListener {
                                            task ->
                                        if (task.isSuccessful) {
                                            Log.v("BACKUP_TEST", "file deleted")
                                        } else {
                                            Log.e("BACKUP_TEST", "file not deleted")
                                        }
                                    }
                            }
                        }

                    }

                }
            return null
        }

        /**
         * Runs on the main thread after doInBackground returns and tells the listener the backup
         * is finished.
         */
        override fun onPostExecute(result: Void?) {
            super.onPostExecute(result)
            backupFinishedListener.onBackupFinished()

        }
    }

    /**
     * Needs a signed-in user: the uid is the top folder, giving <uid>/files/ as the root for all
     * file operations.
     */
    fun setFirebaseStorage() {
        val user = FirebaseAuth.getInstance().currentUser
        firebaseStorage =
            FirebaseStorage.getInstance("gs://YOUR_STORAGE_BUCKET.appspot.com")
        var storageRef = firebaseStorage.reference
        firebaseFileReference = storageRef.child("${user!!.uid}").child("files/")
    }

    /**
     * Stores the file under its last path segment only, so a/b/img_1.jpg becomes files/img_1.jpg,
     * and two local files with the same name map to one cloud object.
     */
    fun uploadFile(filePath: String) {
        val file = Uri.fromFile(File(filePath))

        val fileRef = firebaseFileReference.child("${file.lastPathSegment}")
        val uploadTask = fileRef.putFile(file)

        // Register observers to listen for when the upload is done or if it fails
        uploadTask.addOnFailureListener {
        }.addOnSuccessListener {
        }
    }

    /**
     * Needs a signed-in user and the references from setRepositories; the work continues in
     * RestoreDataTask.
     */
    fun restoreEntriesToFirebaseDatabase(application: Application, restoreFinishedListener: IRestoreFinishedListener) {
        var currentUser = FirebaseAuth.getInstance().currentUser
        RestoreDataTask(application, restoreFinishedListener, firebaseFileReference, firebaseDatabaseReference, currentUser!!, entryDao).execute()
    }

    /**
     * Downloads into <internal path>/backup/ every storage file not already there, then reads
     * entries/<uid> once and rebuilds the local table from it on a new thread. downloads collects
     * each getFile task so that thread can wait for all of them before notifying the listener.
     */
    internal class RestoreDataTask(val application: Application, val restoreFinishedListener: IRestoreFinishedListener,
                                   val folderReference: StorageReference, val firebaseDatabaseReference: DatabaseReference,
                                   val user: FirebaseUser, val entryDao: EntryDao): AsyncTask<Void, Void, Void>() {
        var firebaseFileList = ArrayList<String>()
        val downloads = ArrayList<Task<*>>()

        override fun doInBackground(vararg params: Void?): Void? {
            val internalPath =
                FilesHelper.getInternalPath(application.applicationContext)
            val backupFolderPath = "$internalPath${File.separator}backup${File.separator}"

            // Local names are read before mkdir. For a folder that does not exist yet,
            // File.listFiles returns null, and that value is handed to FilesHelper as is.
            val localFileNames = FilesHelper.getLocalFileNames(File(backupFolderPath).listFiles())
            File(backupFolderPath).mkdir()

            folderReference.listAll()
                .addOnCompleteListener {task ->
                if (task.isSuccessful) {
                    for (fileRef in task.result?.items ?: mutableListOf()) {
                        firebaseFileList.add(fileRef.name) // fill all existing names in firebase to list
                        Log.v("RESTORE_TEST", "added item to firebase list: ${fileRef.name}")
                        // A file already in the backup folder under the same name is not
                        // downloaded again.
                        if (localFileNames.contains(fileRef.name)) {
                            Log.e("RESTORE_TEST", "vec ima ${fileRef.name}")
                        } else {
                            Log.v("RESTORE_TEST", "file ${fileRef.name} download")
                            val fileRefFromFirebaseStorage = folderReference.child(fileRef.name)
                            // Each task is added inside this listing callback before the database
                            // read below is started, so the wait at the end covers every download
                            // begun here.
                            downloads += fileRefFromFirebaseStorage.getFile(File("${backupFolderPath}", fileRef.name))
                                .addOnCompleteListener { task ->
                                    if (task.isSuccessful) {
                                        Log.v("RESTORE_TEST", "file downloaded")
                                    } else {
                                        Log.e("RESTORE_TEST", "file not downloaded")
                                    }
                                }
                        }
                    }
                } else {
                    Log.e("RESTORE_TEST", "list not successful")
                }

                //write to database
                firebaseDatabaseReference.child("entries").child(user.uid)
                    .addListenerForSingleValueEvent(object : ValueEventListener {
                        override fun onDataChange(dataSnapshot: DataSnapshot) {
                            // DAO calls block, and Tasks.await must not run on the main thread, so
                            // the table rebuild and the wait move to a plain thread.
                            Thread{
                                // Restore replaces the local table instead of merging with it; the
                                // wipe runs here, before the inserts, so it cannot remove them.
                                entryDao.deleteAll()
                                for (postSnapshot in dataSnapshot.children) {
                                    // Only children whose key contains entry_ are read as entries;
                                    // the flag child is handled below and any other key is
                                    // ignored.
                                    if(postSnapshot.key.toString().contains("entry_")) {
                                        try {
                                            // Tries the current Entry shape first; a mapping error
                                            // or a null value, thrown by !!, drops to the older
                                            // EntryBeforePaperGallery shape. That fallback maps
                                            // the snapshot again for each field and passes
                                            // paperStyle through toString, so a null paperStyle is
                                            // stored as the text null.
                                            entryDao.insertEntry(postSnapshot.getValue(Entry::class.java)!!)
                                        } catch (e :Exception) {
                                            // older entries stored without the paper gallery format
                                            val entry = Entry(
                                                postSnapshot.getValue(EntryBeforePaperGallery::class.java)?.date!!,
                                                postSnapshot.getValue(EntryBeforePaperGallery::class.java)?.title!!,
                                                postSnapshot.getValue(EntryBeforePaperGallery::class.java)?.mood!!,
                                                postSnapshot.getValue(EntryBeforePaperGallery::class.java)?.mood_theme!!,
                                                postSnapshot.getValue(EntryBeforePaperGallery::class.java)?.text!!,
                                                postSnapshot.getValue(EntryBeforePaperGallery::class.java)?.images!!,
                                                postSnapshot.getValue(EntryBeforePaperGallery::class.java)?.typeface!!,
                                                postSnapshot.getValue(EntryBeforePaperGallery::class.java)?.paperStyle.toString()
                                            )

                                            //write to new database with entries
                                            entryDao.insertEntry(entry)
                                        }
                                    }
                                    else if (postSnapshot.key.toString().contains("new_user_flag")) {
                                        // A missing value counts as false.
                                        val flag = postSnapshot.getValue(Boolean::class.java) ?: false
                                        if(flag) {
                                            GlobalVariables.setUserType(UserCategories.USER_NEW)
                                            SharedPreferenceManager.setUserType(UserCategories.USER_NEW)
                                        }
                                        else {
                                            GlobalVariables.setUserType(UserCategories.USER_RESTORED)
                                            SharedPreferenceManager.setUserType(UserCategories.USER_RESTORED)
                                        }
                                    }
                                }
                                // The screen hears of the restore once the table holds it and the
                                // file downloads have ended.
                                Tasks.await(Tasks.whenAllComplete(downloads))
                                // Posts to the main looper so the listener runs on the UI thread,
                                // as an AsyncTask callback would.
                                Handler(Looper.getMainLooper()).post { restoreFinishedListener.onRestoreFinished() }
                            }.start()

                        }


                        override fun onCancelled(error: DatabaseError) {

                        }

                    })

            }
            return null
        }

    }

    /**
     * Returns a LiveData that starts at false and is updated by a persistent listener on
     * entries/<uid>: true whenever that node exists, false when it is absent or the read is
     * cancelled. The listener is not removed here, so later changes keep updating the same
     * LiveData. With no user, the initial false is returned unchanged.
     */
    fun isUserHasDataOnCloud(): MutableLiveData<Boolean> {
        var hasUserData = MutableLiveData(false)
        var currentUser = FirebaseAuth.getInstance().currentUser
        if (currentUser != null) {
            val currentUserDbRef = firebaseDatabaseReference.child("entries").child(currentUser!!.uid)
            currentUserDbRef
                .addValueEventListener(object : ValueEventListener {
                    override fun onDataChange(dataSnapshot: DataSnapshot) {
                        if (dataSnapshot.exists()) {
                            Log.d("isUserHasDataOnCloud", "has data")
                            hasUserData.value = true
                        } else {
                            Log.d("isUserHasDataOnCloud", "no data")
                            hasUserData.value = false
                        }
                    }

                    override fun onCancelled(databaseError: DatabaseError) {
                        Log.d("isUserHasDataOnCloud", "error")
                        hasUserData.value = false
                    }
                })
        }

        return hasUserData
    }

    /**
     * Deletes each direct entry of the backup folder, leaving the folder itself, then clears the
     * table. A missing folder gives null from listFiles and is skipped.
     */
    private class DeleteAllAsyncTask(val entryDao: EntryDao, val application: Application): AsyncTask<Void, Void, Void>() {
        override fun doInBackground(vararg params: Void?): Void? {
            val internalPath =
                FilesHelper.getInternalPath(application.applicationContext)
            val backupFolderPath = "$internalPath${File.separator}backup${File.separator}"

            var files = File(backupFolderPath).listFiles()
            if (files != null && files.size != 0) {
                val size = files.size
                var i = 0
                while (i < size) {
                    files[i].delete()
                    i++
                }
            }
            entryDao.deleteAll()
            return null
        }
    }

    /**
     * Uses only the first vararg element; insert passes exactly one entry.
     */
    private class InsertEntryAsyncTask(val entryDao: EntryDao): AsyncTask<Entry, Void, Void>() {
        override fun doInBackground(vararg entries: Entry?): Void? {
            entryDao.insertEntry(entries[0]!!)
            return null;
        }
    }

    /**
     * Same single-entry pattern as the insert task, for updates.
     */
    private class UpdateAsyncTask (val entryDao: EntryDao): AsyncTask<Entry, Void, Void>() {

        override fun doInBackground(vararg entries: Entry?): Void? {
            entryDao.updateEntry(entries[0]!!)
            return null
        }
    }

    /**
     * Same single-entry pattern, for deletes of one entry.
     */
    private class DeleteAsyncTask(val entryDao: EntryDao): AsyncTask<Entry, Void, Void>() {
        override fun doInBackground(vararg entries: Entry?): Void? {
            entryDao.deleteEntry(entries[0]!!)
            return null
        }
    }
}
