/*
 * AsyncTask that compresses a Bitmap to JPEG and uploads it with ApiClient.uploadImage, then
 * reports the outcome to a PhotoUploadListener. onPreExecute announces the start. doInBackground
 * builds and sends the upload and returns the Response, or null on any exception. onPostExecute
 * chooses exactly one of onUploaded, onRawResponse or onUploadError. The photo type's key is used
 * twice: once as the request's type parameter and once to find the returned URL in the response.
 */
package com.zenberel.delivery.model.profile.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.zenberel.delivery.model.server.ApiClient;
import com.zenberel.delivery.model.server.Response;

import app.core.base.logging.Logger;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import ru.mibetec.base.model.network.Consts;
import ru.mibetec.base.utils.JsonUtils;
import ru.mibetec.model.courier.local.models.Photo;

public class PhotoUploadTask extends AsyncTask<Void, Void, Response> {

    private final String typeKey;
    private final Photo.Type photoType;
    private final Bitmap bitmap;
    private final PhotoUploadListener listener;
    private final Consts.Methods method;
    private final String fieldName;

    public PhotoUploadTask(Photo.Type photoType, Bitmap bitmap, PhotoUploadListener listener) {
        this.photoType = photoType;
        this.bitmap = bitmap;
        this.listener = listener;

        // The endpoint and multipart field name are fixed, so every instance uploads to the same
        // method. Only the type key varies.
        this.method = Consts.Methods.UPLOAD_REQUISITE_FILE;
        this.fieldName = "file";
        this.typeKey = photoType.getKey();

    }

    @Override
    protected Response doInBackground(Void... params) {
        ByteArrayOutputStream stream = null;
        try {
            stream = new ByteArrayOutputStream();
            // The bitmap is encoded at JPEG quality 80 into memory before it is sent.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            // When the photo type has no key, the extra "type"/key pair is left out of the
            // request.
            if (typeKey == null) {
                return ApiClient.uploadImage(method, fieldName, stream.toByteArray());
            } else {
                return ApiClient.uploadImage(method, fieldName, stream.toByteArray(), "type", typeKey);
            }
        } catch (Exception e) {
            Logger.error("Cannot upload image", e);
            return null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    Logger.error("Unexpected error", e);
                }
            }
        }
    }

    @Override
    protected void onPostExecute(Response result) {
        super.onPostExecute(result);
        // Only a non-null result whose isEmpty holds is read as a success body. Other results fall
        // through to the error branches below.
        if (result != null && result.isEmpty()) {
            try {
                // The URL is read from the courier object under the same key that was sent as the
                // type.
                JSONObject courierInfo = result.getJsonObject().getJSONObject("courier");
                String urlString = JsonUtils.getStringValue(courierInfo.get(photoType.getKey()));
                // If no URL string is found, the listener gets the whole JSON response instead of
                // a Photo.
                if (urlString != null) {
                    listener.onUploaded(new Photo(photoType, urlString));
                } else {
                    listener.onRawResponse(result.getJsonObject());
                }
            } catch (JSONException e) {
                listener.onUploadError(photoType, Consts.Errors.UNKNOWN_ERROR);
            }
        } else if (result != null && result.getFirstError() != null) {
            // The server's first error is forwarded. Only when there is none does the generic
            // error below apply.
            listener.onUploadError(photoType, result.getFirstError());
        } else {
            listener.onUploadError(photoType, Consts.Errors.UNKNOWN_ERROR);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // onPreExecute runs before doInBackground, so the listener hears the start before any
        // upload work begins.
        listener.onUploadStarted(photoType);
    }

    public interface PhotoUploadListener {

        void onUploadStarted(Photo.Type type);

        void onUploaded(Photo photo);

        void onUploadError(Photo.Type type, Consts.Errors error);

        void onRawResponse(JSONObject response);
    }
}
