/*
 * Decides whether the courier should see a waiting page, which state that page shows, and which
 * country-specific requisites must be resubmitted. It lists the requisites whose verification
 * status is FAIL and pairs each with a draft value kept in keyValueStorage. Drafts are written by
 * dismissWaitingPage and sent by completeWaitingPages, which uploads text, then photos, then
 * files, refreshes the courier and clears the drafts. The class follows the current courier
 * through AuthorizationManager and keeps an in-memory hasPendingChanges flag plus two preference
 * flags, which together drive hasActivePages and isPolling. Both observe methods and
 * completeWaitingPages need an authorized courier when they are called.
 */
package com.zenberel.delivery.model.waitingpage

import android.content.SharedPreferences
import android.graphics.Bitmap
import app.appconfig.AppConfigRepository
import app.core.RxSchedulers
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.Updatable
import com.zenberel.delivery.model.key_value.KeyValueStore
import com.zenberel.delivery.model.key_value.local.BitmapValue
import com.zenberel.delivery.model.key_value.local.FileValue
import com.zenberel.delivery.model.key_value.local.TextValue
import com.zenberel.delivery.model.profile.task.ProfileUpdateTask.ProfileField
import com.zenberel.delivery.model.profile.requisites.BrazilRequisites
import com.zenberel.delivery.model.profile.requisites.CommonRequisites
import com.zenberel.delivery.model.profile.requisites.IndiaRequisites
import com.zenberel.delivery.model.profile.requisites.IndonesiaRequisites
import com.zenberel.delivery.model.profile.requisites.KoreaRequisites
import com.zenberel.delivery.model.profile.requisites.MalaysiaRequisites
import com.zenberel.delivery.model.profile.requisites.MexicoRequisites
import com.zenberel.delivery.model.profile.requisites.PhilippinesRequisites
import com.zenberel.delivery.model.profile.requisites.ProfileDocumentRequisites
import com.zenberel.delivery.model.profile.requisites.RussianProfileRequisites
import com.zenberel.delivery.model.profile.requisites.VietnamProfileRequisites
import com.zenberel.delivery.model.server.ApiClient
import com.zenberel.delivery.model.server.HttpRequest
import com.zenberel.delivery.model.user.requisites.structure.FileRequisite
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite
import com.zenberel.delivery.model.user.requisites.structure.Requisite
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite
import com.zenberel.delivery.model.waiting_page.local.FileRequisiteValue
import com.zenberel.delivery.model.waiting_page.local.PhotoRequisiteValue
import com.zenberel.delivery.model.waiting_page.local.RequisiteValue
import com.zenberel.delivery.model.waiting_page.local.TextRequisiteValue
import com.zenberel.delivery.model.waiting_page.local.WaitingPageState
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.Subject
import io.reactivex.subjects.UnicastSubject
import java.io.ByteArrayOutputStream
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.network.legacy_error.LegacyApiException
import ru.mibetec.model.courier.local.models.CourierEntity
import ru.mibetec.model.courier.local.models.DeviceStatus
import ru.mibetec.model.courier.local.models.Restriction
import ru.mibetec.model.courier.local.models.Requisite as DomainRequisite

/**
 * The country is used only to pick the requisite list, so a manager built for one country never
 * shows another country's requisites.
 */
