/*
 * Non-instantiable class whose only member is a private constructor.
 */
package com.alvilio.diary.helpers;

final class UriHelpers {
    private UriHelpers() {
    }
}
