/*
 * Runs the messaging, support, help, onboarding and announcement screens end to end from a
 * logged-in start, against a local backend whose state the tests read and edit as JSON. Most tests
 * drive the screens through clicks and then poll the backend state with waitUntil until the
 * expected record shows up, because requests finish asynchronously. Several tests depend on the
 * order in which screens are started. The started() helper drains the whole queue of started
 * activities, so every call sees only the starts made since the last drain. Results from child
 * screens are handed back by hand through Robolectric's activity shadow, and log collection is
 * replaced by a shadow that writes Robolectric's captured log to a file.
 */
package com.zenberel.delivery.ui.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.appconfig.AppConfigRepository;
import app.core.base.logging.LogFileCollector;

import br.delivery.R;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenberel.delivery.AppTest;
import com.zenberel.delivery.model.messages.chat.ChatMessage;
import com.zenberel.delivery.model.help.local.HelpType;
import com.zenberel.delivery.notifications.push_services.FirebaseNotificationService;
import com.zenberel.delivery.ui.announcment.AnnouncementActivity;
import com.zenberel.delivery.ui.help.HelpActivity;
import com.zenberel.delivery.ui.help.article.HelpInstructionFragment;
import com.zenberel.delivery.ui.messages.chat.ChatManager;
import com.zenberel.delivery.ui.messages.notifications.NotificationsView;
import com.zenberel.delivery.ui.onboarding.OnboardingDialogFragment;
import com.zenberel.delivery.ui.orders.OrdersActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import ru.mibetec.model.appconfig.client.local.ChatType;

/**
 * Messages, support, help, onboarding and announcements,
 * from the app's start against the backend stand-in (its seed: stubs/backend/seed.json).
 */
public class MessagesHelpTest extends AppTest {

    /** The inbox lists the stand-in's notifications without a pull, and the read mark reaches it. */
    @Test
    public void inboxShowsNotificationsAndMarksThemRead() {
        // Goes through the orders screen, because messages only open once the client config
        // reports an in-app chat.
        MessagesActivity messages = openMessagesFromOrders();

        // The courier's update rebuilds the tabs with a fresh inbox that loads at once; the stand-in
        // can answer before a frame (the clock moving) attaches it.
        waitUntil(() -> {
            // Each poll moves the main clock on 20 ms, which lets frames and posted work run
            // between the checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            NotificationsView inbox = inbox(messages);
            return inbox != null && !app().getAuthorizationManager().getCourier().isUpdateInProgress()
                && hasText(inbox, "New rates in Zona Sul from Monday.") && notification(7002).get("is_read").getAsBoolean();
        });
        // Checked after the wait, because the wait already requires 7002 to be marked read and
        // 7001 is expected to be marked by then too.
        assertTrue(notification(7001).get("is_read").getAsBoolean());
    }

    /** A personal message's push opens the messages screen, which shows the message. */
    @Test
    public void personalMessagePushOpensTheMessage() throws Exception {
        logIn();
        // Snapshots the notifications already posted, so the removeAll below leaves only the one
        // this push creates.
        NotificationManager manager = app().getSystemService(NotificationManager.class);
        List<Notification> posted = new ArrayList<>(shadowOf(manager).getAllNotifications());
        Robolectric.buildService(FirebaseNotificationService.class).create().get().onMessageReceived(
            new RemoteMessage.Builder("courier@fcm").addData("type", "PERSONAL_MESSAGE")
                .addData("message_id", "77").addData("body", "Your payout is sent").build());
        idle();
        List<Notification> now = new ArrayList<>(shadowOf(manager).getAllNotifications());
        now.removeAll(posted);
        // Sending the notification's PendingIntent is how a tap would open it; its started
        // activity is taken from the queue next.
        now.get(0).contentIntent.send();
        idle();

        // Launching the messages screen from the tapped intent is what starts
        // SingleMessageActivity, which the next queued intent must be.
        launch(MessagesActivity.class, nextStartedActivity());
        Intent single = nextStartedActivity();
        assertEquals(SingleMessageActivity.class.getName(), single.getComponent().getClassName());
        SingleMessageActivity activity = launch(SingleMessageActivity.class, single);
        assertTrue(hasText(activity.findViewById(R.id.notificationCell), "Your payout is sent"));
    }

