// Stand-in for Cloud Firestore's Query (com.google.firebase:firebase-firestore): orderBy, limit and
// startAfter over the JSON documents of a collection folder under StandInData.dir/firestore.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * An immutable query over one collection. As in Firestore, documents lacking an orderBy field are
 * left out, ties are ordered by document id, and the limit applies after ordering and the cursor.
 * Tasks complete at once; their listeners run on the main thread.
 */
public class Query {

    public enum Direction { ASCENDING, DESCENDING }

    final String path;
    private final List<String> fields;
    private final List<Direction> directions;
    private final long limit;
    private final DocumentSnapshot after;

    Query(String path) {
        this(path, new ArrayList<>(), new ArrayList<>(), -1, null);
    }

    private Query(String path, List<String> fields, List<Direction> directions, long limit, DocumentSnapshot after) {
        this.path = path;
        this.fields = fields;
        this.directions = directions;
        this.limit = limit;
        this.after = after;
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        List<String> f = new ArrayList<>(fields);
        List<Direction> d = new ArrayList<>(directions);
        f.add(field);
        d.add(direction);
        return new Query(path, f, d, limit, after);
    }

    public Query limit(long limit) {
        return new Query(path, fields, directions, limit, after);
    }

    /** Starts after {@code snapshot}'s place in this query's order. */
    public Query startAfter(DocumentSnapshot snapshot) {
        return new Query(path, fields, directions, limit, snapshot);
    }

    /** Runs the query; fails when the collection folder does not exist. */
    public Task<QuerySnapshot> get() {
        File folder = FirebaseFirestore.file(path);
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) {
            return Tasks.forException(new FileNotFoundException("No collection at " + path));
        }
        List<DocumentSnapshot> docs = new ArrayList<>();
        try {
            for (File file : files) {
                DocumentSnapshot doc = DocumentSnapshot.read(file);
                if (fields.stream().allMatch(field -> doc.data.has(field))) {
                    docs.add(doc);
                }
            }
        } catch (IOException | RuntimeException e) {
            return Tasks.forException(e);
        }
        docs.sort(this::compare);
        if (after != null) {
            docs.removeIf(doc -> compare(doc, after) <= 0);
        }
        if (limit >= 0 && docs.size() > limit) {
            docs = new ArrayList<>(docs.subList(0, (int) limit));
        }
        return Tasks.forResult(new QuerySnapshot(docs));
    }

    private int compare(DocumentSnapshot a, DocumentSnapshot b) {
        for (int i = 0; i < fields.size(); i++) {
            int c = compareValues(a.data.get(fields.get(i)), b.data.get(fields.get(i)));
            if (c != 0) {
                return directions.get(i) == Direction.DESCENDING ? -c : c;
            }
        }
        return a.id.compareTo(b.id);
    }

    /** Firestore's type order: null, booleans, numbers, strings; then by value. */
    private static int compareValues(JsonElement a, JsonElement b) {
        int c = Integer.compare(rank(a), rank(b));
        if (c != 0) {
            return c;
        }
        switch (rank(a)) {
            case 1: return Boolean.compare(a.getAsBoolean(), b.getAsBoolean());
            case 2: return Double.compare(a.getAsDouble(), b.getAsDouble());
            case 3: return a.getAsString().compareTo(b.getAsString());
            default: return 0;
        }
    }

    private static int rank(JsonElement e) {
        if (e == null || e.isJsonNull()) return 0;
        if (!e.isJsonPrimitive()) return 4;
        if (e.getAsJsonPrimitive().isBoolean()) return 1;
        if (e.getAsJsonPrimitive().isNumber()) return 2;
        return 3;
    }
}
