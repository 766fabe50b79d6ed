/*
 * Receives the outcome of a rating request for the given chat id.
 */
package com.zenberel.delivery.ui.messages.chat;

/**
 * Rating callback
 */
public interface RatingCallback {
    void onRatingFailed(Long chatId);
    void onRatingSucceeded(Long chatId);
}
