// Stand-in for the Firebase Realtime Database client: one node of FirebaseDatabase's in-memory tree.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps data in one in-memory tree for the process rather than on a server, and setValue returns
 * nothing, unlike Firebase, where it returns a Task.
 */
public class DatabaseReference {

    private final FirebaseDatabase database;
    private final List<String> names = new ArrayList<>();

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        for (String name : path.split("/")) {
            if (!name.isEmpty()) {
                names.add(name);
            }
        }
    }

    /**
     * Paths are not checked here, unlike Firebase, which throws on keys holding '.', '#', '$', '['
     * or ']'.
     */
    public DatabaseReference child(String path) {
        return new DatabaseReference(database, String.join("/", names) + "/" + path);
    }

    /** Stores Gson's tree of value at this node; null removes the node. */
    public void setValue(Object value) {
        synchronized (database) {
            JsonObject parent = database.root;
            for (String name : names.subList(0, names.size() - 1)) {
                JsonElement next = parent.get(name);
                if (next == null || !next.isJsonObject()) {
                    next = new JsonObject();
                    parent.add(name, next);
                }
                parent = next.getAsJsonObject();
            }
            String last = names.get(names.size() - 1);
            if (value == null) {
                parent.remove(last);
            } else {
                parent.add(last, new Gson().toJsonTree(value));
            }
        }
    }

    /** Hands a snapshot of this node to the listener on the main thread. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final DataSnapshot snapshot;
        synchronized (database) {
            JsonElement node = database.root;
            for (String name : names) {
                node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(name) : null;
            }
            snapshot = new DataSnapshot(node == null ? null : node.deepCopy());
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }
}
