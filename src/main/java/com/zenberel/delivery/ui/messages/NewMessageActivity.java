/*
 * Compose screen that sends either a support message or, when the is_report extra is true, a bug
 * report. A topic is picked in MessageTopicsActivity or ReportTopicsActivity under request code
 * 1005. A photo comes from the gallery through SelectImageUtils and is kept in screenshot. The
 * send listener validates the input, then hands off to SendMessageTask or ErrorReporter; their
 * callbacks clear the isSending flag and close the screen on success. Reports are also
 * rate-limited by a static EventWatcher set to 60 seconds.
 */
package com.zenberel.delivery.ui.messages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.delivery.R;

import com.zenberel.delivery.ExecutorProvider;
import com.zenberel.delivery.model.messages.topic.message.local.MessageTopic;
import com.zenberel.delivery.model.messages.topics.MessageTopicListProvider;
import com.zenberel.delivery.ui.ActivityBar;
import com.zenberel.delivery.ui.BaseActivity;
import com.zenberel.delivery.ui.alerts.AlertHelper;
import com.zenberel.utils.BitmapUtils;
import com.zenberel.utils.EventWatcher;
import com.zenberel.utils.SelectImageUtils;

import java.io.File;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;

import app.core.base.logging.Logger;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.network.Consts;
import ru.mibetec.base.ui.alerts.DProgressDialog;
import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.analytics.events.BugReportSent;
import ru.mibetec.model.analytics.screens.AnalyticsScreens;

public class NewMessageActivity extends BaseActivity {
    // внедряемые зависимости
    MessageTopicListProvider messagesRepository;
    /**
     * Selects the minimum report length in the send listener.
     */
    Country country;

    private String orderId;
    /**
     * -1 means no topic is chosen yet, and the send listener refuses to go on while it stays -1.
     */
    private long themeId = -1;

    /**
     * Static, so every instance shares one watcher. Each onCreate replaces it with a new 60000 ms
     * watcher.
     */
    private static EventWatcher eventWatcher;
    /**
     * Attached photo file; null means nothing is attached.
     */
    private File screenshot;
    private boolean isSending = false;

    private EditText messageField;
    private Button sendButton;
    private Button attachPhotoButton;
    private ImageView photoView;
    private TextView themeView;
    private TextView lockedView;
    private RelativeLayout photoContainer;
    private TextView reportDescriptionView;

    private final View.OnClickListener sendClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Blocks repeated taps while a send is in flight. Every early return and every
            // callback below sets the flag back to false.
            if (isSending) return;
            isSending = true;

            boolean isReport = getIntent().getBooleanExtra("is_report", false);

            final String message = messageField.getText().toString().trim();
            if (themeId == -1) {
                AlertHelper.showResAlert(R.string.error_pick_topic);
                isSending = false;
                return;
            }
            // The length is counted on the trimmed text and enforced only for reports. For
            // example, a 4-character report passes for KR (minimum 3) but is rejected elsewhere
            // (minimum 10).
            int minStringLength = country == Country.KR ? 3 : 10;

            if (message.length() < minStringLength && isReport) {
                AlertHelper.showResAlert(R.string.error_message_too_short);
                isSending = false;
                return;
            }

