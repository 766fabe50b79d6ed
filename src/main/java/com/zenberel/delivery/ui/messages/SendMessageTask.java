/*
 * Sends a message in the background. onPreExecute shows a progress dialog, doInBackground builds a
 * POST request with the text, an optional recipient, topic and image attachment and executes it,
 * and onPostExecute closes the dialog and reports the outcome to the optional callback. The
 * context must be able to show a dialog, and as an AsyncTask each instance can run only once.
 */
package com.zenberel.delivery.ui.messages;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import br.delivery.R;

import com.zenberel.delivery.model.server.ApiClient;
import com.zenberel.delivery.model.server.HttpRequest;
import com.zenberel.delivery.model.server.Response;
import com.zenberel.utils.BitmapUtils;

import app.core.base.logging.Logger;

import java.io.File;
import java.io.FileNotFoundException;

import ru.mibetec.base.model.network.Consts;
import ru.mibetec.base.ui.alerts.DProgressDialog;

public class SendMessageTask extends AsyncTask<Void, Void, Response> {
    private final Context context;
    private final SendMessageCallback callback;
    private final String message;
    private final String toId;
    private final Long topicId;
    private final File attachment;

    /**
     * Created in onPreExecute and dismissed in onPostExecute, both on the main thread, so it is
     * set whenever the result is handled.
     */
    private Dialog progressDialog;

    /**
     * Exactly one method is called for each completed send, and only when a callback was given.
     */
    public interface SendMessageCallback {
        void onSuccess();

        void onError(Consts.Errors error);
    }

    public SendMessageTask(Context context, String message, String toId, Long topicId, File attachment, SendMessageCallback callback) {
        this.context = context;
        this.callback = callback;
        this.message = message;
        this.toId = toId;
        this.topicId = topicId;
        this.attachment = attachment;
    }

    @Override
    protected Response doInBackground(Void... voids) {
        HttpRequest request = new HttpRequest(Consts.Methods.SEND_MESSAGE);
        request.addParam("message", message);
        // An empty or null recipient leaves to_id out of the request, and a null topic likewise
        // leaves out topic_id.
        if (!TextUtils.isEmpty(toId)) {
            request.addParam("to_id", toId);
        }
        if (topicId != null) {
            request.addParam("topic_id", String.valueOf(topicId));
        }
        // An attachment that cannot be read or decoded is logged, and the message is not sent.
        if (attachment != null) {
            try {
                Bitmap bitmap = BitmapUtils.decodeFile(attachment);
                if (bitmap == null) {
                    Logger.error("Can`t decode attachment file: " + attachment);
                    return null;
                }
                // The decoded image is sent as a multipart part named attachments[]; each task
                // adds at most one.
                request.addPart(new HttpRequest.BitmapPart("attachments[]", bitmap));
            } catch (FileNotFoundException exception) {
                Logger.error("Can`t find attachment file: ", exception);
                return null;
            }
        }
        request.setHttpMethod("POST");

        return ApiClient.execute(request);
    }

    @Override
    protected void onPostExecute(Response response) {
        super.onPostExecute(response);

        // Dismissed before the callback runs, so the callback can show its own UI without the
        // dialog on top.
        progressDialog.dismiss();

        // No response means the attachment could not be read and nothing was sent.
        // An empty response means success. Otherwise the callback gets the first error.
        if (response == null) {
            if (callback != null) {
                callback.onError(Consts.Errors.UNKNOWN_ERROR);
            }
        } else if (response.isEmpty()) {
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            if (callback != null) {
                callback.onError(response.getFirstError());
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = DProgressDialog.showDialog(context, context.getString(R.string.please_wait), context.getString(R.string.message_sending));
    }
}
