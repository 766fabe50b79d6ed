/*
 * Sends API calls and turns each HTTP reply into a Response. The public helpers (getRequest,
 * postRequest, postRequestWithList, uploadImage) pack flat name/value strings into an HttpRequest,
 * and every path ends in execute. execute logs the request, may redirect it, adds the session and
 * user-agent headers, sends it as multipart or plain parameters through SharedHTTPClient, and
 * passes the reply to handleResponse. handleResponse parses JSON, refreshes the shared session and
 * server clock for the current country, posts a logout to the main thread on an invalid session,
 * and may call execute once more on RETRY. Send or parse exceptions become NO_INTERNET or
 * UNKNOWN_ERROR.
 */
package com.zenberel.delivery.model.server;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenberel.delivery.DApplication;
import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.LogoutReason;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;
import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONObject;

import app.core.BaseApplication;
import app.data.room.provider.ServerClock;
import app.core.base.logging.Logger;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.country.PreferenceCountryProvider;
import ru.mibetec.base.model.network.Consts.Errors;
import ru.mibetec.base.model.network.Consts.Methods;
import ru.mibetec.base.model.network.NetworkModule;
import ru.mibetec.base.model.network.country.CountryConfig;
import ru.mibetec.base.model.network.country.CountrySettings;
import ru.mibetec.base.model.network.country.CountrySettingsImpl;
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandler;
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandlerContract;
import ru.mibetec.base.model.session.SessionStorage;
import ru.mibetec.base.model.session.SessionStore;
import ru.mibetec.base.utils.InternetConnection;
import ru.mibetec.base.utils.JsonUtils;

public abstract class ApiClient {

    /**
     * Bound to the main looper, so the logout task runs on the main thread whatever thread
     * executed the request.
     */
    private final static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs only when the request's country matches the current country settings. The first pattern
     * that matches the URL decides, and later patterns are never checked, even when the override
     * is not applied. Here x is 0..99 and percent is the ratio times 100, truncated. For example,
     * ratio 0.25 gives percent 25, so the override applies when x is 0..24. Ratio 0 never applies
     * it.
     */
    private static void applyUrlOverrides(HttpRequest request) {
        CountrySettings countrySettings = CountrySettingsImpl.get();
        //TODO: do we need country check?
        if (countrySettings.getCountry() != request.getCountry()) return;
        for (CountryConfig config : countrySettings.getPatterns()) {
            Matcher m = config.getPattern().matcher(request.getUrl(BaseApplication.getAppContext()));
            if (m.find()) {
                Random rand = new Random();
                int x = rand.nextInt(100);
                int percent = (int) (100.0 * config.getRatio());
                if (x < percent && percent != 0) {
                    request.setUrlOverride(config.getLabel());
                }
                break;
            }
        }
    }

    /**
     * Built on the first getUserAgent call from the country current at that moment, then reused;
     * this class never rebuilds it when the country changes.
     */
    private static String cachedUserAgent;

    /**
     * synchronized so that concurrent first calls build the value only once.
     */
    public static synchronized String getUserAgent() {
        if (cachedUserAgent == null) {
            final Country country = PreferenceCountryProvider.requireInstance().getCurrentCountry();
            cachedUserAgent = NetworkModule.INSTANCE.createUserAgent(country).getUserAgent();
        }
        return cachedUserAgent;
    }

