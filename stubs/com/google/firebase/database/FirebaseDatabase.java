// Stand-in for the Firebase Realtime Database client: the server is one in-memory JSON tree per
// process, so the app's reads and writes work without a network.
package com.google.firebase.database;

import com.google.gson.JsonObject;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;
    final JsonObject root = new JsonObject();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** path: names separated by "/", from the root of the tree. */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