            if (!isReport) {
                // new message
                new SendMessageTask(
                        NewMessageActivity.this,
                        message,
                        orderId,
                        themeId,
                        screenshot,
                        new SendMessageTask.SendMessageCallback() {

                            @Override
                            public void onSuccess() {
                                isSending = false;
                                hideKeyboard();
                                setResult(Activity.RESULT_OK);
                                finish();
                                // The confirmation is posted with a 1000 ms delay, after finish()
                                // has been called.
                                mainHandler.postDelayed(
                                        () -> AlertHelper.showResAlert(R.string.message_sent),
                                        1000);
                            }

                            @Override
                            public void onError(Consts.Errors error) {
                                isSending = false;
                                if (error == Consts.Errors.OFF_HOURS) {
                                    AlertHelper.showTitleResAlert(R.string.error, error.getMessage());
                                } else {
                                    AlertHelper.showResAlertWithTitle(R.string.error, R.string.message_not_sent);
                                }
                            }
                        }).executeOnExecutor(ExecutorProvider.getExecutor());
            } else {
                // A report is refused until the watcher's 60-second interval has passed since the
                // last marked event.
                if (!eventWatcher.isIntervalElapsed()) {
                    isSending = false;
                    AlertHelper.showResAlertWithTitle(R.string.error, R.string.report_too_often);
                    return;
                }

                final DProgressDialog progressDialog = DProgressDialog.showDialog(
                        NewMessageActivity.this, getString(R.string.please_wait), getString(R.string.message_sending));

                // new report

                ErrorReporter.sendReport(
                        messageField.getText().toString(),
                        themeId,
                        screenshot,
                        false,
                        new ErrorReporter.ErrorReportCallback() {

                            @Override
                            public void onSuccess() {
                                Analytics.trackEvent(BugReportSent.INSTANCE);
                                isSending = false;
                                progressDialog.dismiss();
                                hideKeyboard();
                                setResult(Activity.RESULT_OK);
                                finish();
                                // The event is marked only after a successful send, so a failed
                                // report does not start the 60-second wait.
                                eventWatcher.markEvent();
                                mainHandler.postDelayed(
                                        () -> AlertHelper.showAlertWithTitleRes(null, R.string.report_sent),
                                        0);
                            }

                            @Override
                            public void onError(Consts.Errors error) {
                                isSending = false;
                                progressDialog.dismiss();
                                if (error == Consts.Errors.OFF_HOURS) {
                                    AlertHelper.showTitleResAlert(R.string.error, error.getMessage());
                                } else {
                                    AlertHelper.showResAlertWithTitle(R.string.error, R.string.report_error);
                                }
                            }
                        }
                );
            }
        }
    };

    private void openTopicPicker(View view) {
        // Plain messages pick from the message topics, filtered to order-related ones when an
        // order id is present. Reports pick from ReportTopicsActivity. Both use request code 1005,
        // which onActivityResult handles the same way.
        if (!getIntent().getBooleanExtra("is_report", false)) {
            Intent intent = new Intent(this, MessageTopicsActivity.class);
            intent.putExtra("IS_ORDER_RELATED_EXTRA", orderId != null);
            startActivityForResult(intent, 1005);
        } else {
            startActivityForResult(new Intent(this, ReportTopicsActivity.class), 1005);
        }
    }

    private void pickPhoto(View v) {
        SelectImageUtils.openGallery(this,
                EnumSet.of(SelectImageUtils.MediaType.PHOTO));
    }

    private void removeScreenshot(View v) {
        // The file is deleted from disk before the reference is dropped, then the form is
        // refreshed to show the attach button again.
        if (screenshot != null && screenshot.exists()) screenshot.delete();
        screenshot = null;
        refreshAttachments();
    }

    /**
     * Switches between the attach button and the photo preview, then shows or hides the report
     * description.
     */
    private void refreshAttachments() {
        if (screenshot == null) {
            attachPhotoButton.setVisibility(View.VISIBLE);
            photoContainer.setVisibility(View.GONE);
        } else {
            attachPhotoButton.setVisibility(View.GONE);
            photoContainer.setVisibility(View.VISIBLE);
            try {
                // If decoding the thumbnail fails, the screenshot is dropped and the method calls
                // itself once more. That second call takes the null branch, so the recursion stops
                // there.
                photoView.setImageBitmap(BitmapUtils.decodeThumbnail(screenshot));
            } catch (Exception e) {
                Logger.error("Cannot find screenshot", e);
                screenshot = null;
                refreshAttachments();
            }
        }
        if (getIntent().getBooleanExtra("is_report", false)) {
            reportDescriptionView.setVisibility(View.VISIBLE);
        } else {
            reportDescriptionView.setVisibility(View.GONE);
        }

        // Always ends by showing the form and re-enabling the send button.
        showForm();
    }

    private void enableSendButton() {
        sendButton.setClickable(true);
        sendButton.setFocusable(true);
        sendButton.setEnabled(true);
    }

    private void showForm() {
        enableSendButton();
        lockedView.setVisibility(View.GONE);
        attachPhotoButton.setVisibility(screenshot == null ? View.VISIBLE : View.GONE);
        sendButton.setVisibility(View.VISIBLE);
        themeView.setVisibility(View.VISIBLE);
        messageField.setVisibility(View.VISIBLE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled pickers and cancelled galleries change nothing.
        if (resultCode != RESULT_OK) return;

        if (requestCode == 1005) {
            String themeName = data.getStringExtra("theme_name");
            themeId = data.getLongExtra("theme_id", 0);
            themeView.setText(themeName);
            themeView.setTextColor(getResources().getColor(R.color.black));
        } else {
            // Any request code other than 1005 is handed to SelectImageUtils. Only photo results
            // are stored; video results are ignored.
            SelectImageUtils.onActivityResult(this,
                    new SelectImageUtils.MediaResultCallback() {
                        @Override
                        public void onPhotoResult(File photoFile, Intent data) {
                            screenshot = photoFile;
                            refreshAttachments();
                        }

                        @Override
                        public void onVideoResult(File videoFile, Intent data) {

                        }
                    }, false,
                    requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_message_activity);

        orderId = getIntent().getStringExtra("order_id");
        String orderTitle = getIntent().getStringExtra("order_title");
        String themeName = getIntent().getStringExtra("theme_name");
        // A caller may preset the topic with theme_id or theme_name, so a form opened this way can
        // be sent without using the picker.
        themeId = getIntent().getLongExtra("theme_id", -1);

        ActivityBar activityBar = findViewById(R.id.activityBar);

        if (!TextUtils.isEmpty(orderTitle)) {
            activityBar.setTitle(String.format(Locale.US, getString(R.string.activity_title_new_message_order), orderTitle));
        } else {
            activityBar.setTitle(R.string.activity_title_new_message);
        }

        messageField = findViewById(R.id.messageField);
        sendButton = findViewById(R.id.sendButton);
        attachPhotoButton = findViewById(R.id.attachPhotoButton);
        photoContainer = findViewById(R.id.photoContainer);
        photoView = findViewById(R.id.photoView);
        themeView = findViewById(R.id.themeTextView);
        lockedView = findViewById(R.id.messagesLockedTextView);
        reportDescriptionView = findViewById(R.id.reportDescriptionTextView);

        // A passed-in name takes priority. Otherwise the id is looked up in the topics already
        // cached by the repository, without a refresh, and if no match is found the theme view
        // keeps its layout text.
        if (!TextUtils.isEmpty(themeName)) {
            themeView.setText(themeName);
            themeView.setTextColor(getResources().getColor(R.color.black));
        }
        else if (themeId != -1) {
            List<MessageTopic> topics = messagesRepository.getResource().getCurrentData();
            if (topics != null) {
                for (MessageTopic topic : topics) {
                    if (topic.getId() == themeId) {
                        themeView.setText(topic.getName());
                        themeView.setTextColor(getResources().getColor(R.color.black));
                    }
                }
            }
        }

        themeView.setOnClickListener(view -> openTopicPicker(view));
        attachPhotoButton.setOnClickListener(view -> pickPhoto(view));
        sendButton.setOnClickListener(sendClickListener);
        photoContainer.setOnClickListener(view -> removeScreenshot(view));

        // Sets the initial visibility of the attach button, photo preview and form before the user
        // interacts.
        refreshAttachments();
        eventWatcher = new EventWatcher(this, 60 * 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.trackScreen(AnalyticsScreens.INSTANCE);
    }
}
