/*
 * Replacement for Firebase's DataSnapshot (com.google.firebase.database): a copy of what was
 * stored at a path when it was read, turned back into a class by Gson.
 */
package com.google.firebase.database;

import com.google.gson.JsonElement;

public class DataSnapshot {
    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : FirebaseDatabase.GSON.fromJson(value, valueType);
    }
}
