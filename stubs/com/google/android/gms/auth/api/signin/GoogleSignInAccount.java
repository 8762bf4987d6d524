// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInAccount (play-services-auth): the
// fixed local account of the stand-in Google sign-in.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String id;
    private final String idToken;

    GoogleSignInAccount(String id, String idToken) {
        this.id = id;
        this.idToken = idToken;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }
}
