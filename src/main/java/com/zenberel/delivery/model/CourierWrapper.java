package com.zenberel.delivery.model;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zenberel.delivery.ExecutorProvider;
import com.zenberel.delivery.model.profile.country.RequisitesProvider;
import com.zenberel.delivery.model.profile.task.PhotoUploadTask;
import com.zenberel.delivery.model.profile.task.ProfileUpdateTask;
import com.zenberel.delivery.model.server.ApiClient;
import com.zenberel.delivery.model.server.Response;
import com.zenberel.delivery.model.user.requisites.structure.Requisite;

import app.core.base.logging.Logger;
import app.courier.CourierRepository;
import app.ui.di.VehicleProviderContract;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ru.mibetec.base.model.network.Consts;
import ru.mibetec.base.model.session.SessionStore;
import ru.mibetec.model.courier.local.models.CourierWithRelations;
import ru.mibetec.model.courier.local.models.Photo;

/**
 * The signed-in courier: holds the current CourierWithRelations model, refreshes it from the
 * profile method, and owns the courier's order lists (through the cache manager) and pending
 * order actions. Every model change is stored in the courier repository and reported to the update
 * listeners.
 */
public class CourierWrapper extends Updatable {

    private static final long serialVersionUID = 1L;

    /**
     * 5 * 60 * 1000 = 300000 ms between automatic profile refreshes.
     */
    private static final long FIVE_MINUTES = 5 * 60 * 1000;

    private final transient CourierRepository courierRepository;
    private final transient RequisitesProvider requisitesProvider;
    private final transient VehicleProviderContract vehicleProviderContract;

    private volatile CourierWithRelations model;
    private transient OrdersCacheManager cacheManager;
    private transient ActionManager currentActionManager;

    public CourierWrapper(
        CourierRepository courierRepository,
        RequisitesProvider requisitesProvider,
        VehicleProviderContract vehicleProviderContract,
        CourierWithRelations model
    ) {
        super();
        this.courierRepository = courierRepository;
        this.requisitesProvider = requisitesProvider;
        this.vehicleProviderContract = vehicleProviderContract;
        this.model = model;
    }

    /**
     * Builds the courier model from a profile response ({"courier": {...}, ...}) with the
     * transport types and requisite keys the providers know.
     */
    public static CourierWithRelations fromJson(
        JSONObject json,
        RequisitesProvider requisitesProvider,
        VehicleProviderContract vehicleProviderContract
    ) throws JSONException {
        List<String> requisiteKeys = new ArrayList<>();
        for (Requisite requisite : requisitesProvider.getRequisites()) {
            requisiteKeys.add(requisite.getKey());
        }
        return CourierWithRelations.Companion.fromJson(json, vehicleProviderContract.getTransportTypes(), requisiteKeys);
    }

    public CourierWithRelations getModel() {
        return model;
    }

    /**
     * Created on first use for the model current at that time.
     */
    public synchronized OrdersCacheManager getCacheManager() {
        if (cacheManager == null) {
            cacheManager = new OrdersCacheManager(model);
        }
        return cacheManager;
    }

    /**
     * Created on first use; the pending actions are kept per session, or per courier id when no
     * file for the session exists.
     */
    public synchronized ActionManager getCurrentActionManager() {
        if (currentActionManager == null) {
            currentActionManager = new ActionManager(AuthorizationManager.getInstance(),
                SessionStore.getInstance().getSession(), model.getId());
        }
        return currentActionManager;
    }

    public AcceptedOrders getAcceptedOrders() {
        return getCacheManager().getAcceptedOrders();
    }

    public ActiveOrders getActiveOrders() {
        return getCacheManager().getActiveOrders();
    }

    public AvailableOrders getAvailableOrders() {
        return getCacheManager().getAvailableOrders();
    }

    public CompletedOrders getCompletedOrders() {
        return getCacheManager().getCompletedOrders();
    }

    /**
     * Replaces the model with the one parsed from a profile response and stores it. Listeners are
     * not notified.
     */
    private void applyJson(JSONObject json) throws JSONException {
        setModel(fromJson(json, requisitesProvider, vehicleProviderContract));
    }

    private synchronized void setModel(CourierWithRelations newModel) {
        model = newModel;
        courierRepository.updateCourier(newModel);
    }

    /**
     * Replaces the model from a profile response and notifies the update listeners on the main
     * thread. May be called from any thread.
     */
    public void updateWithJson(JSONObject json) throws JSONException {
        applyJson(json);
        notifyUpdateComplete();
    }

    @Override
    protected Consts.Errors performUpdate() {
        CourierWithRelations readFrom = model;
        Response response = ApiClient.getRequest(Consts.Methods.GET_PROFILE);
        if (response.isEmpty()) {
            try {
                CourierWithRelations read = fromJson(response.getJsonObject(), requisitesProvider, vehicleProviderContract);
                synchronized (this) {
                    // A model stored while the profile was read (a status change, an edit) is newer; it stays.
                    if (model == readFrom) {
                        setModel(read);
                    }
                }
            } catch (Exception e) {
                Logger.error("CourierWrapper", "Cannot parse courier profile", e);
                return Consts.Errors.UNKNOWN_ERROR;
            }
            return null;
        } else {
            return response.getFirstError();
        }
    }

