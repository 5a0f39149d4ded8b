/*
 * Stand-in for Firebase's app object (Firebase is not served by the registries): holds the
 * application Context for the stand-in Firebase services.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static FirebaseApp initializeApp(Context context) {
        instance = new FirebaseApp(context.getApplicationContext());
        return instance;
    }

    public static FirebaseApp getInstance() {
        // This is null before initializeApp; the real one throws.
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }
}