    /** A message written in the support chat reaches the stand-in and is listed as the courier's own (with a user_id). */
    @Test
    public void supportChatSendsAndListsAMessage() {
        MessagesActivity activity = openMessagesFromOrders();
        // Waits for the chat that ChatManager returns for a null argument to load its items, so
        // the sent message is added to a chat that is already loaded.
        waitUntil(() -> !ChatManager.getInstance().getOrCreateChat(null).getItems().isEmpty());

        EditText input = activity.findViewById(R.id.edittext);
        input.setText("Where is my payout?");
        activity.findViewById(R.id.button_chatbox_send).performClick();

        waitUntil(() -> backendHas("chat_messages", m -> m.get("message").getAsString().equals("Where is my payout?")));
        waitUntil(() -> {
            for (ChatMessage message : ChatManager.getInstance().getOrCreateChat(null).getItems()) {
                // A copy without a user id does not count; the wait holds until a copy carrying
                // one is listed.
                if ("Where is my payout?".equals(message.getText()) && message.getUserId() != null) {
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * After support finished the chat: the courier rates it, picks a topic once, a blank message is
     * refused, and the next two start one new open chat with that topic.
     */
    @Test
    public void supportChatGoesOnInANewChatAfterAFinishedOne() {
        JsonObject finished = backend().state().find("chats", "chat_id", "7501");
        // Marks the seeded chat finished one hour after its start time; Instant.parse expects an
        // ISO-8601 instant, so a start time in any other form would throw here.
        finished.addProperty("finished_datetime",
                Instant.parse(finished.get("started_datetime").getAsString()).plusSeconds(3600).toString());
        MessagesActivity activity = openMessagesFromOrders();
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return activity.findViewById(R.id.chatRateButton) != null;
        });
        // The rating view's fourth child is clicked and then Rate; the backend is expected to
        // store a rating of 4.
        Button rate = activity.findViewById(R.id.chatRateButton);
        assertEquals("Rate", rate.getText().toString());
        ((ViewGroup) activity.findViewById(R.id.rateSelectView)).getChildAt(3).performClick();
        rate.performClick();
        // String.valueOf of a JSON number 4 gives "4"; while rating is absent, get returns null,
        // valueOf yields "null", and the wait continues.
        waitUntil(() -> "4".equals(String.valueOf(backend().state().find("chats", "chat_id", "7501").get("rating"))));

        View themeButton = activity.findViewById(R.id.selectThemeButton);
        waitUntil(() -> themeButton.getVisibility() == View.VISIBLE);
        themeButton.performClick();
        // Taken from the queue of started activities right after the click; the intent is needed
        // again below to deliver the result.
        Intent topicsIntent = started(MessageTopicsActivity.class);
        // the topics screen covers the chat (the system hides its window) until it answers
        View window = activity.getWindow().getDecorView();
        window.setVisibility(View.INVISIBLE);
        MessageTopicsActivity topics = launch(MessageTopicsActivity.class, topicsIntent);
        ListView list = topics.findViewById(android.R.id.list);
        AtomicReference<View> payments = new AtomicReference<>();
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (int i = 0; i < list.getChildCount(); i++) {
                if (hasText(list.getChildAt(i), "Payments")) {
                    payments.set(list.getChildAt(i));
                }
            }
            return payments.get() != null;
        });
        // Picking the row sets the topics screen's result. Robolectric does not pass that result
        // back by itself, so receiveResult hands it to the chat as onActivityResult would.
        list.performItemClick(payments.get(), list.getPositionForView(payments.get()), 0);
        shadowOf(activity).receiveResult(topicsIntent, Activity.RESULT_OK, shadowOf(topics).getResultIntent());
        // Visibility is restored so the chat's views count as shown again for the sends below.
        window.setVisibility(View.VISIBLE);

        EditText input = activity.findViewById(R.id.edittext);
        View send = activity.findViewById(R.id.button_chatbox_send);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_chatbox).getVisibility());
        input.setText("   ");
        send.performClick();
        idle();
        // The backend still holds exactly one chat message, so the blank text sent nothing.
        assertEquals(1, backend().state().list("chat_messages").size());
        for (String text : new String[] {"Is my payout sent?", "It was due on Monday."}) {
            input.setText(text);
            send.performClick();
            // Each send waits until its text is on the backend and the send button is back, before
            // the next text is typed.
            waitUntil(() -> backendHas("chat_messages", m -> m.get("message").getAsString().equals(text))
                && send.getVisibility() == View.VISIBLE);
            // The topic button stays hidden after each send, so no second topic choice is offered.
            assertEquals(View.INVISIBLE, themeButton.getVisibility());
        }
        // No topics screen was started again during the two sends.
        assertNull(started(MessageTopicsActivity.class));

