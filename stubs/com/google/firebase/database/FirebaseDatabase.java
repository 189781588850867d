// Stand-in for the Firebase Realtime Database (see README): one JSON document in a local file.
package com.google.firebase.database;

import java.io.File;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    final File file;

    private FirebaseDatabase(File file) {
        this.file = file;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            // A local file, not Firebase's server.
            instance = new FirebaseDatabase(new File(System.getProperty("firebase.database.file", "firebase-database.json")));
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }
}
