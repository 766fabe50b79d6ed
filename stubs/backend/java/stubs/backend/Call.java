package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the couriers' backend (the real server can't be had): one request as the app sends
 * it. Parameters come from the query string, a form body, a multipart body or a JSON body:
 * <ul>
 * <li>ApiClient: GET with query parameters, POST with a form body, or multipart when there are
 * files; always v=1.156, headers X-DV-Session and user-agent.</li>
 * <li>Retrofit legacy: LegacyGenericParametersInterceptor adds v=1.156 to the query (GET) or
 * appends "&amp;v=1.156" to the body (so a JSON body arrives as "{...}&amp;v=1.156").</li>
 * <li>Retrofit 2.x: JSON bodies (@Body) or query parameters; X-DV-Session and User-Agent headers
 * from SessionHeadersInterceptor.</li>
 * </ul>
 */
public final class Call {

    public enum Api { LEGACY, V2 }

    public final Api api;
    public final String method;
    public final String httpMethod;
    public final State state;

    /**
     * http://host:port of this server as the app addressed it.
     */
    public final String baseUrl;

    private final Headers headers;
    private final Map<String, List<String>> params = new LinkedHashMap<>();
    private final Map<String, Multipart.Part> files = new LinkedHashMap<>();
    private JsonObject json = new JsonObject();

    Call(Api api, String method, String httpMethod, Headers headers, String query, byte[] body,
         State state, String baseUrl) {
        this.api = api;
        this.method = method;
        this.httpMethod = httpMethod;
        this.headers = headers;
        this.state = state;
        this.baseUrl = baseUrl;
        parseForm(query);
        parseBody(body);
    }

    private void parseBody(byte[] body) {
        if (body.length == 0) {
            return;
        }
        String contentType = headers.getFirst("Content-Type");
        if (contentType != null && contentType.toLowerCase().startsWith("multipart/form-data")) {
            for (Multipart.Part part : Multipart.parse(contentType, body)) {
                if (part.fileName == null) {
                    addParam(part.name, part.text());
                } else {
                    files.put(part.name, part);
                }
            }
            return;
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            // A legacy interceptor may have appended "&v=..." after the JSON
            int end = text.lastIndexOf('}');
            if (end < 0) {
                throw new JsonParseException("Unterminated JSON body");
            }
            JsonElement element = JsonParser.parseString(text.substring(0, end + 1));
            if (element.isJsonObject()) {
                json = element.getAsJsonObject();
            }
            text = text.substring(end + 1);
        }
        parseForm(text);
    }

    private void parseForm(String form) {
        if (form == null) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            addParam(name, value);
        }
    }

    private void addParam(String name, String value) {
        params.computeIfAbsent(name, key -> new ArrayList<>()).add(value);
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /**
     * A parameter from the JSON body, else from the form or query; null when absent or JSON null.
     * Non-string JSON values come as their text, e.g. 5 as "5".
     */
    public String param(String name) {
        JsonElement element = json.get(name);
        if (element != null && !element.isJsonNull()) {
            return element.isJsonPrimitive() ? element.getAsString() : element.toString();
        }
        List<String> values = params.get(name);
        return values == null ? null : values.get(0);
    }

    /**
     * All values of a parameter: the elements of a JSON array, or the repeated form or query
     * values of name and of name[] (e.g. order_ids[]=1&amp;order_ids[]=2). Empty when absent.
     */
    public List<String> paramList(String name) {
        List<String> values = new ArrayList<>();
        JsonElement element = json.get(name);
        if (element != null && element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                values.add(item.isJsonPrimitive() ? item.getAsString() : item.toString());
            }
        } else if (element != null && !element.isJsonNull()) {
            values.add(param(name));
        }
        values.addAll(params.getOrDefault(name, Collections.emptyList()));
        values.addAll(params.getOrDefault(name + "[]", Collections.emptyList()));
        return values;
    }

    /**
     * Form, query and multipart text parameters (not the JSON body), the first value of each.
     */
    public Map<String, String> params() {
        Map<String, String> first = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> param : params.entrySet()) {
            first.put(param.getKey(), param.getValue().get(0));
        }
        return first;
    }

    public JsonObject json() {
        return json;
    }

    public Map<String, Multipart.Part> files() {
        return files;
    }

    public String header(String name) {
        return headers.getFirst(name);
    }

    /**
     * The X-DV-Session header, or null.
     */
    public String session() {
        String session = header("X-DV-Session");
        return session == null || session.isEmpty() ? null : session;
    }

    /**
     * The courier of the call's session. Without a valid session the call ends with the refusal
     * the app expects: REQUIRED_AUTH_TOKEN / INVALID_AUTH_TOKEN (2.x) or INVALID_SESSION (legacy).
     */
    public JsonObject courier() {
        String session = session();
        JsonObject courier = session == null ? null : state.courierBySession(session);
        if (courier != null) {
            return courier;
        }
        if (api == Api.LEGACY) {
            throw new Reply.Refusal(Reply.legacyError(4, "Invalid session"));
        }
        throw new Reply.Refusal(Reply.error(session == null ? "required_auth_token" : "invalid_auth_token"));
    }

    /**
     * A refusal for a missing parameter, in the call's API.
     */
    public String require(String name) {
        String value = param(name);
        if (value == null || value.isEmpty()) {
            throw new Reply.Refusal(api == Api.LEGACY
                ? Reply.legacyError(9, "Required parameter is missing: " + name)
                : Reply.parameterError(name, "required"));
        }
        return value;
    }
}
