// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignIn (play-services-auth): a sign-in
// service that cannot be had here. Any sign-in result is read as the one fixed local account.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    /** The fixed local account: its id is derived from nothing, and its ID token is a local placeholder. */
    static final String LOCAL_ACCOUNT_ID = "local-user";
    static final String LOCAL_ID_TOKEN = "local-id-token";

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        return Tasks.forResult(new GoogleSignInAccount(LOCAL_ACCOUNT_ID, LOCAL_ID_TOKEN));
    }
}
