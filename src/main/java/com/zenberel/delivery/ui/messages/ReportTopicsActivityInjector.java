/*
 * Assigns the report topic provider to a ReportTopicsActivity's viewModel field, which the
 * activity needs before onCreate.
 */
package com.zenberel.delivery.ui.messages;

import com.zenberel.delivery.model.messages.topics.ReportTopicListProvider;

public final class ReportTopicsActivityInjector {
    public static void injectModel(ReportTopicsActivity activity, ReportTopicListProvider model) {
        activity.viewModel = model;
    }
}
