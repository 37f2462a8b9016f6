/*
 * Working replacement for Firebase Realtime Database (com.google.firebase.database), a server that
 * can't be had here: one tree of values in this process, held as Gson's JSON tree, whose
 * references name slash-separated paths in it.
 */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class FirebaseDatabase {
    static final Gson GSON = new Gson();
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    final JsonObject root = new JsonObject();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
