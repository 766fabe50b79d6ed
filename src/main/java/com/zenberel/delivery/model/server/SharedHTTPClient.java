/*
 * Sends HttpRequest data over HttpURLConnection and collects the status code into an HttpResponse,
 * plus the body for 200 only. execute picks GET or POST, builds the URL and calls doRequest.
 * executeMultipart posts a MultipartEntity through doMultipartRequest. Both paths follow redirects
 * manually by recursion, limited by canFollowRedirect and a set of visited URLs. Any exception is
 * logged and becomes a null return, so callers must handle null.
 */
package com.zenberel.delivery.model.server;

import android.content.Context;
import android.text.TextUtils;

import app.core.base.logging.Logger;

import java.io.DataOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.ArraysKt;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.MultipartEntity;

import ru.mibetec.base.utils.StreamUtils;

public class SharedHTTPClient {
    private enum MethodType {
        POST("POST"),
        GET("GET");

        private final String value;
        private MethodType(String s) {
            value = s;
        }
        public String getValue() {
            return value;
        }
    }

    /**
     * Both request paths handle these status codes as redirects: 301, 302 and 303. A 307 or 308 is
     * returned as a plain response.
     */
    public static int[] redirectCodes = new int[]{ HttpURLConnection.HTTP_MOVED_PERM, HttpURLConnection.HTTP_MOVED_TEMP, HttpURLConnection.HTTP_SEE_OTHER };


    public static HttpResponse execute(Context context, HttpRequest request, List<NameValuePair> params, List<NameValuePair> headers) {
        // Only a non-null verb other than GET (in any case) selects POST, and null defaults to
        // GET. buildUrl repeats the same test to decide whether params go into the query string.
        MethodType methodType = (request.getHttpMethod() != null && !request.getHttpMethod().equalsIgnoreCase("GET")) ? MethodType.POST : MethodType.GET;
        String url = buildUrl(context, request, params);
        return doRequest(url, methodType, params, headers);
    }

    public static HttpResponse doRequest(String url, MethodType methodType, List<NameValuePair> params, List<NameValuePair> headers) {
        return doRequest(url, methodType, params, headers, new HashSet<String>());
    }

