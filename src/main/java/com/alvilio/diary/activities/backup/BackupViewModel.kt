/*
 * Holds the backup screen's data by forwarding calls to a single EntryRepository built from the
 * application. Credentials, cloud backup, restore, account deletion and sign-out therefore all act
 * on that one repository's state.
 */
package com.alvilio.diary.activities.backup

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.firebase.auth.AuthCredential
import com.alvilio.diary.db.data.EntryRepository
import com.alvilio.diary.db.model.Entry
import com.alvilio.diary.interfaces.IBackupFinishedListener
import com.alvilio.diary.interfaces.IRestoreFinishedListener

class BackupViewModel(application: Application): AndroidViewModel(application) {

    private val repository = EntryRepository(application)
    /**
     * Taken from the repository once at construction; the view model adds no caching or filtering
     * of its own.
     */
    val allEntries = repository.allEntries


    fun setRepositories() {
        repository.setRepositories()
    }

    fun setCredentials(credential: AuthCredential) {
        repository.setCredentials(credential)
    }

    fun backupData() {
    }

    /**
     * The entry list comes from the caller rather than from allEntries here, so the caller picks
     * which snapshot gets uploaded; completion arrives through the listener.
     */
    fun backupEntriesToFirebase(backupFinishedListener: IBackupFinishedListener, allEntries: List<Entry>) {
        repository.backupEntriesToFirebaseDatabase(backupFinishedListener, allEntries)
    }

    /**
     * The repository's live flag: false until the cloud reports entries for the signed-in user.
     */
    fun checkIfUserHasDataOnCloud(): MutableLiveData<Boolean> {
        return repository.isUserHasDataOnCloud()
    }

    /**
     * Passes on the Application given here, not the one from the constructor; the listener is told
     * when the restore ends.
     */
    fun restoreData(application: Application, restoreFinishedListener: IRestoreFinishedListener) {
        repository.restoreEntriesToFirebaseDatabase(application, restoreFinishedListener)
    }

    fun deleteUser(credentialToken: String) {
        repository.deleteUser(credentialToken)
    }

    fun signOut() {
        repository.signOut()
    }

}