    /**
     * A null response maps to NO_INTERNET, and any non-2xx status maps to UNKNOWN_ERROR without
     * parsing the body. A 2xx body must start with "{" or "["; anything else, including leading
     * whitespace, throws. execute turns such exceptions into error responses.
     */
    private static Response handleResponse(HttpRequest request, HttpResponse httpResponse) throws Exception {
        Response serverResponse;
        if (httpResponse == null) {
            serverResponse = new Response(Errors.NO_INTERNET);
            Logger.info("[" + request.getId() + "] Server dropped connection without response");
        } else if (httpResponse.getStatusCode() < 200 || httpResponse.getStatusCode() >= 300) {
            Logger.info("[" + request.getId() + "] Server responded with status code " + httpResponse.getStatusCode());

            // Only a 403 has its body logged; no non-2xx body is parsed, so server error codes in
            // it never reach the caller.
            if (httpResponse.getStatusCode() == 403) {
                String body = httpResponse.getBody();
                Logger.logResponseBody(body, true);
                StringBuilder sb = new StringBuilder();
                Logger.info("[" + request.getId() + "] Headers: " + sb);
            }

            serverResponse = new Response(Errors.UNKNOWN_ERROR);
        } else {
            String body = httpResponse.getBody();
            Logger.info("[" + request.getId() + "] Server responede with data:");
            Logger.logResponseBody(body, request.getMethod() != Methods.GET_ACTIVE_ORDERS);
            if (body.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(body);
                // Each integer in error_code maps through Errors.fromCode, and a single
                // error_message, if present, is set on every mapped error. For example
                // {"error_code":[a,b]} yields two errors with the whole object kept. Error replies
                // never refresh the session or server time.
                if (jsonObject.has("error_code")) {
                    JSONArray errorCodes = jsonObject.getJSONArray("error_code");
                    List<Errors> errors = new ArrayList<>();
                    for (int i = 0; i < errorCodes.length(); i++) {
                        Errors error = Errors.fromCode(errorCodes.getInt(i));
                        if (jsonObject.has("error_message")) {
                            error.setMessage(jsonObject.getString("error_message"));
                            Logger.debug("Errors message ", error.getMessage());
                        }
                        errors.add(error);
                    }
                    serverResponse = new Response(errors, jsonObject);
                } else {
                    SessionStorage sessionStorage = SessionStore.getInstance();
                    // Session and clock are written only when the request's country equals the
                    // stored session's country, so a reply for another country cannot replace
                    // them.
                    if (request.getCountry() == sessionStorage.getCountry()) {
                        if (!jsonObject.isNull("session")) {
                            final String session = JsonUtils.getStringValue(jsonObject.get("session"));
                            sessionStorage.setSession(session);
                            Logger.verbose("Session refreshed");
                        }
                        if (!jsonObject.isNull("server_datetime")) {
                            try {
                                // A server_datetime that cannot be parsed is only logged, and the
                                // response still succeeds.
                                final DateTime serverTime = DateTime.parse(JsonUtils.getStringValue(jsonObject.get("server_datetime")));
                                ServerClock.INSTANCE.updateServerTime(serverTime);
                            } catch (Exception e) {
                                Logger.warn("Cannot parse server date");
                            }
                        }
                    }
                    serverResponse = new Response(jsonObject);
                }
            } else if (body.startsWith("[")) {
                // Array bodies carry no error list and never touch the session or clock.
                JSONArray jsonArray = new JSONArray(body);
                serverResponse = new Response(jsonArray);
            } else {
                throw new IllegalArgumentException("Unknown json type: " + body);
            }

            // Logout happens only if the request carried the session still stored. A late
            // INVALID_SESSION for a session already replaced by a newer login is then ignored.
            // isLoggedIn is checked when the posted task runs, not when it is posted.
            SessionStorage sessionStorage = SessionStore.getInstance();
            if (request.getCountry() == sessionStorage.getCountry() &&
                    request.getSession() != null &&
                    request.getSession().equals(sessionStorage.getSession()) &&
                    serverResponse.hasError(Errors.INVALID_SESSION)) {
                mainHandler.post(() -> {
                    if (AuthorizationManager.getInstance().isLoggedIn()) {
                        AuthorizationManager.getInstance().logout(LogoutReason.ERROR_ANOTHER_DEVICE);
                    }
                });
            }

            // The global handler gets the error list even when it is empty; null and non-2xx
            // replies never reach it.
            GlobalErrorHandlerContract.Action result = GlobalErrorHandler.requireInstance().handleLegacyErrorResponse(serverResponse.getErrors
                    ());
            // The cancelled flag marks the request as already retried, so a second RETRY returns
            // the error instead of looping. The retry resends with the currently stored session,
            // and execute logs and applies URL overrides again.
            if (result == GlobalErrorHandlerContract.Action.RETRY && !request.isCancelled()) {
                request.setCancelled(true);
                request.setSession(sessionStorage.getSession());
                return execute(request);
            }
        }
        return serverResponse;
    }

    /**
     * params alternate name and value; an odd size makes sendRequest throw
     * IllegalArgumentException before anything is sent.
     */
    public static Response postRequestWithList(Methods method, List<String> params) {
        return sendRequest("POST", method, false, params);
    }

    /**
     * Posts request to server with all parameters given as flat array
     *
     * @param params array of strings, must have even length
     */
    public static Response postRequest(Methods method, String... params) {
        return sendRequestArray("POST", method, false, params);
    }

    /**
     * Uploads single photo to server
     */
    public static Response uploadImage(Methods method, String fileName, byte[] imageBytes, String... params) {
        // Checked before any request is built, so an odd count sends nothing.
        if (params.length % 2 != 0) {
            throw new IllegalArgumentException("Invalid number of parameters");
        }

        HttpRequest httpRequest = new HttpRequest(method);
        for (int i = 0; i < params.length; i += 2) {
            httpRequest.addParam(params[i], params[i + 1]);
        }
        // Having a part makes execute take the multipart path; the part uses fileName as its name
        // and fileName plus ".jpg" as the file name.
        httpRequest.addPart(new HttpRequest.BytesPart(fileName, imageBytes, "image/jpg", fileName + ".jpg"));
        return execute(httpRequest);
    }

