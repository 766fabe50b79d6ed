/*
 * Posts a chat rating on a background thread and reports the outcome on the main thread through a
 * RatingCallback. An empty Response counts as success, and any other Response as failure.
 */
package com.zenberel.delivery.ui.messages.chat;

import android.os.AsyncTask;

import com.zenberel.delivery.model.server.ApiClient;
import com.zenberel.delivery.model.server.Response;

import java.util.ArrayList;

import ru.mibetec.base.model.network.Consts;

/**
 * Rates the chat
 */

public class RateChatTask extends AsyncTask<Void, Void, Response> {

    private final RatingCallback callback;
    private final Long chatId;
    private final Integer rating;

    public RateChatTask(Long chatId, Integer rating, RatingCallback callback) {
        this.chatId = chatId;
        this.rating = rating;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Response doInBackground(Void... params) {
        ArrayList<String> requestParams = new ArrayList<>();
        // Names and values alternate in the list: "chat_id", then its value, then "rating", then
        // its value.
        requestParams.add("chat_id"); requestParams.add(String.valueOf(chatId));
        requestParams.add("rating"); requestParams.add(String.valueOf(rating));
        return ApiClient.postRequestWithList(Consts.Methods.RATE_CHAT, requestParams);
    }

    @Override
    protected void onPostExecute(Response response) {
        super.onPostExecute(response);
        if (response.isEmpty()) {
            // With a null callback the result is dropped.
            if(callback != null) {
                callback.onRatingSucceeded(chatId);
            }
        } else if (callback != null) {
            callback.onRatingFailed(chatId);
        }
    }
}
