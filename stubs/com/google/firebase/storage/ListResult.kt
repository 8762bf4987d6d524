// Stand-in for com.google.firebase.storage.ListResult: the files a listAll of the stand-in storage found.
package com.google.firebase.storage

class ListResult internal constructor(val items: List<StorageReference>)
