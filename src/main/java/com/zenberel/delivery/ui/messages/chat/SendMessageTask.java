/*
 * Builds and posts one chat message on a background thread, then reports on the main thread
 * through SendCallback, using the pending key it was given. The request always carries the text
 * and adds order_id, topic_id and an image part only when they are present. ChatManager passes the
 * UUID it stored the PendingMessage under, so the callbacks can find that entry.
 */
package com.zenberel.delivery.ui.messages.chat;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.zenberel.delivery.model.server.ApiClient;
import com.zenberel.delivery.model.server.HttpRequest;
import com.zenberel.delivery.model.server.Response;
import com.zenberel.utils.BitmapUtils2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import app.core.base.logging.Logger;
import ru.mibetec.base.model.network.Consts;

/**
 * One instance per send, since an AsyncTask can be executed only once.
 */
public class SendMessageTask extends AsyncTask<Void, Void, Response> {

    private final SendCallback callback;
    private final String text;
    private final Long orderId;
    /**
     * The key ChatManager stored the PendingMessage under, returned unchanged in every callback.
     */
    private final String pendingKey;
    private final Long topicId;
    private final File attachment;

    public SendMessageTask(String text, Long orderId, Long topicId, String pendingKey, File attachment, SendCallback callback) {
        this.text = text;
        this.orderId = orderId;
        this.topicId = topicId;
        this.callback = callback;
        this.pendingKey = pendingKey;
        this.attachment = attachment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Response doInBackground(Void... params) {

        HttpRequest request = new HttpRequest(Consts.Methods.SEND_CHAT_MESSAGE);
        // Sent even when empty, as in attachment-only messages.
        request.addParam("text", text);
        if (orderId != null) {
            request.addParam("order_id", String.valueOf(orderId));
        }
        if (topicId != null) {
            request.addParam("topic_id", String.valueOf(topicId));
        }
        if (attachment != null) {
            // If the file cannot be read, the error is logged and the message is not posted.
            try {
                Bitmap toUpload;
                toUpload = BitmapUtils2.decodeRotated(attachment);
                // A null bitmap is logged and ends the task before any request is made.
                if (toUpload == null) {
                    Logger.error("Can`t decode attachment file: " + attachment);
                    // Returning null makes onPostExecute report UNKNOWN_ERROR.
                    return null;
                }
                request.addPart(new HttpRequest.BitmapPart("attachment", toUpload));
            } catch (FileNotFoundException e) {
                Logger.error("Can`t find attachment file: ", e);
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                Logger.error("Can`t find attachment file: ", e);
                return null;
            }
        }

        request.setHttpMethod("POST");
        return ApiClient.execute(request);
    }

    @Override
    protected void onPostExecute(Response response) {
        super.onPostExecute(response);

        // No Response means the attachment could not be read and nothing was posted.
        // An empty Response counts as success; otherwise the first error is reported.
        if (response == null) {
            if (callback != null) {
                callback.onSendFailed(pendingKey, Consts.Errors.UNKNOWN_ERROR);
            }
        } else if (response.isEmpty()) {
            if(callback != null) {
                callback.onSendSucceeded(pendingKey);
            }
        } else {
            if (callback != null) {
                callback.onSendFailed(pendingKey, response.getFirstError());
            }
        }
    }
}