    /**
     * Exceptions thrown while sending or parsing are caught here, so callers get an error Response
     * rather than an exception. A RETRY from handleResponse re-enters this method.
     */
    public static Response execute(HttpRequest request) {
        request.log(BaseApplication.getAppContext());
        ApiClient.applyUrlOverrides(request);

        Response result = null;

        try {
            // Any part switches the whole request to a multipart body; otherwise all fields go as
            // plain parameters.
            if (request.getParts().size() > 0) {
                List<NameValuePair> headers = new ArrayList<>();

                if (request.getSession() != null) {
                    headers.add(new BasicNameValuePair("X-DV-Session", request.getSession()));
                }
                headers.add(new BasicNameValuePair("user-agent", getUserAgent()));

                MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                // "v" is the first text part here, and the first parameter on the plain path.
                entity.addPart("v", new StringBody("1.156", Charset.defaultCharset()));

                for (NameValuePair nameValuePair : request.getParams()) {
                    // Only the multipart path drops empty or null values; the plain path forwards
                    // every parameter unchanged.
                    if (!TextUtils.isEmpty(nameValuePair.getValue()) && nameValuePair.getValue() != null) {
                        entity.addPart(nameValuePair.getName(), new StringBody(nameValuePair.getValue(), Charset
                                .defaultCharset()));
                    }
                }

                for (HttpRequest.Part part : request.getParts()) {
                    // Binary parts follow the text fields, each under its own part name.
                    entity.addPart(part.name, part.toHttpPart());
                }

                HttpResponse response = SharedHTTPClient.executeMultipart(BaseApplication.getAppContext(), request,
                        headers, entity);
                result = handleResponse(request, response);
            } else {
                List<NameValuePair> urlParameters = new ArrayList<>();
                List<NameValuePair> headers = new ArrayList<>();

                urlParameters.add(new BasicNameValuePair("v", "1.156"));

                if (request.getSession() != null) {
                    headers.add(new BasicNameValuePair("X-DV-Session", request.getSession()));
                }
                headers.add(new BasicNameValuePair("user-agent", getUserAgent()));

                for (NameValuePair nameValuePair : request.getParams()) {
                    urlParameters.add(nameValuePair);
                }
                result = handleResponse(request, SharedHTTPClient.execute(BaseApplication.getAppContext(), request,
                        urlParameters, headers));
            }
        } catch (Exception e) {
            Logger.error("[" + request.getId() + "] Cannot execute request", e);
            // Connectivity is checked only after a failure. It decides between NO_INTERNET and
            // UNKNOWN_ERROR, and it also applies to parse errors such as a body that starts with
            // neither "{" nor "[".
            if (!InternetConnection.isConnected(DApplication.getInstance())) {
                result = new Response(Errors.NO_INTERNET);
            } else {
                result = new Response(Errors.UNKNOWN_ERROR);
            }
        }

        return result;
    }

    /**
     * Shared sending function for all requests
     *
     * @param params      list of strings, must have even length
     */
    public static Response sendRequest(String httpMethod, Methods method, boolean withSession, List<String> params) {
        // Example: ["id","5","name"] has size 3 and throws; ["id","5"] gives one pair.
        if (params.size() % 2 != 0) {
            throw new IllegalArgumentException("Invalid number of parameters");
        }

        HttpRequest httpRequest = new HttpRequest(method);
        httpRequest.setHttpMethod(httpMethod);
        // Reads indices (0,1), (2,3) and so on as name/value pairs, in order.
        for (int i = 0; i < params.size(); i += 2) {
            httpRequest.addParam(params.get(i), params.get(i + 1));
        }

        return execute(httpRequest);
    }

    /**
     * Shared sending function for all requests
     *
     * @param params      array of strings, must have even length
     */
    public static Response sendRequestArray(String httpMethod, Methods method, boolean withSession, String... params) {
        List<String> paramList = new ArrayList<>();
        // A null varargs array becomes an empty list, which sends the request with no parameters.
        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                paramList.add(params[i]);
            }
        }
        return sendRequest(httpMethod, method, withSession, paramList);
    }

    /**
     * GET request. Params are flat pairs of $parameter$ and it's $value$.
     */
    public static Response getRequest(Methods method, String... params) {
        // Uses the same even-length rule as postRequest; only the HTTP method differs.
        return sendRequestArray("GET", method, false, params);
    }
}
