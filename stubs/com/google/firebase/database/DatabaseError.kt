// Stand-in for com.google.firebase.database.DatabaseError: the type of ValueEventListener.onCancelled,
// which the local stand-in database never calls.
package com.google.firebase.database

class DatabaseError private constructor()
