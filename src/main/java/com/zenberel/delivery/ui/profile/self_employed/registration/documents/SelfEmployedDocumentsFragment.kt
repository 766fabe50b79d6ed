/*
 * Screen for the self-employed documents step, driven by a Moxy presenter. onViewCreated maps each
 * field enum to its view and sends text edits and photo-field clicks to the presenter. The
 * presenter then calls back the view methods to set text, enable fields, show photo status,
 * errors, progress and the extra screens. A photo type is stored in the picker intent's extra,
 * read back in the result callback, and the decoded bitmap is posted to the main thread for
 * uploadPhoto. fieldViews is filled in onViewCreated and emptied in onDestroyView, so every
 * field-based view method needs a live view, or getValue throws.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.documents

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.delivery.R
import com.zenberel.delivery.model.self_employed.SelfEmployedRegistrationStep
import com.zenberel.delivery.ui.profile.self_employed.registration.SelfEmployedRegistrationBaseFragment
import com.zenberel.utils.BitmapUtils2
import com.zenberel.utils.SelectImageUtils
import io.intercom.android.sdk.utilities.KeyboardUtils
import java.io.File
import kotlinx.android.synthetic.main.self_employed_documents_fragment.*
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView
import ru.mibetec.base.ui.views.PhotoField
import ru.mibetec.base.ui.views.SelectField
import ru.mibetec.base.ui.views.TextField
import ru.mibetec.base.utils.setIndeterminateTint
import ru.mibetec.model.courier.local.models.Photo

class SelfEmployedDocumentsFragment : SelfEmployedRegistrationBaseFragment<SelfEmployedDocumentsPresenter>(), SelfEmployedDocumentsView {
    /**
     * The presenter comes from presenterProvider through the moxyPresenter delegate, which ties it
     * to this fragment's lifecycle.
     */
    override val presenter: SelfEmployedDocumentsPresenter by moxyPresenter {
        presenterProvider.get()
    }

    /**
     * Also selects the highlighted step in the step indicator in onViewCreated.
     */
    override val step: SelfEmployedRegistrationStep = SelfEmployedRegistrationStep.DOCUMENTS_CHECK

    /**
     * Must hold every SelfEmployedDocumentsField while the view exists, because the view methods
     * look fields up with getValue and throw on a missing key.
     */
    private var fieldViews: Map<SelfEmployedDocumentsField, View> = emptyMap()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.self_employed_documents_fragment,
                container,
                false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptied so the map holds no views of a destroyed layout; field calls made after this
        // throw.
        fieldViews = emptyMap()
    }

    override fun onPause() {
        super.onPause()
        // onPause comes before onDestroyView, so requireView still finds the view here.
        KeyboardUtils.hideKeyboard(requireView())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // шаги
        stepsGroupView.activeStep = step
        // цвет кручялки
        longWaitProgress.setIndeterminateTint(R.color.gray_0)
        innView.mask = "000000000000"
        bankAccountView.mask = "000-00-000-0-0000-0000000"
        bankIdView.mask = "000000000"

        // карта вью для полей
        fieldViews = mapOf(
                SelfEmployedDocumentsField.INN to innView,
                SelfEmployedDocumentsField.INN_PHOTO to innPhotoView,
                SelfEmployedDocumentsField.BANK_ID to bankIdView,
                SelfEmployedDocumentsField.BANK_ACCOUNT to bankAccountView
        )

        // поля привязываем к изменениям
        fieldViews.forEach {
            // TEXT views are cast to TextField and PHOTO views to ViewGroup; a view of another
            // class throws ClassCastException. Each listener passes the enum key so the presenter
            // knows which field changed.
            when(it.key.type){
                SelfEmployedDocumentsField.Type.TEXT -> {
                    (it.value as TextField).addAfterTextChangedListener { text -> presenter.onFieldChanged(it.key, text.toString()) }
                }
                SelfEmployedDocumentsField.Type.PHOTO -> {
                    // Only PHOTO fields carry a photoType, INN_PHOTO being the only one here; a
                    // PHOTO field declared without one would throw on this line.
                    val photoType = it.key.photoType!!
                    (it.value as ViewGroup).setOnClickListener { clickedView -> onPhotoFieldClick(photoType, clickedView) }
                }
            }
        }

        // кнока продолжить
        submitButtonText.setOnClickListener { onSubmitClick(view) }
    }

    /**
     * Нажатие на кнопку продолжить
     */
    private fun onSubmitClick(view: View) {
        // прячем клавиатуру
        KeyboardUtils.hideKeyboard(view)
        // говорим презентеру, что хотим дальше
        presenter.submit()
    }

    override fun setFieldText(field: SelfEmployedDocumentsField, text: String) {
        (fieldViews.getValue(field) as TextField).text = text
    }

    override fun setFieldEnabled(field: SelfEmployedDocumentsField, enabled: Boolean) {
        val fieldView = fieldViews.getValue(field)
        // setOnClickListener made the photo view clickable, so setting isClickable to false blocks
        // picking for that field and true allows it again.
        when(field.type){
            SelfEmployedDocumentsField.Type.TEXT -> {
                (fieldView as TextField).inputEnabled = enabled
            }
            SelfEmployedDocumentsField.Type.PHOTO -> {
                (fieldView as PhotoField).isClickable = enabled
            }
        }
    }

    /**
     * Given to SelectImageUtils.onFragmentResult; video results are ignored.
     */
    private val imagePickerCallback = object: SelectImageUtils.MediaResultCallback {
        override fun onVideoResult(video: File, intent: Intent?) {}

        override fun onPhotoResult(image: File, intent: Intent?) {
            // Needs the returned intent to carry the PHOTO_TYPE extra put in launchPicker; if it
            // is missing, the non-null cast throws.
            val type = intent?.getSerializableExtra(PHOTO_TYPE) as Photo.Type

            // Decoding runs on whichever thread calls back, and only the uploadPhoto call is
            // posted to the main looper, so the presenter is always reached on the UI thread.
            val bitmap = BitmapUtils2.decodeRotated(image)
            Handler(Looper.getMainLooper()).post {
                presenter.uploadPhoto(type, bitmap)
            }
        }
    }

    /**
     * Нажатие на одно из полей с фотографией
     */
    private fun onPhotoFieldClick(photoType: Photo.Type, @Suppress("UNUSED_PARAMETER") view: View) {
        // The clicked view is unused; the picker needs only the photo type.
        launchPicker(photoType)
    }

    private fun launchPicker(photoType: Photo.Type) {
        val intent = Intent()
        // The type rides in the intent so the result can be routed to the matching field.
        intent.putExtra(PHOTO_TYPE, photoType)
        SelectImageUtils.openCameraForTypeWithIntent(this, photoType, intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks never reach imagePickerCallback.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        SelectImageUtils.onFragmentResult(this, imagePickerCallback, false, requestCode, resultCode, data)
    }

    /**
     * Установить статус поля с фотографии
     */
    override fun setPhotoStatus(field: SelfEmployedDocumentsField, status: SelectField.Status) {
        val fieldView = fieldViews.getValue(field)
        (fieldView as PhotoField).status = status
    }

    override fun showExtendedWait() {
        extendedWaitScreen.visibility = View.VISIBLE
    }

    override fun hideExtendedWait() {
        extendedWaitScreen.visibility = View.GONE
    }

    /**
     * Only for photo fields, which get ERROR status plus the message; text-field errors go through
     * showFieldValidationError, and passing a text field here throws on the cast.
     */
    override fun showFieldError(field: SelfEmployedDocumentsField, error: String) {
        (fieldViews.getValue(field) as PhotoField).apply {
            this.status = SelectField.Status.ERROR
            errorText = error
        }
    }

    override fun showFieldValidationError(field: SelfEmployedDocumentsField, error: String) {
        (fieldViews.getValue(field) as TextField).error = error
    }

    override fun showError(error: String) {
        // One OK button with no listener attached.
        val dialogDescription = AlertBuilder().apply {
            setMessage(error)
            setPositiveButton(R.string.ok, null)
        }
        AlertDialogView(context, dialogDescription.build()).show()
    }

    override fun showNextStepButton() {
        submitButton.visibility = View.VISIBLE
    }

    override fun hideNextStepButton() {
        submitButton.visibility = View.GONE
    }

    /**
     * INVISIBLE keeps the label's space, so the button does not change size while the spinner
     * shows.
     */
    override fun showNextStepProgress() {
        nextStepProgressView.visibility = View.VISIBLE
        submitButtonText.visibility = View.INVISIBLE
    }

    override fun hideNextStepProgress() {
        nextStepProgressView.visibility = View.GONE
        submitButtonText.visibility = View.VISIBLE
    }

    /**
     * All four rows are hidden first, then shown in pairs: if either INN field is listed, both INN
     * rows show, and the bank rows work the same way. For example, [BANK_ID] shows bankId and
     * bankAccount and keeps both INN rows hidden.
     */
    override fun showMissingFields(fields: List<SelfEmployedDocumentsField>) {
        missingFieldsScreen.visibility = View.VISIBLE
        inn.visibility = View.GONE
        innPhoto.visibility = View.GONE
        bankId.visibility = View.GONE
        bankAccount.visibility = View.GONE

        if (fields.contains(SelfEmployedDocumentsField.INN) || fields.contains(SelfEmployedDocumentsField.INN_PHOTO)) {
            inn.visibility = View.VISIBLE
            innPhoto.visibility = View.VISIBLE
        }

        if (fields.contains(SelfEmployedDocumentsField.BANK_ACCOUNT) || fields.contains(SelfEmployedDocumentsField.BANK_ID)) {
            bankId.visibility = View.VISIBLE
            bankAccount.visibility = View.VISIBLE
        }
    }

    /**
     * Row visibilities stay as last set; the next showMissingFields resets them.
     */
    override fun hideMissingFields() {
        missingFieldsScreen.visibility = View.GONE
    }

    override fun showInnConflict() {
        innCounterClaimScreen.visibility = View.VISIBLE
    }

    override fun hideInnConflict() {
        innCounterClaimScreen.visibility = View.GONE
    }

    companion object {
        /** Для сохранения в интенте информации о том, на какое поле загрузить фотку */
        private const val PHOTO_TYPE = "photo_type"

        /**
         * Takes no arguments; the fragment needs no bundle.
         */
        fun create(): SelfEmployedDocumentsFragment {
            return SelfEmployedDocumentsFragment()
        }
    }
}
