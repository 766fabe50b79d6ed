/*
 * Keeps the current courier in memory: null means logged out. It is loaded from the courier
 * repository at startup, replaced by login or quick registration and cleared by logout. Login and
 * registration run their network calls on AsyncTasks using the shared executor and report back on
 * the main thread, where onCourierChanged updates the Crashlytics user id and analytics property
 * and notifies the registered listeners. Courier wrappers are built through CourierFactory
 * lambdas, which receive the current transport types and requisite keys. clearCache returns a
 * Completable that finishes when the courier's own update completes.
 */
package com.zenberel.delivery.model;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.zenberel.delivery.CourierScheduledWorkNotifier;
import com.zenberel.delivery.DApplication;
import com.zenberel.delivery.ExecutorProvider;
import com.zenberel.delivery.cache.module.PushTokenManager;
import com.zenberel.delivery.di.AppComponent;
import com.zenberel.delivery.model.login.api.LoginApi;
import com.zenberel.delivery.model.login.api.LoginRequest;
import com.zenberel.delivery.model.profile.country.RequisitesProvider;
import com.zenberel.delivery.model.registration.RegistrationRequestBuilder;
import com.zenberel.delivery.model.server.ApiClient;
import com.zenberel.delivery.model.server.HttpRequest;
import com.zenberel.delivery.model.server.Response;
import com.zenberel.delivery.model.user.requisites.structure.Requisite;
import com.zenberel.delivery.notifications.token.local.PushToken;
import com.zenberel.delivery.ui.util.ApprovedStatusTracker;
import com.zenberel.utils.MessageCache;

import io.reactivex.CompletableEmitter;
import io.reactivex.disposables.Disposable;

import app.core.base.logging.Logger;
import app.courier.CourierCacheCleaner;
import app.ui.di.VehicleProviderContract;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;

import org.json.JSONObject;

import ru.mibetec.base.model.device_id.DeviceIdProvider;
import ru.mibetec.base.model.network.ApiType;
import ru.mibetec.base.model.network.Consts;
import ru.mibetec.base.model.network.RetrofitApiProvider;
import ru.mibetec.base.model.network.error.ApiErrorCode;
import ru.mibetec.base.model.network.error.ApiException;
import ru.mibetec.base.model.network.error.ApiParameterErrorCode;
import ru.mibetec.base.utils.OptionalValue;
import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.analytics.properties.UserIdProperty;
import ru.mibetec.model.courier.local.models.CourierWithRelations;
import ru.mibetec.model.vehicle.local.CourierTransportType;

/**
 * Class that manages current user
 *
 */
public class AuthorizationManager implements CourierCacheCleaner {

    /**
     * Unchecked wrapper around a cause; its constructor is package-private, so only classes in
     * this package can create it.
     */
    public static class LegacyUserMigrationException extends IllegalStateException {
        LegacyUserMigrationException(Throwable cause) {
            super(cause);
        }
    }

    /**
     * Listener that reacts when current user authorization state changes
     */
    public interface CourierListener {
        void onCourierUpdated(final CourierWrapper courier);
    }

    /**
     * Pairs an error code with a server message for registration failures; the constructors are
     * private, so only AuthorizationManager builds these, and the one-argument form uses an empty
     * message.
     */
    public static class AuthorizationResult {
        public final Consts.Errors error;
        public final String message;

        private AuthorizationResult(Consts.Errors errors, String message) {
            this.error = errors;
            this.message = message;
        }

        private AuthorizationResult(Consts.Errors errors) {
            this(errors, "");
        }
    }

    /**
     * Invoked from quickRegister's onPostExecute on the main thread, with exactly one of the two
     * methods called per request.
     */
    public interface RegistrationCallback {
        void onSuccess();

        void onError(final AuthorizationResult errors);
    }

    /**
     * Indexed loop in notifyListeners re-reads size on each step, so a listener added during a
     * notification is also called in that same pass; addListener keeps entries unique by equals.
     */
    private final List<CourierListener> listeners = new LinkedList<>();
    private final AppComponent.ComponentHolder appComponent;

