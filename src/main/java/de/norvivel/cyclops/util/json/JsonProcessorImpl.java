package de.norvivel.cyclops.util.json;

import com.google.gson.Gson;

/**
 * Writes objects of type T as JSON, for the library's log output.
 */
public class JsonProcessorImpl<T> {

    private static final Gson GSON = new Gson();

    public String toJsonString(T object) {
        return GSON.toJson(object);
    }
}
