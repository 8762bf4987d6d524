// Stand-in for com.google.firebase.database.ValueEventListener: the callbacks of the stand-in
// database (onCancelled never fires, as nothing here can deny a read).
package com.google.firebase.database

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)

    fun onCancelled(error: DatabaseError)
}