    /**
     * Starts as NONE and is overwritten by every logout call, even one made while nobody is logged
     * in.
     */
    private LogoutReason logoutReason = LogoutReason.NONE;
    /**
     * Written on worker threads by login and quickRegister and on the caller's thread by init,
     * refreshCourier and logout; isLoggedIn is simply a null check on it.
     */
    private CourierWrapper courier = null;

    public AuthorizationManager(AppComponent.ComponentHolder appComponent) {
        this.appComponent = appComponent;
    }

    /**
     * The repository may signal an empty cache by throwing NoSuchElementException; that is treated
     * the same as a null result, so the method returns null when no courier is stored.
     */
    private CourierWrapper loadStoredCourier() {
        CourierWithRelations courierWithRelations;
        try {
            courierWithRelations = appComponent.getComponent().getCourierRepository().getCachedCourier();
        } catch (NoSuchElementException e) {
            courierWithRelations = null;
        }
        CourierWrapper courierWrapper = null;
        if (courierWithRelations != null) {
            courierWrapper = createCourierWrapper(new CourierDataHolder(courierWithRelations));
        }
        return courierWrapper;
    }

    private void notifyListeners(CourierWrapper courierWrapper) {
        for (int i = 0; i < listeners.size(); i++) {
            CourierListener listener = listeners.get(i);
            listener.onCourierUpdated(courierWrapper);
        }
    }

    /**
     * A courier with id 42 sets the Crashlytics user id to "42"; with no courier the id becomes an
     * empty string and the analytics property gets null, then listeners are told about the current
     * value.
     */
    private void onCourierChanged() {
        CourierWrapper courier = getCourier();
        if (courier != null) {
            CourierWithRelations courierData = courier.getModel();
            FirebaseCrashlytics.getInstance().setUserId(Integer.toString(courierData.getId()));
            Analytics.setUserProperty(new UserIdProperty(courierData.getId()));
        } else {
            FirebaseCrashlytics.getInstance().setUserId("");
            Analytics.setUserProperty(new UserIdProperty(null));
        }
        notifyListeners(getCourier());
    }

    /**
     * Reads the transport types and maps each requisite to its key before calling the factory, so
     * every parse sees the provider's current lists; the wrapper shares the same repository and
     * providers.
     */
    private CourierWrapper createCourierWrapper(CourierFactory factory) {
        RequisitesProvider requisitesProvider = appComponent.getComponent().getRequisitesProviderContract();
        VehicleProviderContract vehicleProviderContract = appComponent.getComponent().getVehicleProviderContract();

        List<String> requisiteKeys = CollectionsKt.map(requisitesProvider.getRequisites(), Requisite::getKey);

        return new CourierWrapper(
            appComponent.getComponent().getCourierRepository(),
            requisitesProvider,
            vehicleProviderContract,
            factory.create(vehicleProviderContract.getTransportTypes(), requisiteKeys)
        );
    }

    /**
     * Builds the courier from the JSON object of a raw ApiClient response, used by quickRegister.
     */
    private CourierWrapper createCourierWrapperFromServer(Response response) {
        return createCourierWrapper((vehicles, availableRequisites) -> CourierWithRelations.Companion.fromJson(
            response.getJsonObject(),
            vehicles,
            availableRequisites
        ));
    }

