// Stand-in for Cloud Firestore's DocumentSnapshot (com.google.firebase:firebase-firestore): one
// JSON document file read from StandInData.dir/firestore.
package com.google.firebase.firestore;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A document's id and fields.
 */
public class DocumentSnapshot {

    final String id;
    final JsonObject data;

    DocumentSnapshot(String id, JsonObject data) {
        this.id = id;
        this.data = data;
    }

    static DocumentSnapshot read(File file) throws IOException {
        String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        String name = file.getName();
        return new DocumentSnapshot(name.substring(0, name.length() - ".json".length()),
                JsonParser.parseString(json).getAsJsonObject());
    }

    /** Maps the fields onto a new {@code valueType} by field name (Gson's rules). */
    public <T> T toObject(Class<T> valueType) {
        return new Gson().fromJson(data, valueType);
    }

    /** The field's string value, or null when the field is absent or null. */
    public String getString(String field) {
        JsonElement value = data.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
