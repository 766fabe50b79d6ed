/*
 * Describes one outgoing server call before it is sent: the API method, the target Country, a
 * session string, form parameters, multipart parts, an optional HTTP verb and an optional full-URL
 * override. Each instance gets a process-wide sequential id, which tags its log line. Callers fill
 * params and parts through addParam and addPart, and package-private getters expose them as
 * unmodifiable views. The nested Part classes turn byte arrays, bitmaps and files into Apache mime
 * ContentBody objects for multipart upload.
 */
package com.zenberel.delivery.model.server;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import app.core.base.logging.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.message.BasicNameValuePair;

import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.country.PreferenceCountryProvider;
import ru.mibetec.base.model.network.Consts;
import ru.mibetec.base.model.network.MethodsUrlKt;
import ru.mibetec.base.model.session.SessionStore;

public class HttpRequest {
    /**
     * This counter is shared by all instances and threads. getAndAdd returns the old value and
     * increments atomically, so each constructor call gets a distinct id, and the first request
     * gets 0.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(0);
    private final int id;

    private final Consts.Methods method;
    private final Country country;
    private final List<NameValuePair> params;
    private final List<Part> parts;

    private String session;
    private boolean cancelled;
    /**
     * This stays null unless setHttpMethod is called. log treats null or GET (in any case) as a
     * query-string request and every other value as a request with a body.
     */
    private String httpMethod;

    //Если не null - переопределяет полный URL для данного метода
    private String urlOverride = null;

    public HttpRequest(Consts.Methods method) {
        // The current country and session are captured from PreferenceCountryProvider and
        // SessionStore when the object is constructed. setSession can still replace the session
        // afterwards.
        this(method, PreferenceCountryProvider.requireInstance().getCurrentCountry(), SessionStore.getInstance().getSession());
    }

    /**
     * Formats a byte count for logs using integer division. Sizes below 3072 stay in bytes, sizes
     * below 3 MiB are shown in whole KB, and anything larger in whole MB. For example, 5000 gives
     * (4KB) and 3145728 gives (3MB).
     */
    private static String formatSize(long size) {
        if (size < 3072) {
            return "(" + size + "B)";
        } else if (size < (3 * 1024 * 1024)) {
            return "(" + (size / 1024) + "KB)";
        } else {
            return "(" + (size / 1024 / 1024) + "MB)";
        }
    }

    public void addParam(String key, String value) {
        params.add(new BasicNameValuePair(key, value));
    }

    public void addPart(Part part) {
        parts.add(part);
    }

    public Country getCountry() {
        return country;
    }

    String getHttpMethod() {
        return httpMethod;
    }

    public Consts.Methods getMethod() {
        return method;
    }

    List<NameValuePair> getParams() {
        // The result is a read-only view over the live list, so later addParam calls show through,
        // but callers cannot modify it.
        return Collections.unmodifiableList(params);
    }

    List<Part> getParts() {
        return Collections.unmodifiableList(parts);
    }

    public String getSession() {
        return session;
    }

    int getId() {
        return id;
    }

    /**
     * Without an override, the URL comes from buildMethodUrl using the context and this request's
     * country. With an override, the method resolves its URL against it, and the country is not
     * used.
     */
    String getUrl(Context context) {
        if (urlOverride == null) {
            return MethodsUrlKt.buildMethodUrl(method, context, country);
        } else {
            return method.getUrl(urlOverride);
        }
    }

    boolean isCancelled() {
        return cancelled;
    }

    public void log(Context context) {
        // Builds one log line of the form "[id] Executing server method: METHOD url". It then
        // appends the params and parts joined with &, preceded by ? for GET-style requests and by
        // a space otherwise.
        StringBuilder logString = new StringBuilder();
        logString.append('[').append(id).append("] Executing server method: ").append(method.toString()).append(' ')
                .append(getUrl(context));
        // Both loops share this flag, so the first part after any params is still separated by &.
        boolean first = true;
        if (httpMethod != null && !httpMethod.equalsIgnoreCase("GET")) {
            logString.append(" ");
        } else {
            logString.append("?");
        }
        for (NameValuePair param : params) {
            if (first) {
                first = false;
            } else {
                logString.append('&');
            }
            logString.append(param.getName()).append('=');
            // Only a parameter named exactly "password" is masked, and the match is
            // case-sensitive.
            if (param.getName().equals("password")) {
                logString.append("********");
            } else {
                logString.append(param.getValue());
            }
         }
        for (Part part : parts) {
            if (first) {
                first = false;
            } else {
                logString.append('&');
            }
            // For the parts defined here, toString shows a name or file name, a type and a size,
            // never the payload bytes.
            logString.append(part.name).append('=').append(part.toString());
        }
        if (!TextUtils.isEmpty(session)) {
            // the session token is masked like the password
            logString.append(" | session=").append("********");
        }
        Logger.info(logString.toString());
    }

    void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setUrlOverride(String urlOverride) {
        this.urlOverride = urlOverride;
    }

    public void setHttpMethod(String httpMethod) {
        this.httpMethod = httpMethod;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public HttpRequest(Consts.Methods method, Country country, String session) {
        id = idCounter.getAndAdd(1);
        this.method = method;
        this.country = country;
        this.session = session;
        params = new LinkedList<>();
        parts = new LinkedList<>();
    }

    ////////////////////////
    // PARTS FOR MULTIPART
    ////////////////////////
    public static abstract class Part {
        protected final String name;

        protected Part(String name) {
            this.name = name;
        }

        public abstract ContentBody toHttpPart();
    }

    public static class BytesPart extends Part {
        private final byte[] data;
        private final String mimeType;
        private final String fileName;

        public BytesPart(String name, byte[] data, String mimeType, String fileName) {
            super(name);
            this.data = data;
            this.mimeType = mimeType;
            this.fileName = fileName;
        }

        @Override
        public ContentBody toHttpPart() {
            return new ByteArrayBody(data, mimeType, fileName);
        }

        @Override
        public String toString() {
            return "[" + fileName + " " + mimeType + " " + formatSize(data.length) + "]";
        }
    }

    public static class BitmapPart extends Part {
        private final byte[] data;

        public BitmapPart(String name, Bitmap bitmap) {
            super(name);
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // The bitmap is compressed eagerly into memory at JPEG quality 80. It is encoded
                // once, here, and later calls reuse the bytes.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                data = bos.toByteArray();
            } finally {
            }
        }

        @Override
        public ContentBody toHttpPart() {
            return new ByteArrayBody(data, "image/jpg", name + ".jpeg");
        }

        @Override
        public String toString() {
            return "[" + name + ".jpeg " + formatSize(data.length) + "]";
        }
    }

    public static class FilePart extends Part {
        protected File file;
        protected String mimeType;

        public FilePart(String name, File file, String mimeType) {
            super(name);
            this.file = file;
            this.mimeType = mimeType;
        }

        @Override
        public ContentBody toHttpPart() {
            return new FileBody(file, mimeType);
        }

        @Override
        public String toString() {
            // file.length() is read when the line is logged. A missing file yields 0 and logs as
            // (0B).
            return "[" + name + " " + mimeType + " " + formatSize(file.length()) + "]";
        }
    }

    public static class TextFilePart extends FilePart {
        public TextFilePart(String name, File file) {
            super(name, file, "text/plain");
        }

        @Override
        public ContentBody toHttpPart() {
            // Same as FilePart, except that UTF-8 is passed as the charset of the text body.
            return new FileBody(file, mimeType, "UTF-8");
        }
    }
}