    /**
     * Serves as the Gson deserializer for login: the Gson tree is re-serialized to text and
     * re-parsed as an org.json JSONObject, and any failure becomes a RuntimeException that escapes
     * the Retrofit call and lands in login's generic catch as UNKNOWN_ERROR.
     */
    private CourierWrapper parseCourierJson(
        JsonElement json,
        Type type,
        JsonDeserializationContext context
    ) throws JsonParseException {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json.toString());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return createCourierWrapper((vehicles, availableRequisites) -> CourierWithRelations.Companion.fromJson(
            jsonObject,
            vehicles,
            availableRequisites
        ));
    }

    /**
     * A null error means success: onSuccess runs first, then listeners receive the current
     * courier.
     */
    private void notifyLoginResult(LoadCallback callback, final Consts.Errors errors) {
        if (errors != null) {
            callback.onError(errors);
        } else {
            callback.onSuccess();
            notifyListeners(getCourier());
        }
    }

    /**
     * Bridges the courier's update callbacks to an Rx emitter: completion completes it, and
     * failure emits a RuntimeException whose message has the form "NAME(code): message";
     * tryOnError avoids throwing if the subscriber has already gone.
     */
    private void awaitCourierUpdate(final CourierWrapper courier, final CompletableEmitter emitter) throws Exception {
        final Updatable.UpdateListener listener = new Updatable.UpdateListener() {
            @Override
            public void onUpdateStarted(Updatable updatable) {
            }

            @Override
            public void onUpdateCompleted(Updatable updatable) {
                emitter.onComplete();
            }

            @Override
            public void onUpdateFailed(Updatable updatable, Consts.Errors error) {
                String message = String.format(Locale.getDefault(), "%s(%d): %s",
                    error.name(), error.getCode(), error.getMessage());
                emitter.tryOnError(new RuntimeException(message));
            }
        };
        emitter.setCancellable(() -> courier.removeOnUpdateListener(listener));
        // In RxJava, setting a disposable disposes the cancellable set just before; that removal
        // does nothing here because the listener is only added further down. Disposal then goes
        // through this object.
        emitter.setDisposable(new Disposable() {
            @Override
            public void dispose() {
                courier.removeOnUpdateListener(listener);
            }

            @Override
            public boolean isDisposed() {
                // Disposal state comes from whether the courier still delivers updates to this
                // listener, not from a separate flag.
                return !courier.isReceivingUpdates(listener);
            }
        });
        // The listener is registered before update() so a completion reported during update() is
        // not missed; strongly, as nothing else holds it until the emitter removes it.
        courier.addStrongOnUpdateListener(listener);
        courier.update();
    }

    /**
     * A Gson adapter is registered so that Retrofit deserializes the login body straight into a
     * CourierWrapper through parseCourierJson; the API instance is created anew on each call.
     */
    @SuppressLint("StaticFieldLeak")
    public void login(final String phoneNumber, final String passCode, final LoadCallback callback) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(CourierWrapper.class,
            (JsonDeserializer<CourierWrapper>) (json, type, context) -> parseCourierJson(json, type, context));
        final LoginApi courierApi = RetrofitApiProvider.requireInstance().createApi(LoginApi.class,
            ApiType.NEW_2_x, gsonBuilder, "Authorization");

        new AsyncTask<Void, Void, Consts.Errors>() {
            @Override
            protected Consts.Errors doInBackground(Void... params) {
                try {
                    // Waits at most 500 ms for the first push token; on timeout or stream error
                    // the optional is empty, so login proceeds without a token. This blocks the
                    // worker thread, not the main thread.
                    PushToken currentToken = PushTokenManager.getInstance()
                            .getTokenStream()
                            .firstOrError()
                            .timeout(500L, TimeUnit.MILLISECONDS)
                            .map(OptionalValue::new)
                            .onErrorReturnItem(new OptionalValue<>(null))
                            .blockingGet()
                            .getValue();
                    String currentPushTokenValue = null;
                    String currentPushTokenTypeLabel = null;
                    // Token value and type label are sent together or both as null.
                    if (currentToken != null) {
                        currentPushTokenValue = currentToken.getToken();
                        currentPushTokenTypeLabel = currentToken.getType().getLabel();
                    }
                    LoginRequest loginRequest = new LoginRequest(
                        phoneNumber,
                        passCode,
                        DeviceIdProvider.requireInstance().getDeviceId(),
                        currentPushTokenValue,
                        currentPushTokenTypeLabel
                    );

                    retrofit2.Response<CourierWrapper> response = courierApi.login(loginRequest).execute();

                    // A response that is not successful but did not throw is mapped to
                    // UNKNOWN_ERROR, and the in-memory courier is left as it was.
                    if (!response.isSuccessful()) {
                        return Consts.Errors.UNKNOWN_ERROR;
                    }

                    try {
                        // The parsed wrapper becomes the current courier here, and its model is
                        // written to the repository so that init or refreshCourier can reload it
                        // later.
                        courier = response.body();
                        appComponent.getComponent().getCourierRepository().updateCourier(courier.getModel());
                    } catch (Exception e) {
                        Logger.error("AuthorizationManager", "json parsing failure", e);
                        return Consts.Errors.UNKNOWN_ERROR;
                    }

                } catch (Exception e) {
                    // Checks run in a fixed order, and the first match wins: a code set holding
                    // both NETWORK_ERROR and USER_BANNED yields NO_INTERNET. Parameter codes are
                    // consulted only when none of the three general codes is present.
                    if (e instanceof ApiException) {
                        ApiException apiException = (ApiException) e;
                        Set<ApiErrorCode> errorCodes = apiException.getError().getCodes();
                        ApiParameterErrorCode parameterErrorCode = apiException.getError().parseParameterErrorCode();

                        if (errorCodes.contains(ApiErrorCode.NETWORK_ERROR)) {
                            return Consts.Errors.NO_INTERNET;
                        } else if (errorCodes.contains(ApiErrorCode.USER_BANNED)) {
                            return Consts.Errors.COURIER_IS_BANNED;
                        } else if (errorCodes.contains(ApiErrorCode.DEVICE_IS_DISABLED)) {
                            return Consts.Errors.DEVICE_DISABLED;
                        } else if (parameterErrorCode == ApiParameterErrorCode.INVALID_VALUE) {
                            return Consts.Errors.INVALID_CODE;
                        } else if (parameterErrorCode == ApiParameterErrorCode.INVALID_PHONE) {
                            return Consts.Errors.INCORRECT_CREDENTIALS;
                        } else {
                            return Consts.Errors.UNKNOWN_ERROR;
                        }
                    } else {
                        // Covers server response parse errors
                        Logger.error("AuthorizationManager", "Cannot parse current user", e);

                        // Reported with the label "SERVER: Cannot parse CourierWrapper", built
                        // from the class's simple name.
                        Logger.reportException("SERVER: Cannot parse " + CourierWrapper.class.getSimpleName(), e);

                        return Consts.Errors.UNKNOWN_ERROR;
                    }
                }

                // Null is the success signal read by notifyLoginResult.
                return null;
            }

            @Override
            protected void onPostExecute(final Consts.Errors errors) {
                super.onPostExecute(errors);
                // Runs whatever the outcome, so Crashlytics and analytics always reflect the
                // courier now held; on success listeners are then notified again through
                // notifyLoginResult, so they receive the courier twice.
                onCourierChanged();
                notifyLoginResult(callback, errors);
            }
        }.executeOnExecutor(ExecutorProvider.getExecutor());
    }

    @SuppressLint("StaticFieldLeak")
    public void quickRegister(
        final RegistrationRequestBuilder requestBuilder,
        final RegistrationCallback callback
    ) {
        // The request is built on the caller's thread before the task starts; only its execution
        // happens in the background.
        final HttpRequest request = requestBuilder.buildRequest();

        new AsyncTask<Void, Void, AuthorizationResult>() {
            @Override
            protected AuthorizationResult doInBackground(Void... params) {
                try {
                    Response response = ApiClient.execute(request);
                    // The courier is parsed, stored and cached only when the response is non-null
                    // and isEmpty() reports true; every other response takes the error branch.
                    if (response != null && response.isEmpty()) {
                        final CourierWrapper courierWrapper = createCourierWrapperFromServer(response);
                        courier = courierWrapper;
                        appComponent.getComponent().getCourierRepository().updateCourier(courier.getModel());
                    } else {
                        Consts.Errors errors = Consts.Errors.UNKNOWN_ERROR;
                        // Uses the first known server error together with the server's message
                        // when there is one; otherwise UNKNOWN_ERROR with an empty message.
                        if (response != null && response.getFirstKnownError() != null) {
                            errors = response.getFirstKnownError();
                            return new AuthorizationResult(errors, response.getErrorMessage());
                        } else {
                            return new AuthorizationResult(errors);
                        }
                    }
                } catch (Exception e) {
                    Logger.error("AuthorizationManager", "Quick registration request failed", e);

                    // Any failure, including a parse error, becomes UNKNOWN_ERROR.
                    return new AuthorizationResult(Consts.Errors.UNKNOWN_ERROR);
                }

                return null;
            }

            @Override
            protected void onPostExecute(AuthorizationResult res) {
                onCourierChanged();
                if (res != null) {
                    callback.onError(res);
                } else {
                    callback.onSuccess();

                    notifyListeners(getCourier());
                }

                // Attribution is requested whenever a courier is held after the attempt, which
                // includes a failed registration made while someone was already logged in.
                if (courier != null) {
                    appComponent.getAttributionTracker().requestAttribution();
                }
            }
        }.executeOnExecutor(ExecutorProvider.getExecutor());
    }

    /**
     * Clears the field first and then empties the repository entry, order batches, session,
     * quarantine downloads and message cache. The two blockingAwait calls hold the caller's thread
     * until those clears finish. Listeners and analytics are told about the null courier only
     * after all cleanup is done.
     */
    public void logout(LogoutReason reason) {
        logoutReason = reason;
        CourierWrapper courier = getCourier();
        if (courier == null) return;
        int id = courier.getModel().getId();
        this.courier = null;
        appComponent.getComponent().getCourierRepository().remove(id);
        appComponent.getComponent().getOrderBatch().clearOrderBatches().blockingAwait();
        appComponent.getComponent().getSession().setSession(null);
        appComponent.getComponent().getWaitingPageManager().startPolling();
        appComponent.getComponent().getQuarantineRepository().clearDownloads().blockingAwait();
        MessageCache.getInstance().clear();
        onCourierChanged();
    }

    /**
     * Reloads from the repository without touching Crashlytics, analytics or listeners.
     */
    public void refreshCourier() {
        this.courier = loadStoredCourier();
    }

    /**
     * Resolves through the application object, so it only works after DApplication has created its
     * manager.
     */
    @Deprecated
    public static AuthorizationManager getInstance() {
        return DApplication.getInstance().getAuthorizationManager();
    }

    public void removeListener(CourierListener listener) {
        listeners.remove(listener);
    }

    /**
     * The courier is captured when this method is called; with none, the Completable completes at
     * once. Completable.create runs the lambda for each subscriber, so every subscription starts a
     * fresh update.
     */
    @Override
    public io.reactivex.Completable clearCache() {
        final CourierWrapper courier = getCourier();

        if (courier == null) {
            return io.reactivex.Completable.complete();
        }

        return io.reactivex.Completable.create(emitter -> awaitCourierUpdate(courier, emitter));
    }

    /**
     * Equal listeners are ignored, so calling init twice does not double-register the work
     * notifier or the tracker.
     */
    public void addListener(CourierListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public CourierWrapper getCourier() {
        return courier;
    }

    /**
     * The courier under the name Kotlin callers use (currentCourierWrapper).
     */
    public CourierWrapper getCurrentCourierWrapper() {
        // Returns the same field as getCourier.
        return courier;
    }

    public LogoutReason getLogoutReason() {
        return logoutReason;
    }

    /**
     * The notifier and the status tracker are given the stored courier directly before being
     * registered, so they start with the current courier without waiting for a notification.
     */
    public void init(CourierScheduledWorkNotifier workNotifier) {
        this.courier = loadStoredCourier();
        Logger.info("AuthorizationManager", "Current user: " + courier);
        if (courier != null) {
            workNotifier.setCourier(courier);
            ApprovedStatusTracker.getInstance().subscribe(courier);
        }
        addListener(workNotifier);
        addListener(ApprovedStatusTracker.getInstance());
    }

    public boolean isLoggedIn() {
        return courier != null;
    }

    public boolean isLoggedOut() {
        return !isLoggedIn();
    }


    /**
     * Lets callers choose the JSON source, while createCourierWrapper supplies the transport and
     * requisite lookups the parse needs.
     */
    interface CourierFactory {
        CourierWithRelations create(
            List<CourierTransportType> supportedVehicleTypes,
            List<String> availableRequisiteTypeKeys
        );
    }
}
