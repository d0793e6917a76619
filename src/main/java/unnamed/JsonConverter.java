/*
 * Parses JSON into the requested class with Gson and turns a JsonParseException into ApiException,
 * so callers catch one checked type.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class JsonConverter<T> {

    public T fromJson(String json, Class<T> type) throws ApiException {
        try {
            return new Gson().fromJson(json, type);
        } catch (JsonParseException e) {
            throw new ApiException(e);
        }
    }
}