        // Index 0 is the message that was already there; indices 1 and 2 are the two new ones, and
        // both must belong to the same chat.
        JsonArray messages = backend().state().list("chat_messages");
        JsonObject chat = backend().state().find("chats", "chat_id", messages.get(1).getAsJsonObject().get("chat_id").getAsString());
        assertEquals(chat.get("chat_id"), messages.get(2).getAsJsonObject().get("chat_id"));
        // The chat counts as open when finished_datetime is missing or set to JSON null.
        assertTrue(chat.get("finished_datetime") == null || chat.get("finished_datetime").isJsonNull());
        // The same id that the new-message test pairs with the Payments topic.
        assertEquals(11, chat.get("topic_id").getAsInt());
    }

    /** A new message by topic: without a topic the form refuses; with one, the message reaches the stand-in. */
    @Test
    public void newMessageNeedsATopicAndIsSent() {
        logIn();
        // Launched without theme extras, so the form has no topic; after idle() nothing must have
        // reached sent_messages.
        NewMessageActivity withoutTopic = launch(NewMessageActivity.class);
        ((EditText) withoutTopic.findViewById(R.id.messageField)).setText("When do payouts come?");
        withoutTopic.findViewById(R.id.sendButton).performClick();
        idle();
        assertTrue(backend().state().list("sent_messages").isEmpty());

        // theme_id is passed as a long, and the backend records it as topic_id.
        Intent intent = new Intent(app(), NewMessageActivity.class)
            .putExtra("theme_id", 11L).putExtra("theme_name", "Payments");
        NewMessageActivity activity = launch(NewMessageActivity.class, intent);
        ((EditText) activity.findViewById(R.id.messageField)).setText("When do payouts come?");
        activity.findViewById(R.id.sendButton).performClick();

        // The activity finishes once the send succeeds, and only then is the first recorded
        // message read.
        waitUntil(activity::isFinishing);
        JsonObject sent = backend().state().list("sent_messages").get(0).getAsJsonObject();
        assertEquals("When do payouts come?", sent.get("message").getAsString());
        assertEquals(11, sent.get("topic_id").getAsInt());
    }

    /** A problem report: a too short report is refused by the form; a report goes out with the app's log. */
    @Test
    @Config(shadows = HostLogcat.class, instrumentedPackages = "app.core.base.logging")
    public void problemReportIsSentWithTheLog() {
        // The HostLogcat shadow only takes effect because the Config also instruments
        // app.core.base.logging, since Robolectric shadows only classes it instruments.
        logIn();
        Intent intent = new Intent(app(), NewMessageActivity.class)
            .putExtra("is_report", true).putExtra("theme_id", 21L).putExtra("theme_name", "The app freezes");
        NewMessageActivity activity = launch(NewMessageActivity.class, intent);
        EditText field = activity.findViewById(R.id.messageField);

        // The seven-character text is refused and the 35-character one below goes out; the exact
        // minimum is set by the form.
        field.setText("freezes");
        activity.findViewById(R.id.sendButton).performClick();
        idle();
        assertTrue(backend().state().list("reports").isEmpty());

        field.setText("The app freezes when I open the map");
        activity.findViewById(R.id.sendButton).performClick();

        waitUntil(() -> !backend().state().list("reports").isEmpty());
        JsonObject report = backend().state().list("reports").get(0).getAsJsonObject();
        assertEquals(21, report.get("report_topic_id").getAsInt());
        assertEquals("The app freezes when I open the map", report.get("description").getAsString());
        // Only the presence of log_url is checked, not its value.
        assertNotNull(report.get("log_url"));
    }

    /** The help menu lists the stand-in's articles and one opens in the WebView. */
    @Test
    public void helpArticleOpensFromTheMenu() {
        logIn();
        // The help screen reads its type from the extras.type extra, here the default menu.
        HelpActivity activity = launch(HelpActivity.class,
            new Intent(app(), HelpActivity.class).putExtra("extras.type", HelpType.DEFAULT));
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        // the article is in the section "Getting started", listed once the section is opened
        waitUntil(() -> withText(list, "Getting started") != null);
        // Opening the section adds its articles to the list, and the second wait polls until the
        // article row is attached.
        withText(list, "Getting started").performClick();
        waitUntil(() -> withText(list, "How to take an order") != null);
        withText(list, "How to take an order").performClick();
        idle();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.rootView);
        assertTrue(shown instanceof HelpInstructionFragment);
        WebView webView = shown.requireView().findViewById(R.id.webview);
        // The article's address is the backend's base URL plus /help/ and the article id, for
        // example baseUrl + "/help/301".
        assertEquals(backend().baseUrl() + "/help/301", shadowOf(webView).getLastLoadedUrl());
    }

    /** Onboarding: the orders screen shows the stand-in's onboarding popup, which is marked viewed. */
    @Test
    public void onboardingPopupIsShownAndMarkedViewed() {
        logIn();
        OrdersActivity orders = launch(OrdersActivity.class);

        waitUntil(() -> orders.getSupportFragmentManager().findFragmentByTag("OnboardingDialogFragment") != null);
        OnboardingDialogFragment dialog = (OnboardingDialogFragment)
            orders.getSupportFragmentManager().findFragmentByTag("OnboardingDialogFragment");
        // Lets the dialog finish building its views before requireView() is called.
        idle();
        Button next = dialog.requireView().findViewById(R.id.nextButton);
        next.performClick();

        // Tapping Next reports the view; the wait holds until a record for popup 41 is on the
        // backend.
        waitUntil(() -> backendHas("onboarding_views", v -> v.get("onboarding_popup_id").getAsInt() == 41));
    }

    /** Announcements: the orders screen opens the stand-in's announcement; confirming it marks it read. */
    @Test
    public void announcementIsShownAndMarkedRead() {
        logIn();
        launch(OrdersActivity.class);

        // Each poll drains every queued start and keeps the last announcement intent, discarding
        // starts of other screens.
        AtomicReference<Intent> started = new AtomicReference<>();
        waitUntil(() -> {
            for (Intent next = nextStartedActivity(); next != null; next = nextStartedActivity()) {
                if (AnnouncementActivity.class.getName().equals(next.getComponent().getClassName())) {
                    started.set(next);
                }
            }
            return started.get() != null;
        });
        // getLongExtra returns 0 when the id is missing, so a missing extra fails the comparison
        // with 51.
        assertEquals(51L, started.get().getLongExtra("announcement_id", 0));

        AnnouncementActivity announcement = launch(AnnouncementActivity.class, started.get());
        WebView text = announcement.findViewById(R.id.webView);
        waitUntil(() -> shadowOf(text).getLastLoadDataWithBaseURL() != null);
        ((CheckBox) announcement.findViewById(R.id.agreeCheckbox)).setChecked(true);
        announcement.findViewById(R.id.confirmButton).performClick();

        // The screen finishes right away, while the read is reported asynchronously, so the
        // backend record is waited for afterwards.
        assertTrue(announcement.isFinishing());
        waitUntil(() -> backendHas("announcement_reads", r -> r.get("announce_id").getAsLong() == 51));
    }

    // ---- helpers

    /**
     * Logs in, opens the orders screen (which loads the courier's config: the stand-in's chat is
     * in the app) and opens messages with its toolbar button.
     */
    private MessagesActivity openMessagesFromOrders() {
        logIn();
        OrdersActivity orders = launch(OrdersActivity.class);
        // Until the config reports an in-app chat, the messages button would not open
        // MessagesActivity, so the click waits for it.
        waitUntil(() -> get(AppConfigRepository.class).getClientConfig().getGeneralSupportChatType() == ChatType.IN_APP);
        orders.findViewById(R.id.messagesButton).performClick();
        Intent started = started(MessagesActivity.class);
        // Fails the test here if the click started no messages screen.
        assertNotNull(started);
        return launch(MessagesActivity.class, started);
    }

    /** The last start of that screen among the app's starts not yet taken, or null. */
    private Intent started(Class<?> screen) {
        // Consumes every queued start, including those of other screens, which later calls can
        // then no longer see; if the screen was started more than once, the last intent wins.
        Intent started = null;
        for (Intent next = nextStartedActivity(); next != null; next = nextStartedActivity()) {
            if (screen.getName().equals(next.getComponent().getClassName())) {
                started = next;
            }
        }
        return started;
    }

    /**
     * The host has no logcat binary, which LogFileCollector runs on a device: here the log is what
     * Robolectric's ShadowLog holds.
     */
    @Implements(LogFileCollector.class)
    public static class HostLogcat {
        /**
         * Joins the captured log into lines of the form tag, colon, message; an item with tag Net
         * and message timeout becomes "Net: timeout".
         */
        @Implementation
        public static File collect(Context context) throws IOException {
            StringBuilder log = new StringBuilder();
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                log.append(item.tag).append(": ").append(item.msg).append('\n');
            }
            // Every call writes the same file in the cache directory and replaces the text of the
            // previous call.
            File file = new File(context.getCacheDir(), "log.txt");
            Files.write(file.toPath(), log.toString().getBytes(StandardCharsets.UTF_8));
            return file;
        }
    }

    /** The inbox tab's view, or null. */
    private static NotificationsView inbox(MessagesActivity messages) {
        // A breadth-first walk: children are appended to the list while it is being scanned, so
        // the first NotificationsView found nearest the root is returned, or null when none is
        // attached.
        List<View> views = new ArrayList<>(List.of(messages.getWindow().getDecorView()));
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof NotificationsView) {
                return (NotificationsView) views.get(i);
            }
            if (views.get(i) instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) views.get(i)).getChildCount(); j++) {
                    views.add(((ViewGroup) views.get(i)).getChildAt(j));
                }
            }
        }
        return null;
    }

    private JsonObject notification(long id) {
        // find takes the id as text, so 7002 is passed as "7002".
        return backend().state().find("notifications", "message_id", String.valueOf(id));
    }

    /**
     * Returns at the first element that matches, and false for an empty list.
     */
    private boolean backendHas(String list, Predicate<JsonObject> condition) {
        for (JsonElement element : backend().state().list(list)) {
            if (condition.test(element.getAsJsonObject())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The child of the list (an item's root) that holds a TextView with that text, or null.
     */
    private static View withText(RecyclerView list, String text) {
        // Looks only at attached children, so an item that has not been laid out yet is not found
        // and null is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (hasText(item, text)) {
                return item;
            }
        }
        return null;
    }

}
