/*
 * AsyncTask that sends profile field changes to the CHANGE_PROFILE method and reports the result
 * to a ProfileUpdateListener. doInBackground turns the ProfileField list into a flat parameter
 * array and posts it. On success, onPostExecute has the listener parse the JSON, then tells every
 * update listener on the CourierWrapper that an update finished, then calls onSuccess. Server
 * errors go straight to onErrors.
 */
package com.zenberel.delivery.model.profile.task;

import android.os.AsyncTask;

import com.zenberel.delivery.model.CourierWrapper;
import com.zenberel.delivery.model.Updatable;
import com.zenberel.delivery.model.server.ApiClient;
import com.zenberel.delivery.model.server.Response;

import app.core.base.logging.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ru.mibetec.base.model.network.Consts;

public class ProfileUpdateTask extends AsyncTask<Void, Void, Response> {

    private final CourierWrapper courierWrapper;
    private final List<ProfileField> fields;

    private final ProfileUpdateListener listener;

    public ProfileUpdateTask(CourierWrapper courierWrapper, List<ProfileField> fields,
                             ProfileUpdateListener listener) {
        this.courierWrapper = courierWrapper;
        this.fields = fields;
        this.listener = listener;
    }

    @Override
    protected Response doInBackground(Void... voids) {
        // Prepare request.
        List<String> params = new ArrayList<>();
        // Each field adds its name and then its value, giving alternating pairs. For example,
        // fields (a,1) and (b,2) become ["a","1","b","2"]. An empty list posts no parameters.
        for (ProfileField field : fields) {
            params.add(field.name);
            params.add(field.value);
        }

        return ApiClient.postRequest(Consts.Methods.CHANGE_PROFILE, params.toArray(new String[0]));
    }

    @Override
    protected void onPostExecute(Response result) {
        super.onPostExecute(result);
        // A result whose isEmpty holds is treated as success, and any other result is handled as a
        // list of errors.
        if (result.isEmpty()) {
            try {
                // Parsing happens before the update listeners run, so they see the courier as
                // updated by onProfileParsed. If anything in this block throws, onSuccess is
                // skipped and onErrors receives UNKNOWN_ERROR, even when some update listeners
                // have already been notified.
                listener.onProfileParsed(result.getJsonObject());

                for (Updatable.UpdateListener updateListener : courierWrapper.getUpdateObserver().getListeners()){
                    updateListener.onUpdateCompleted(courierWrapper);
                }

                listener.onSuccess();
            } catch (Exception e) {
                Logger.error("Cannot parse profile", e);
                listener.onErrors(Collections.singletonList(Consts.Errors.UNKNOWN_ERROR));
            }
        } else {
            // The server's error list is passed to the listener unchanged.
            listener.onErrors(result.getErrors());
        }
    }

    /**
     * Immutable name/value pair. Its private fields are read only by the enclosing task while it
     * builds the request parameters.
     */
    public static class ProfileField {

        private final String name;
        private final String value;

        public ProfileField(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    public interface ProfileUpdateListener {

        public void onErrors(List<Consts.Errors> errors);

        public void onSuccess();

        /**
         * A JSONException thrown here is caught in onPostExecute and reported as UNKNOWN_ERROR.
         */
        public void onProfileParsed(JSONObject rawJson) throws JSONException;
    }
}