    @Override
    protected long getTimeBetweenUpdates() {
        return FIVE_MINUTES;
    }

    /**
     * Sends the fields to the server; on success the model is replaced from the response and the
     * update listeners run before listener.onSuccess.
     */
    public void changeProfile(List<ProfileUpdateTask.ProfileField> fields, final ProfileChangeListener listener) {
        new ProfileUpdateTask(this, fields, new ProfileUpdateTask.ProfileUpdateListener() {
            @Override
            public void onErrors(List<Consts.Errors> errors) {
                listener.onErrors(errors);
            }

            @Override
            public void onSuccess() {
                listener.onSuccess();
            }

            @Override
            public void onProfileParsed(JSONObject rawJson) throws JSONException {
                updateWithJson(rawJson);
            }
        }).executeOnExecutor(ExecutorProvider.getExecutor());
    }

    /**
     * Completes once the server accepted the status and the returned model is stored and reported
     * to the update listeners.
     */
    public Completable changeWorkingStatus(boolean isWorking) {
        return courierRepository.setIsWorking(isWorking)
            .doOnSuccess(newModel -> {
                setModel(newModel);
                notifyUpdateComplete();
            })
            .ignoreElement();
    }

    /**
     * Uploads the photo; the uploaded photo is added to the model. A response without the photo
     * URL carries the whole profile, which then replaces the model before onFinished.
     */
    public void uploadPhoto(Photo.Type type, Bitmap bitmap, final PhotoListener listener) {
        new PhotoUploadTask(type, bitmap, new PhotoUploadTask.PhotoUploadListener() {
            @Override
            public void onUploadStarted(Photo.Type type) {
                listener.onPhotoStarted(type);
            }

            @Override
            public void onUploaded(Photo photo) {
                setModel(model.withPhoto(photo));
                notifyUpdateComplete();
                listener.onPhotoUploaded(photo);
            }

            @Override
            public void onUploadError(Photo.Type type, Consts.Errors error) {
                listener.onPhotoFailed(type, error);
            }

            @Override
            public void onRawResponse(JSONObject response) {
                try {
                    updateWithJson(response);
                    listener.onFinished();
                } catch (Exception e) {
                    Logger.error("CourierWrapper", "Cannot parse courier profile", e);
                    listener.onPhotoFailed(type, Consts.Errors.UNKNOWN_ERROR);
                }
            }
        }).executeOnExecutor(ExecutorProvider.getExecutor());
    }

    /**
     * Emits the current model, then the model after every completed update, until cancelled.
     */
    public Flowable<CourierWithRelations> observe() {
        return Flowable.create(emitter -> {
            final UpdateListener listener = new UpdateListener() {
                @Override
                public void onUpdateCompleted(Updatable sender) {
                    emitter.onNext(model);
                }

                @Override
                public void onUpdateFailed(Updatable sender, Consts.Errors error) {
                }

                @Override
                public void onUpdateStarted(Updatable sender) {
                }
            };
            addStrongOnUpdateListener(listener);
            emitter.setCancellable(() -> removeOnUpdateListener(listener));
            emitter.onNext(model);
        }, BackpressureStrategy.LATEST);
    }

    public boolean isPhotoUploaded(Photo.Type type) {
        return !TextUtils.isEmpty(model.getPhotoUrl(type));
    }

    public String getRequisiteValue(Requisite requisite) {
        return model.getRequisiteValue(requisite.getKey());
    }

    public org.joda.time.LocalDate getRequisiteDateValue(Requisite requisite) {
        return new app.data.room.converter.LocalDateConverter().parseLocalDate(getRequisiteValue(requisite));
    }

    public ru.mibetec.model.courier.local.models.Requisite.Status getRequisiteVerificationStatus(Requisite requisite) {
        return model.getRequisiteStatus(requisite.getKey());
    }

    public boolean isRequisiteEditable(Requisite requisite) {
        return model.isFieldEditable(requisite.getKey());
    }

    private boolean isRequisiteVisible(Requisite requisite) {
        return model.isFieldVisible(requisite.getKey());
    }

    public boolean areAllRequisitesVisible(Requisite... requisites) {
        for (Requisite requisite : requisites) {
            if (!isRequisiteVisible(requisite)) {
                return false;
            }
        }
        return true;
    }

    public boolean areAnyRequisitesVisible(Requisite... requisites) {
        for (Requisite requisite : requisites) {
            if (isRequisiteVisible(requisite)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "CourierWrapper(" + (model == null ? "null" : model.getId()) + ")";
    }

    /**
     * Outcome of changeProfile, on the main thread.
     */
    public interface ProfileChangeListener {
        void onSuccess();

        void onErrors(List<Consts.Errors> errors);
    }

    /**
     * Progress of uploadPhoto, on the main thread. onPhotoUploaded follows an upload whose
     * response named the photo URL; onFinished one whose response carried the whole profile.
     */
    public interface PhotoListener {
        void onPhotoStarted(Photo.Type type);

        void onPhotoUploaded(Photo photo);

        void onPhotoFailed(Photo.Type type, Consts.Errors error);

        void onFinished();
    }
}
