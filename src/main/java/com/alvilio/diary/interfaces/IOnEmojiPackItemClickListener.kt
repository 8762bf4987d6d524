/*
 * Declares a single callback that passes a pack string plus a Boolean owned flag.
 */
package com.alvilio.diary.interfaces

interface IOnEmojiPackItemClickListener {
    fun onEmojiItemClick(pack: String, owned: Boolean)
}
