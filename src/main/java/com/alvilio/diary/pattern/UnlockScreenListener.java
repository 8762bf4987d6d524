/*
 * Callbacks the pattern view fires on release: match, mismatch or saved sequence.
 */
package com.alvilio.diary.pattern;

public interface UnlockScreenListener {  void screenUnlocked();
    void wrongPassword();
    void passwordSaved(String password);
}
