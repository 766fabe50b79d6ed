/*
 * Shows an announcement's HTML in a WebView and keeps the user here until they tick the agreement
 * box and confirm. onCreate wires the views and listeners. onStart loads the announcement named by
 * the launching Intent, and showAnnouncement stores it so onConfirmClicked reports that same
 * instance before finishing. A failed load also finishes the activity; since back presses are
 * ignored, these are the class's only finish calls.
 */
package com.zenberel.delivery.ui.announcment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import br.delivery.R;

import com.zenberel.delivery.model.announcements.AnnouncementRepository;
import com.zenberel.delivery.model.announcements.local.Announcement;
import com.zenberel.delivery.ui.ActivityBar;
import com.zenberel.delivery.ui.BaseActivity;

import app.appconfig.AppConfigRepository;
import app.core.RxSchedulers;

import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.analytics.screens.OtherScreen;

public class AnnouncementActivity extends BaseActivity {
    /**
     * Set by showAnnouncement after a successful load; onConfirmClicked reports it unchanged.
     */
    private Announcement announcement;
    private WebView webView;
    private CheckBox agreeCheckBox;
    private TextView agreeText;
    private Button confirmButton;

    /**
     * Package-private so the members injector in this package can assign it; onStart and the click
     * handlers use both repositories.
     */
    AnnouncementRepository announcementRepository;
    AppConfigRepository urlProvider;

    private void onConfirmClicked(View v) {
        announcementRepository.reportAnnouncement(announcement);
        finish();
    }

    private void showAnnouncement(Announcement eulaAnnouncement) throws Exception {
        announcement = eulaAnnouncement;
        webView.loadDataWithBaseURL("", announcement.getText(), "text/html", "UTF-8", "");
    }

    private void onLoadFailed(Throwable t) throws Exception {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.announcement_activity);

        ActivityBar activityBar = findViewById(R.id.activityBar);
        activityBar.setTitle(R.string.activity_title_eula);

        webView = findViewById(R.id.webView);
        agreeCheckBox = findViewById(R.id.agreeCheckbox);
        agreeText = findViewById(R.id.agreeText);

        confirmButton = findViewById(R.id.confirmButton);
        confirmButton.setOnClickListener(this::onConfirmClicked);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(getString(R.string.announcement_i_agree_1));
        builder.append(" ");
        // start sits just past the space. For example, a 5-character first string gives start 6,
        // and a 7-character second string gives end 13, so both spans cover indices 6 to 12.
        int start = builder.length();
        builder.append(getString(R.string.announcement_i_agree_2));
        int end = builder.length();
        builder.setSpan(new ForegroundColorSpan(Color.BLUE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreeText.setText(builder);

        // The whole TextView is clickable, not only the highlighted part; a click opens the EULA
        // URL from the client config in whatever handles ACTION_VIEW.
        agreeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(urlProvider.getClientConfig().getEulaUrl()));
                startActivity(intent);
            }
        });

        // Starts disabled, then mirrors the checkbox, so confirming needs the box ticked.
        confirmButton.setEnabled(false);

        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                confirmButton.setEnabled(isChecked);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.trackScreen(OtherScreen.INSTANCE);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A missing extra yields ID 0, which is still requested from the repository.
        long announcementID = getIntent().getLongExtra("announcement_id", 0);

        // Runs on every start, so returning to the activity reloads the announcement and replaces
        // the stored one.
        disposeOnStop(
                announcementRepository.getAnnouncement(announcementID)
                .subscribeOn(RxSchedulers.getMainScheduler())
                .subscribe(this::showAnnouncement, this::onLoadFailed)
        );
    }

    @Override
    public void onBackPressed() {
        // No back pressing allowed =)
    }
}
