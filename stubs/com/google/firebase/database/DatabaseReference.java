// Stand-in for the Firebase Realtime Database (see README): one JSON document in a local file.
package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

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

    // A new key under this place, ordered by the time it was made
    public DatabaseReference push() {
        // Firebase push ids are 20-character strings. Here the key is a zero-padded millisecond
        // time, then a dash, then a random UUID.
        return child(String.format("%013d-%s", System.currentTimeMillis(), UUID.randomUUID()));
    }

    /**
     * Firebase's setValue returns a Task and writes asynchronously. Here it returns nothing and
     * rewrites the whole JSON file before returning, throwing on a failed write.
     */
    public void setValue(Object value) {
        synchronized (database) {
            try {
                JSONObject root = database.file.exists()
                        ? new JSONObject(new String(Files.readAllBytes(database.file.toPath()), StandardCharsets.UTF_8))
                        : new JSONObject();
                JSONObject node = root;
                String[] keys = path.replaceAll("^/+|/+$", "").split("/+");
                for (int i = 0; i < keys.length - 1; i++) {
                    JSONObject next = node.optJSONObject(keys[i]);
                    if (next == null) {
                        next = new JSONObject();
                        node.put(keys[i], next);
                    }
                    node = next;
                }
                node.put(keys[keys.length - 1], toJson(value));
                Files.write(database.file.toPath(), root.toString(2).getBytes(StandardCharsets.UTF_8));
            } catch (IOException | JSONException | ReflectiveOperationException e) {
                throw new RuntimeException("Could not write " + path + " to " + database.file, e);
            }
        }
    }

    // As Firebase maps a plain object: its public fields and getters, by name
    private static Object toJson(Object value) throws JSONException, ReflectiveOperationException {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        JSONObject object = new JSONObject();
        for (Field field : value.getClass().getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                object.put(field.getName(), toJson(field.get(value)));
            }
        }
        for (Method method : value.getClass().getMethods()) {
            String name = method.getName();
            if (name.startsWith("get") && name.length() > 3 && method.getParameterTypes().length == 0
                    && !Modifier.isStatic(method.getModifiers()) && method.getDeclaringClass() != Object.class) {
                object.put(Character.toLowerCase(name.charAt(3)) + name.substring(4), toJson(method.invoke(value)));
            }
        }
        return object;
    }
}
