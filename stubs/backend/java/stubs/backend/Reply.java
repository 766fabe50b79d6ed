package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the couriers' backend (the real server can't be had): the answer of one method.
 * The server completes the envelope the app reads, by the API of the call:
 * <ul>
 * <li>Retrofit 2.x (ApiResponse, ApiErrorInterceptor): is_successful, errors (names of
 * ApiErrorCode, lower case), parameter_errors ({"param": ["code of ApiParameterErrorCode"]}),
 * session and server_datetime. The app stores the session of every answer, null included, so
 * every answer carries the session of the call.</li>
 * <li>legacy (ApiClient, ResponseContainer): result (1 done, 0 refused), error_code (numbers of
 * Consts.Errors), error_message, session (only when there is one) and server_datetime. ApiClient
 * reads bodies of status 200 only, so legacy refusals are sent with 200.</li>
 * </ul>
 */
public final class Reply {

    int status;
    final String contentType;
    final byte[] raw;
    final JsonObject data;
    final boolean successful;
    final JsonArray errors = new JsonArray();
    final JsonObject parameterErrors = new JsonObject();
    String errorMessage;

    /**
     * Session opened by this call (login, quickreg); null keeps the session of the call.
     */
    String newSession;

    private Reply(int status, String contentType, byte[] raw, JsonObject data, boolean successful) {
        this.status = status;
        this.contentType = contentType;
        this.raw = raw;
        this.data = data;
        this.successful = successful;
    }

    /**
     * Done; the fields of data go to the top level of the answer.
     */
    public static Reply ok(JsonObject data) {
        return new Reply(200, null, null, data, true);
    }

    public static Reply ok() {
        return ok(new JsonObject());
    }

    /**
     * Refused with error names of the 2.x API, e.g. "invalid_auth_token".
     */
    public static Reply error(String... codes) {
        Reply reply = new Reply(400, null, null, new JsonObject(), false);
        for (String code : codes) {
            reply.errors.add(code);
        }
        return reply;
    }

    /**
     * Refused for one parameter: errors ["invalid_parameters"], parameter_errors {name: [code]}.
     */
    public static Reply parameterError(String parameter, String code) {
        return error("invalid_parameters").andParameterError(parameter, code);
    }

    public Reply andParameterError(String parameter, String code) {
        JsonArray codes = parameterErrors.has(parameter) ? parameterErrors.getAsJsonArray(parameter) : new JsonArray();
        codes.add(code);
        parameterErrors.add(parameter, codes);
        return this;
    }

    /**
     * Refused with a code of Consts.Errors, for legacy methods.
     */
    public static Reply legacyError(int code, String message) {
        Reply reply = new Reply(200, null, null, new JsonObject(), false);
        reply.errors.add(code);
        reply.errorMessage = message;
        return reply;
    }

    /**
     * Not JSON and no envelope, e.g. the captcha page.
     */
    public static Reply raw(int status, String contentType, String body) {
        return new Reply(status, contentType, body.getBytes(StandardCharsets.UTF_8), null, true);
    }

    public static Reply raw(int status, String contentType, byte[] body) {
        return new Reply(status, contentType, body, null, true);
    }

    /**
     * Another HTTP status than the default (200, or 400 for a 2.x refusal).
     */
    public Reply withStatus(int status) {
        this.status = status;
        return this;
    }

    public Reply withSession(String session) {
        newSession = session;
        return this;
    }

    /**
     * Ends a handler early with this reply, e.g. a call without a valid session.
     */
    public static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;

        final Reply reply;

        public Refusal(Reply reply) {
            super(null, null, false, false);
            this.reply = reply;
        }
    }
}