class WaitingPageManagerImpl(
    private val keyValueStorage: KeyValueStore,
    private val preferences: SharedPreferences,
    private val appConfigProviderContract: AppConfigRepository,
    private val manager: AuthorizationManager,
    country: Country
) : WaitingPageManager {
    companion object {

        /**
         * Written false by startPolling and true by refresh, and read by isPolling for couriers
         * whose status is APPROVED.
         */
        private const val PREF_KEY_WAITING_PAGE_DISPLAYED = "WAITING_PAGE_DISPLAYED"
        /**
         * Read by isPolling; within this class it is only ever written false, by startPolling.
         */
        private const val PREF_KEY_WAITING_PAGE_COMPLETED = "WAITING_PAGE_COMPLETED"
    }
    /**
     * The wrapper that updateListener is attached to. replaceWrapper is the only place that
     * changes it.
     */
    private var currentWrapper: CourierWrapper? = null
    /**
     * Fixed at construction and never changed. Its order is the order of the page items, because
     * getFailedRequisites keeps it. The when has no else branch, so a new Country value needs its
     * own list here.
     */
    private val requisites: List<Requisite> = when (country) {
        Country.RU -> listOf<Requisite>(
            CommonRequisites.getCommonPhoto(),
            RussianProfileRequisites.passportFirstPage,
            RussianProfileRequisites.passportSecondPage,
            RussianProfileRequisites.snilsPhoto,
            RussianProfileRequisites.innPhoto,
            RussianProfileRequisites.paysysId,
            RussianProfileRequisites.paysysAccount
        )
        // A List<PhotoRequisite> can be assigned to List<Requisite> because Kotlin's List is
        // covariant.
        Country.IN -> listOf<PhotoRequisite>(
            CommonRequisites.getCommonPhoto(),
            IndiaRequisites.getFirstDocumentPhoto(),
            IndiaRequisites.getSecondDocumentPhoto(),
            IndiaRequisites.getThirdDocumentPhoto()
        )
        Country.KR -> listOf<PhotoRequisite>(
            CommonRequisites.getCommonPhoto(),
            KoreaRequisites.getFirstDocumentPhoto(),
            KoreaRequisites.getSecondDocumentPhoto()
        )
        Country.TR -> listOf<Requisite>(
            CommonRequisites.getCommonPhoto(),
            ProfileDocumentRequisites.getFirstRequisite(),
            ProfileDocumentRequisites.getSecondRequisite(),
            ProfileDocumentRequisites.getThirdRequisite()
        )
        Country.BR -> listOf<PhotoRequisite>(
            CommonRequisites.getCommonPhoto(),
            BrazilRequisites.getFirstDocumentPhoto(),
            BrazilRequisites.getSecondDocumentPhoto(),
            BrazilRequisites.getThirdDocumentPhoto(),
            BrazilRequisites.getFourthDocumentPhoto(),
            BrazilRequisites.getFifthDocumentPhoto(),
            BrazilRequisites.getSixthDocumentPhoto()
        )
        Country.MX -> listOf<Requisite>(
            CommonRequisites.getCommonPhoto(),
            MexicoRequisites.getFirstRequisite(),
            MexicoRequisites.getSecondRequisite(),
            MexicoRequisites.getThirdRequisite(),
            MexicoRequisites.getFourthRequisite()
        )
        Country.ID -> listOf<PhotoRequisite>(
            CommonRequisites.getCommonPhoto(),
            IndonesiaRequisites.getFirstDocumentPhoto(),
            IndonesiaRequisites.getSecondDocumentPhoto()
        )
        Country.VN -> listOf<Requisite>(
            CommonRequisites.getCommonPhoto(),
            VietnamProfileRequisites.idCardFrontPhoto,
            VietnamProfileRequisites.idCardBackPhoto,
            VietnamProfileRequisites.residentialAddress,
            VietnamProfileRequisites.vehicleRegistrationPlate
        )
        Country.PH -> listOf<PhotoRequisite>(
            CommonRequisites.getCommonPhoto(),
            PhilippinesRequisites.getFirstDocumentPhoto(),
            PhilippinesRequisites.getSecondDocumentPhoto()
        )
        Country.MY -> listOf<PhotoRequisite>(
            CommonRequisites.getCommonPhoto(),
            MalaysiaRequisites.getFirstDocumentPhoto(),
            MalaysiaRequisites.getSecondDocumentPhoto()
        )
    }
    /**
     * Set true only by stopPolling and cleared only by updateBlockedState. hasActivePages reads it
     * only when the courier's restriction is blocking.
     */
    private var hasPendingChanges = false
    /**
     * Attached with a strong reference to the current courier wrapper. After every completed
     * update it re-checks whether the pending-changes flag may be cleared; started and failed
     * updates change nothing.
     */
    private val updateListener = object : Updatable.UpdateListener {
        override fun onUpdateStarted(updatable: Updatable) {
            // Empty
        }

        override fun onUpdateCompleted(updatable: Updatable) {
            // Uses the courier currently held by the manager rather than the updatable argument.
            updateBlockedState(manager.getCourier())
        }

        override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) {
            // Empty
        }
    }

    /**
     * Attaches to the courier that exists now, then follows every later change, including logout,
     * where the manager passes null.
     */
    init {
        replaceWrapper(manager.getCourier())
        manager.addListener { this.replaceWrapper(it) }
    }

    /**
     * Builds one item per failed requisite and fills in the stored draft only if it has the
     * matching type. For example, a TextValue stored under a photo requisite's key gives a
     * PhotoRequisiteValue with a null value.
     */
    private fun buildWaitingPageItems(wrapper: CourierWrapper): List<RequisiteValue<*>> {
        return getFailedRequisites(wrapper).map { requisite ->
            val storedValue = keyValueStorage.get(requisite.key)
            when (requisite) {
                is TextRequisite -> {
                    val storedText = storedValue as? TextValue
                    TextRequisiteValue(requisite, storedText?.value)
                }
                is PhotoRequisite -> {
                    val storedBitmap = storedValue as? BitmapValue
                    PhotoRequisiteValue(requisite, storedBitmap?.file)
                }
                is FileRequisite -> {
                    val storedFile = storedValue as? FileValue
                    FileRequisiteValue(requisite, storedFile?.value)
                }
                else -> {
                    // Only the text, photo and file kinds can be shown or submitted, so any other
                    // Requisite subclass in the list makes building the page fail.
                    throw IllegalStateException("Unknown requisite type: ${requisite.javaClass.simpleName}")
                }
            }
        }
    }

    /**
     * Clears the whole store, not just the keys of the current requisites.
     */
    private fun resetPendingRequisites() {
        keyValueStorage.edit().clear().apply()
    }

    private fun setWaitingPageCompleted(flag: Boolean) {
        preferences.edit().putBoolean(PREF_KEY_WAITING_PAGE_COMPLETED, flag).apply()
    }

    private fun setWaitingPageDisplayed(flag: Boolean) {
        preferences.edit().putBoolean(PREF_KEY_WAITING_PAGE_DISPLAYED, flag).apply()
    }

    /**
     * Detaches from the old wrapper before attaching to the new one, so the listener never fires
     * for two couriers at once; a null courier is allowed.
     */
    private fun replaceWrapper(courierWrapper: CourierWrapper?) {
        currentWrapper?.removeOnUpdateListener(updateListener)
        currentWrapper = courierWrapper
        courierWrapper?.addStrongOnUpdateListener(updateListener)
        updateBlockedState(courierWrapper)
    }

    /**
     * Can only clear the flag, never set it. With no courier it is cleared. A missing restriction
     * is treated as NoRestriction.
     */
    private fun updateBlockedState(courierWrapper: CourierWrapper?) {
        if (courierWrapper == null) {
            hasPendingChanges = false
        } else {
            val region = courierWrapper.model.restriction ?: Restriction.NoRestriction
            // && binds tighter than ||, so the flag is cleared unless the restriction is both
            // blocking and not dismissible; that case leaves the flag untouched.
            if (region.isBlocking && region.isDismissible || !region.isBlocking) {
                hasPendingChanges = false
            }
        }
    }

    /**
     * Pushes a freshly built list after each completed courier update. Failed updates push
     * nothing, so subscribers keep the last list. Being nested, it can call the manager's private
     * builder.
     */
    private class UserUpdateListener(
        private val subject: Subject<List<RequisiteValue<*>>>,
        private val manager: WaitingPageManagerImpl,
        private val wrapper: CourierWrapper
    ) : Updatable.UpdateListener {
        override fun onUpdateStarted(updatable: Updatable) {
            // Empty
        }

        override fun onUpdateCompleted(updatable: Updatable) {
            subject.onNext(manager.buildWaitingPageItems(wrapper))
        }

        override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) {
            // Empty
        }
    }

    /**
     * Rebuilds the list on any change to the draft store, such as writes from dismissWaitingPage
     * or the clear from resetPendingRequisites.
     */
    private class KeyValueStorageListener(
        private val subject: Subject<List<RequisiteValue<*>>>,
        private val manager: WaitingPageManagerImpl,
        private val wrapper: CourierWrapper
    ) : KeyValueStore.Listener {
        override fun onChanged() {
            subject.onNext(manager.buildWaitingPageItems(wrapper))
        }
    }

    /**
     * Emits a recomputed state after each completed courier update; failed updates emit nothing.
     */
    private class WaitingPageStateListener(
        private val subject: Subject<WaitingPageState>,
        private val manager: WaitingPageManagerImpl,
        private val wrapper: CourierWrapper
    ) : Updatable.UpdateListener {
        override fun onUpdateStarted(updatable: Updatable) {
            // Empty
        }

        override fun onUpdateCompleted(updatable: Updatable) {
            subject.onNext(manager.computeState(wrapper))
        }

        override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) {
            // Empty
        }
    }

    /**
     * Deferred: nothing is sent until the Completable is subscribed, and the blocking upload then
     * runs on the network scheduler.
     */
    private fun submitFileRequisite(requisite: FileRequisiteValue): Completable {
        return Completable.fromAction { uploadFileRequisite(requisite) }
            .subscribeOn(RxSchedulers.networkScheduler)
    }

    /**
     * Blocking multipart upload of the stored file, sent as a PDF part. A non-empty response is
     * turned into a LegacyApiException carrying its errors, which fails the surrounding
     * Completable.
     */
    private fun uploadFileRequisite(requisite: FileRequisiteValue) {
        val request = HttpRequest(Consts.Methods.UPLOAD_REQUISITE_FILE)
        request.addPart(
            HttpRequest.FilePart(
                "file",
                requisite.value,
                "application/pdf"
            )
        )
        // The requisite key tells the endpoint which requisite the file belongs to.
        request.addParam("type", requisite.requisite.key)
        val response = ApiClient.execute(request)
        if (!response.isEmpty) {
            throw LegacyApiException(response.errors)
        }
    }

    private fun submitPhotoRequisite(requisite: PhotoRequisiteValue): Completable {
        return Completable.fromAction { uploadPhotoRequisite(requisite) }
            .subscribeOn(RxSchedulers.networkScheduler)
    }

    /**
     * The bitmap must be non-null; otherwise the !! throws and the Completable fails before any
     * request is made. The image is JPEG-encoded in memory at quality 80 and posted under the same
     * key scheme as files.
     */
    private fun uploadPhotoRequisite(requisite: PhotoRequisiteValue) {
        // upload image
        val bos = ByteArrayOutputStream()
        requisite.value!!.compress(
            Bitmap.CompressFormat.JPEG,
            80,
            bos
        )
        val response = ApiClient.uploadImage(
            Consts.Methods.UPLOAD_REQUISITE_FILE,
            "file",
            bos.toByteArray(),
            "type",
            requisite.requisite.key
        )
        // Same success rule as for files: any content in the response counts as an error.
        if (!response.isEmpty) {
            throw LegacyApiException(response.errors)
        }
    }

    /**
     * Sends all text fields in a single profile change. A null draft value is passed on as is. The
     * Completable ends only when the wrapper calls one of the listener's two methods.
     */
    private fun submitTextRequisites(
        wrapper: CourierWrapper,
        textFields: List<TextRequisiteValue>
    ): Completable {
        return Completable.create { emitter ->
            val fields = textFields.map {
                ProfileField(
                    it.requisite.key,
                    it.value
                )
            }
            wrapper.changeProfile(
                fields,
                object : CourierWrapper.ProfileChangeListener {
                    override fun onSuccess() {
                        emitter.onComplete()
                    }

                    override fun onErrors(errors: List<Consts.Errors>) {
                        emitter.onError(LegacyApiException(errors))
                    }
                }
            )
        }
    }

    /**
     * Waits until no update is in progress, then starts a new one and completes or fails with it.
     * This keeps the refresh from merging with an update already running.
     */
    private fun submitAndAwaitUpdate(wrapper: CourierWrapper): Completable {
        return waitForUserUpdateToComplete(wrapper).andThen(Completable.create { emitter ->
            wrapper.addStrongOnUpdateListener(object : Updatable.UpdateListener {
                override fun onUpdateStarted(updatable: Updatable) {
                    // Empty
                }

                override fun onUpdateCompleted(updatable: Updatable) {
                    emitter.onComplete()
                    wrapper.removeOnUpdateListener(this)
                }

                override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) {
                    emitter.onError(LegacyApiException(listOf(error)))
                    wrapper.removeOnUpdateListener(this)
                }

            })
            // Called only after the listener is attached, so a result delivered at once is not
            // missed.
            wrapper.update()
        })
    }

    /**
     * Completes at once when idle, otherwise after the running update ends. A failed update also
     * completes, because the only goal is to avoid overlapping updates.
     */
    private fun waitForUserUpdateToComplete(wrapper: CourierWrapper): Completable {
        return Completable.create { emitter ->
            if (wrapper.isUpdateInProgress) {
                wrapper.addStrongOnUpdateListener(object : Updatable.UpdateListener {
                    override fun onUpdateStarted(updatable: Updatable) {
                        // Empty
                    }

                    override fun onUpdateCompleted(updatable: Updatable) {
                        emitter.onComplete()
                        wrapper.removeOnUpdateListener(this)
                    }

                    override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) {
                        emitter.onComplete()
                        wrapper.removeOnUpdateListener(this)
                    }
                })
            } else {
                emitter.onComplete()
            }
        }
    }

    /**
     * Keeps the order of requisites. An empty result means nothing needs to be resubmitted.
     */
    private fun getFailedRequisites(wrapper: CourierWrapper): List<Requisite> {
        return requisites.filter {
            wrapper.getRequisiteVerificationStatus(it) == DomainRequisite.Status.FAIL
        }
    }

    /**
     * The branches are checked in priority order. For example, a courier whose device is not
     * approved gets WAITING even if banned. A PENDING courier with one failed requisite gets
     * RESUBMIT. Any status other than PENDING or APPROVED gets FAILED.
     */
    private fun computeState(wrapper: CourierWrapper): WaitingPageState {
        val courier = wrapper.model
        val state = when {
            courier.deviceStatus != DeviceStatus.APPROVED -> WaitingPageState.WAITING
            courier.restriction?.isBlocking == true -> WaitingPageState.BANNED
            courier.status == CourierEntity.Status.PENDING -> {
                if (getFailedRequisites(wrapper).isEmpty()) {
                    WaitingPageState.WAITING
                } else {
                    WaitingPageState.RESUBMIT
                }
            }
            courier.status == CourierEntity.Status.APPROVED -> WaitingPageState.APPROVED
            else -> {
                WaitingPageState.FAILED
            }
        }
        return state
    }

    private fun isWaitingPageCompleted(): Boolean {
        return preferences.getBoolean(PREF_KEY_WAITING_PAGE_COMPLETED, false)
    }

    private fun isWaitingPageDisplayed(): Boolean {
        return preferences.getBoolean(PREF_KEY_WAITING_PAGE_DISPLAYED, false)
    }

    /**
     * Resets both preference flags and discards all drafts; hasPendingChanges is left as it is.
     */
    override fun startPolling() {
        setWaitingPageDisplayed(false)
        setWaitingPageCompleted(false)
        resetPendingRequisites()
    }

    /**
     * For a blocking, non-dismissible restriction this hides the page in hasActivePages.
     * updateBlockedState clears the flag only once the courier is gone or the restriction is no
     * longer blocking or becomes dismissible.
     */
    override fun stopPolling() {
        hasPendingChanges = true
    }

    /**
     * Throws on the calling thread if no one is logged in. The courier is captured once, so a
     * later login change is not followed. UnicastSubject accepts only one observer; listeners are
     * registered on subscribe and removed on dispose.
     */
    override fun observeWaitingPages(): Observable<List<RequisiteValue<*>>> {
        val wrapper = manager.getCourier()
            ?: throw IllegalStateException("User not authorized")

        val subject = UnicastSubject.create<List<RequisiteValue<*>>>()
        // Emitted before anyone subscribes; UnicastSubject buffers it and delivers it first to the
        // observer.
        subject.onNext(buildWaitingPageItems(wrapper))

        val userListener = UserUpdateListener(subject, this, wrapper)
        val keyValueStorageListener = KeyValueStorageListener(subject, this, wrapper)
        return subject
            .doOnSubscribe {
                wrapper.addOnUpdateListener(userListener)
                keyValueStorage.addListener(keyValueStorageListener)
            }
            .doOnDispose {
                wrapper.removeOnUpdateListener(userListener)
                keyValueStorage.removeListener(keyValueStorageListener)
            }
    }

    /**
     * Works like observeWaitingPages: one observer, an initial state buffered before subscription,
     * and updates only from the courier captured at call time.
     */
    override fun observeState(): Observable<WaitingPageState> {
        val wrapper = manager.getCourier()
            ?: throw IllegalStateException("User not authorized")
        val subject = UnicastSubject.create<WaitingPageState>()
        subject.onNext(computeState(wrapper))

        val listener = WaitingPageStateListener(subject, this, wrapper)
        return subject
            .doOnSubscribe {
                wrapper.addOnUpdateListener(listener)
            }
            .doOnDispose {
                wrapper.removeOnUpdateListener(listener)
            }
    }

    /**
     * Stores the item's current value as a draft under its requisite key. A null value removes the
     * draft; otherwise the value is written with the put method for its type.
     */
    override fun dismissWaitingPage(requisite: RequisiteValue<*>) {
        val keyValueStorageEditor = keyValueStorage.edit()
        val key = requisite.requisite.key
        when {
            requisite.value == null -> {
                keyValueStorageEditor.remove(key)
            }
            requisite is FileRequisiteValue -> {
                keyValueStorageEditor.putFile(key, requisite.value!!)
            }
            requisite is PhotoRequisiteValue -> {
                keyValueStorageEditor.putBitmap(key, requisite.value!!)
            }
            requisite is TextRequisiteValue -> {
                keyValueStorageEditor.putString(key, requisite.value!!)
            }
        }
        keyValueStorageEditor.apply()
    }

    /**
     * With no courier it returns false. An unapproved device always shows the page. With a
     * blocking restriction, the page shows if the restriction is dismissible or stopPolling has
     * not been called since the flag was last cleared. Otherwise it needs both isPolling and the
     * remote config switch.
     */
    override fun hasActivePages(): Boolean {
        val courierWrapper = manager.getCourier()
        val courier = courierWrapper?.model ?: return false

        return courier.deviceStatus != DeviceStatus.APPROVED ||
                (
                        if (courier.restriction?.isBlocking == true) {
                            courier.restriction?.isDismissible == true || !hasPendingChanges
                        } else {
                            isPolling() && appConfigProviderContract.clientConfig.isWaitingPageEnabled()
                        }
                        )
    }

    /**
     * Worked through the conditions, it is true when the device is not approved or the status is
     * anything but APPROVED. For an approved device and an APPROVED status it is true only after
     * refresh and before startPolling, assuming the completed flag is still false.
     */
    override fun isPolling(): Boolean =
        manager.getCourier()?.model?.let {
            it.deviceStatus != DeviceStatus.APPROVED ||
                    it.status == CourierEntity.Status.PENDING ||
                    (it.status != CourierEntity.Status.APPROVED ||
                            isWaitingPageDisplayed() && !isWaitingPageCompleted())
        } ?: false

    /**
     * Only sets the displayed flag; it does not reload the courier.
     */
    override fun refresh() {
        setWaitingPageDisplayed(true)
    }

    /**
     * Throws on the calling thread if no one is logged in. Otherwise it returns a sequence that
     * runs on subscription.
     */
    override fun completeWaitingPages(requisites: List<RequisiteValue<*>>): Completable {
        val wrapper = manager.getCourier() ?: throw IllegalStateException("No authorized user")

        // Text fields go first, then photos, then files, then a profile refresh
        val submitOperations: MutableList<Completable> = mutableListOf()

        // All text values go into one request, placed first, so the profile change is made before
        // any upload.
        val textFields = requisites.filterIsInstance<TextRequisiteValue>()
        if (textFields.isNotEmpty()) {
            submitOperations.add(submitTextRequisites(wrapper, textFields))
        }

        // Each photo is its own upload, run in list order.
        requisites.filterIsInstance<PhotoRequisiteValue>().forEach { submissionOptions ->
            submitOperations.add(submitPhotoRequisite(submissionOptions))
        }

        requisites.filterIsInstance<FileRequisiteValue>().forEach { submissionOptions ->
            submitOperations.add(submitFileRequisite(submissionOptions))
        }

        // Added last so the refreshed verification statuses take the uploads into account.
        submitOperations += submitAndAwaitUpdate(wrapper)

        // concat runs the steps one at a time, and the first failure skips the rest, including the
        // refresh. doFinally clears all drafts after success, error or dispose.
        return Completable.concat(submitOperations)
            .subscribeOn(RxSchedulers.networkScheduler)
            .observeOn(RxSchedulers.backgroundScheduler)
            .doFinally { resetPendingRequisites() }
    }
}
