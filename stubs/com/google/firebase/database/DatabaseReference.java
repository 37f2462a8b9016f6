/*
 * Replacement for Firebase's DatabaseReference (com.google.firebase.database): a path in the
 * in-process tree of FirebaseDatabase. setValue stores an object there (null removes it); a
 * single-value read answers once, on the main thread, with a snapshot of what is stored there.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path + "/" + pathString);
    }

    public void setValue(Object value) {
        String[] keys = keys();
        JsonObject node = database.root;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(node.get(keys[i]) instanceof JsonObject))
                node.add(keys[i], new JsonObject());
            node = node.getAsJsonObject(keys[i]);
        }
        String last = keys[keys.length - 1];
        if (value == null)
            node.remove(last);
        else
            node.add(last, FirebaseDatabase.GSON.toJsonTree(value));
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        JsonElement value = database.root;
        for (String key : keys())
            value = value instanceof JsonObject ? ((JsonObject) value).get(key) : null;
        DataSnapshot snapshot = new DataSnapshot(value == null ? null : value.deepCopy());
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }

    private String[] keys() {
        return path.replaceAll("^/+|/+$", "").split("/+");
    }
}
