/*
 * Lists the four fixed categories a user can be assigned, including an undefined one.
 */
package com.alvilio.diary.usercategorization

enum class UserCategories { USER_OLD, USER_NEW, USER_RESTORED, USER_NOT_DEFINED }