    private static HttpResponse doRequest(String url, MethodType methodType, List<NameValuePair> params, List<NameValuePair> headers, Set<String> visited) {
        HttpResponse response = new HttpResponse();
        // The params are encoded up front, but only a POST writes them to the body. A GET sent
        // through doRequest directly therefore carries no params unless they are already in the
        // URL.
        String paramString = encodeParams(params);

        DataOutputStream os = null;

        try {
            URL requestUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) requestUrl.openConnection();

            conn.setConnectTimeout(15000);
            conn.setReadTimeout(60000);
            conn.setDoInput(true);
            conn.setDoOutput(methodType != MethodType.GET);
            conn.setRequestMethod(methodType.getValue());
            conn.setInstanceFollowRedirects(false);

            for (NameValuePair header : headers) {
                conn.addRequestProperty(header.getName(), header.getValue());
            }

            if (methodType == MethodType.POST) {
                // The body must be opened and written before getResponseCode, which sends the
                // request. The body is the URL-encoded params as UTF-8 bytes.
                os = new DataOutputStream(conn.getOutputStream());
                os.write(paramString.getBytes(StandardCharsets.UTF_8));
            }

            int statusCode = conn.getResponseCode();

            String location = conn.getHeaderField("Location");
            // A redirect is followed only if the status is in redirectCodes and Location is
            // non-empty. A relative Location such as /v2/x is resolved against the current URL.
            if (ArraysKt.contains(redirectCodes, statusCode) && !TextUtils.isEmpty(location)) {
                Logger.info("Location redirect: " + location);
                URL target = new URL(requestUrl, location);
                // The same verb and params are reused on the target. visited stops loops: in a
                // chain A to B to A, the call for B finds A already visited and returns B's 30x
                // response as is.
                if (canFollowRedirect(requestUrl, target) && visited.add(requestUrl.toString())
                        && !visited.contains(target.toString())) {
                    return doRequest(target.toString(), methodType, params, headers, visited);
                }
            }

            response.setStatusCode(statusCode);
            // Non-200 responses keep a null body and set only the status code. This includes
            // redirects that were not followed.
            if (statusCode == HttpURLConnection.HTTP_OK) {
                response.setBody(StreamUtils.readToString(conn.getInputStream()));
            }

            return response;
        } catch (Exception e) {
            Logger.error("Failed to perform " + url + " request", e);
            return null;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static HttpResponse executeMultipart(Context context, HttpRequest request, List<NameValuePair> headers, MultipartEntity entity) {
        String urlString = request.getUrl(context);
        return doMultipartRequest(urlString, headers, entity);
    }

    public static HttpResponse doMultipartRequest(String urlString, List<NameValuePair> headers, MultipartEntity entity) {
        return doMultipartRequest(urlString, headers, entity, new HashSet<String>());
    }

    private static HttpResponse doMultipartRequest(String urlString, List<NameValuePair> headers, MultipartEntity entity, Set<String> visited) {
        OutputStream os = null;
        HttpResponse res = new HttpResponse();

        try {
            URL requestUrl = new URL(urlString);
            HttpURLConnection conn = (HttpURLConnection) requestUrl.openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(60000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Cache-Control", "no-cache");
            conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
            conn.setInstanceFollowRedirects(false);

            for (NameValuePair header : headers) {
                conn.addRequestProperty(header.getName(), header.getValue());
            }

            os = conn.getOutputStream();
            // The entity is written in full before the status is read. On a followed redirect,
            // writeTo is called again with the same entity for the target URL.
            entity.writeTo(os);

            int statusCode = conn.getResponseCode();


            String location = conn.getHeaderField("Location");
            if (ArraysKt.contains(redirectCodes, statusCode) && !TextUtils.isEmpty(location)) {
                Logger.info("Location redirect: " + location);
                URL target = new URL(requestUrl, location);
                if (canFollowRedirect(requestUrl, target) && visited.add(requestUrl.toString())
                        && !visited.contains(target.toString())) {
                    return doMultipartRequest(target.toString(), headers, entity, visited);
                }
            }

            res.setStatusCode(statusCode);
            if (statusCode == HttpURLConnection.HTTP_OK) {
                res.setBody(StreamUtils.readToString(conn.getInputStream()));
            }

            return res;
        } catch (Exception e) {
            Logger.error("Failed to perform " + urlString + " request", e);
            return null;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private static boolean canFollowRedirect(URL from, URL to) {
        boolean protocolAllowed = to.getProtocol().equalsIgnoreCase(from.getProtocol())
                || "https".equalsIgnoreCase(to.getProtocol());
        return protocolAllowed && to.getHost().equalsIgnoreCase(from.getHost());
    }

    private static String encodeParams(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();

        for (NameValuePair param : params) {
            // A pair with a null name or value is dropped entirely rather than sent as empty.
            if (param.getName() == null ||
				param.getValue() == null) {
            	continue;
            }
            if (sb.length() != 0) {
                sb.append("&");
            }
            // Only values are URL-encoded; names are appended as given. For example, name="a b"
            // and c="1" yield name=a+b&c=1.
            sb.append(param.getName()).append("=");
            try {
                sb.append(URLEncoder.encode(param.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }

        return sb.toString();
    }

    private static String buildUrl(Context context, HttpRequest request,
								   List<NameValuePair> params) {
        MethodType methodType = (request.getHttpMethod() != null
			&& !request.getHttpMethod().equalsIgnoreCase("GET")) ? MethodType.POST : MethodType.GET;
        String url = request.getUrl(context);
        String paramString = encodeParams(params);

        // Only a GET gets the query string appended and logged. For a POST the URL is returned
        // unchanged, and the params travel in the body.
        if (methodType == MethodType.GET) {
            if (paramString.length() > 0) {
                url += "?" + paramString;
            }
            Logger.info("Executing request: curl " + url);
        }

        return url;
    }
}
