/*
 * Shows the courier's quarantine details and a list of quarantine documents, and lets the courier
 * view, save or upload each one. updateViews fills the header fields from the courier model and
 * rebuilds one row per document. Tapping a row either opens the file picker directly or shows a
 * context menu; getAvailableActions builds that menu and handleButtonAction runs the chosen entry.
 * Downloads go through loadDocumentFile, which allows only one request at a time through
 * loadSubscription. For uploads, pickFileForDocument stores the target in pendingDocument before
 * the picker opens, and onFileSelected uses it, turning images into a one-page PDF first.
 */
package com.zenberel.delivery.ui.profile.quarantine

import android.Manifest
import android.app.Activity
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.print.PrintAttributes
import android.print.pdf.PrintedPdfDocument
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import br.delivery.R
import com.karumi.dexter.Dexter
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.injection.QuarantineRepository
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository
import com.zenberel.delivery.model.user.requisites.structure.FileRequisite
import com.zenberel.delivery.quarantine.data.local.QuarantineDocumentRequisitesException
import com.zenberel.delivery.ui.profile.ProfileActivity
import com.zenberel.delivery.ui.profile.ProfileTabFragment
import com.zenberel.utils.BitmapUtils2
import com.zenberel.utils.CircleTransformation
import com.zenberel.utils.PicassoFactory
import com.zenberel.utils.file_picker.FilePickerUtils
import com.zenberel.utils.file_picker.FileSelectedListener
import app.appconfig.AppConfigRepository
import app.core.RxSchedulers
import app.core.di.RegionProvider
import app.di.locale.TranslatedResources
import app.di.locale.TranslationResolver
import app.di.repository.TranslationsSource
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import app.core.base.logging.Logger
import java.io.File
import java.io.FileOutputStream
import org.json.JSONObject
import ru.mibetec.base.formatter.phone.local.PhoneFormatBase
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView
import ru.mibetec.base.ui.alerts.DProgressDialog
import ru.mibetec.base.ui.alerts.showContextMenu
import ru.mibetec.base.ui.alerts.showFragmentAlert
import ru.mibetec.base.ui.bottom_panel.SingleChoiceLayout
import ru.mibetec.base.utils.DelayedProgressTransformer
import ru.mibetec.base.utils.StringValue
import ru.mibetec.model.analytics.screens.ProfileIdCardScreen
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.courier.local.models.Photo
import ru.mibetec.model.courier.local.models.Quarantine

class QuarantineFragment : ProfileTabFragment(), FileSelectedListener {

  companion object {
    @JvmStatic
    fun newInstance(): QuarantineFragment {
      return QuarantineFragment()
    }

    /**
     * Key under which pendingDocument is saved as a JSON string, so an upload target survives
     * fragment recreation.
     */
    private const val ARG_LOAD_DOCUMENT = "args.document"
    /**
     * MIME types offered to the picker when the client config allows image documents; otherwise
     * pickFileForDocument offers PDF only.
     */
    private val allowedMimeTypes = listOf("image/jpeg", "image/jpg", "image/png", "application/pdf")
  }

  lateinit var quarantineDocumentsProvider: QuarantineRepository
  lateinit var regionProvider: RegionProvider
  lateinit var country: Country
  lateinit var translations: TranslationsSource
  lateinit var appConfigProviderContract: AppConfigRepository
  lateinit var phoneUtils: PhoneFormatBase
  lateinit var profileSettingsProviderContract: ProfileSettingsRepository

  /**
   * The upload document the file picker was opened for. pickFileForDocument sets it, onViewCreated
   * restores it, and onFileSelected reads it and then clears it, so a picker result arriving after
   * recreation still knows its target.
   */
  private var pendingDocument: Quarantine.Document.Upload? = null
  /**
   * Non-null while a download is running. loadDocumentFile ignores new requests until doFinally
   * resets it to null, and onStop disposes it.
   */
  private var loadSubscription: Disposable? = null

  private val profileScreen = ProfileActivity.ProfileScreen.COURIER_INFO
  /**
   * Lazy because requireContext() only works once the fragment is attached.
   */
  private val resourceWrapper: TranslationResolver by lazy { TranslatedResources(requireContext(), resources, translations) }
  private val tabName = "Quarantine Tab"

  override fun getProfileScreen() = profileScreen

  override val screen: Screen = ProfileIdCardScreen
  override val isTabVisible = true

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return inflater.inflate(R.layout.quarantine_fragment, container, false)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // When no upload is pending the stored value is null, and onViewCreated then leaves
    // pendingDocument null.
    outState.putString(ARG_LOAD_DOCUMENT, pendingDocument?.toJson()?.toString())
  }

  override fun onStop() {
    super.onStop()
    // Disposing also fires the doFinally in loadDocumentFile, which clears loadSubscription so a
    // later download can start.
    loadSubscription?.dispose()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // If the saved JSON parses into a document that is not an Upload, the safe cast drops it and
    // pendingDocument stays null.
    pendingDocument = savedInstanceState?.getString(ARG_LOAD_DOCUMENT)?.let {
      Quarantine.Document.parseDocument(JSONObject(it))
    } as? Quarantine.Document.Upload
  }

  override fun refreshData() {
    super.refreshData()
    courier?.update()
  }

  override fun updateViews() {
    // Nothing is filled in until a courier is available.
    val courier = courier ?: return
    val courierModel = courier.model
    // For RU the full name is joined as surname, name, middle name, skipping null parts; surname
    // "A", name "B" and a null middle name give "A B".
    requireView().findViewById<TextView>(ViewIds.quarantineCourierName).text = if (country == Country.RU) {
      listOfNotNull(courierModel.surname, courierModel.name, courierModel.middleName).joinToString(" ")
    } else {
      courierModel.displayName
    }
    requireView().findViewById<TextView>(ViewIds.quarantineCourierId).text = "ID-" + courierModel.id
    requireView().findViewById<TextView>(ViewIds.quarantineRegion).text = regionProvider.getCurrentRegion().name
    requireView().findViewById<TextView>(ViewIds.quarantineCourierPhone).text = phoneUtils.formatDisplay(courierModel.phone)

    // The service phone and email labels are only overwritten when the resource string is
    // non-blank; otherwise the layout's own text stays.
    val servicePhone = requireContext().getString(R.string.quarantine_service_phone_value)
    if (servicePhone.isNotBlank()) {
      requireView().findViewById<TextView>(ViewIds.quarantineServicePhone).text = servicePhone
    }
    val serviceEmail = requireContext().getString(R.string.quarantine_service_email_value)
    if (serviceEmail.isNotBlank()) {
      requireView().findViewById<TextView>(ViewIds.quarantineServiceEmail).text = serviceEmail
    }

    // A 10-character passport number is split after the fourth character, so "1234567890" becomes
    // "1234 567890". Any other length is shown unchanged, and a null number clears the field.
    val passport = courierModel.passportNumber?.let { number ->
      if (number.length == 10) {
          number.substring(0, 4) + " " + number.substring(4)
      } else {
        number
      }
    }
    requireView().findViewById<TextView>(ViewIds.quarantineStreet).text = passport

    // The photo loads only when a face photo URL exists; otherwise the image view keeps what it
    // already shows.
    if (courierModel.getPhotoUrl(Photo.Type.FACE) != null) {
      PicassoFactory.createPicasso(context).load(Uri.parse(courier.model.getPhotoUrl(Photo.Type.FACE)))
        .transform(CircleTransformation())
        .into(requireView().findViewById<ImageView>(ViewIds.quarantineCourierPhoto))
    }

    // The quarantine's own description takes priority. The generic explanation string is used when
    // the quarantine or its description is null.
    requireView().findViewById<TextView>(ViewIds.quarantineExplanation).text = courierModel.quarantine?.description
      ?: requireContext().getString(R.string.quarantine_explanation)

    showDocumentButtons(courierModel.quarantineDocuments.orEmpty())
  }

  /**
   * Entries of the per-document context menu, each holding title, icon and text colour resources;
   * toChoiceItem turns them into menu items.
   */
  private sealed class DocumentAction(
    @StringRes val titleResId: Int,
    @DrawableRes val imageResId: Int,
    @ColorRes val colorResId: Int
  ) {

    object ShowAction : DocumentAction(
      R.string.quarantine_document_action_show,
      R.drawable.ic_quarantine_open,
      R.color.text_primary,
    )

    object DownloadAction : DocumentAction(
      R.string.quarantine_document_action_download,
      R.drawable.ic_quarantine_download,
      R.color.text_primary,
    )

    data class Upload(val document: Quarantine.Document.Upload) : DocumentAction(
      R.string.quarantine_document_action_upload_again,
      R.drawable.ic_quarantine_upload,
      R.color.text_primary,
    )

    object CancelAction : DocumentAction(
      R.string.cancel,
      R.drawable.ic_shape_stub,
      R.color.error,
    )
  }

  /**
   * What a tap on a document row does: open the action menu, or go straight to the file picker.
   */
  private sealed class ContextualAction {
    data class ShowContextualMenu(val document: Quarantine.Document) : ContextualAction()
    data class UploadDocument(val document: Quarantine.Document.Upload) : ContextualAction()
  }

  private fun showDocumentButtons(quarantineDocuments: List<Quarantine.Document>) {
    val panelContent = requireView().findViewById<LinearLayout>(ViewIds.quarantineDocumentsContainer)
    // Rows are rebuilt from scratch on every updateViews call, so repeated refreshes never stack
    // up duplicate rows.
    panelContent.removeAllViews()

    quarantineDocuments.forEach { document ->
      val buttonContent: ContextualAction = when (document) {
        is Quarantine.Document.Simple -> {
          ContextualAction.ShowContextualMenu(document)
        }
        is Quarantine.Document.Upload -> {
          // Simple documents always get the menu. Upload documents go straight to upload only
          // while the courier has no value for their requisite.
          val userDocument = courier?.model?.getRequisiteValue(document.requisite)
          if (userDocument == null) {
            // иначе Прикрепите
            ContextualAction.UploadDocument(document)
          } else {
            // если прикреплено, то меню
            ContextualAction.ShowContextualMenu(document)
          }
        }
      }
      // Rows that start an upload show an upload icon with text; all others show a "more" icon
      // that opens the menu.
      val content = QuarantineDocumentView(
        requireContext(),
        document.title,
        if (buttonContent is ContextualAction.UploadDocument) {
          QuarantineDocumentView.DocumentStyle.Text(R.drawable.ic_quarantine_upload_shaped, resourceWrapper.getString(R.string.quarantine_document_action_upload))
        } else {
          QuarantineDocumentView.DocumentStyle.Icon(R.drawable.ic_more)
        }
      )
      content.setOnClickListener {
        onContextualActionSelected(buttonContent)
      }
      panelContent.addView(content, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }
  }

  private fun getAvailableActions(document: Quarantine.Document): List<DocumentAction> {
    // Re-upload is offered only for upload documents whose requisite the courier can still edit.
    // Every other document gets download, show and cancel.
    if (document is Quarantine.Document.Upload && courier?.model?.isFieldEditable(document.requisite) == true) {
      return listOf(
        DocumentAction.Upload(document),
        DocumentAction.DownloadAction,
        DocumentAction.ShowAction,
        DocumentAction.CancelAction,
      )
    }
    return listOf(
      DocumentAction.DownloadAction,
      DocumentAction.ShowAction,
      DocumentAction.CancelAction,
    )
  }

  private fun handleButtonAction(document: Quarantine.Document, buttonContent: DocumentAction) {
    when (buttonContent) {
      is DocumentAction.Upload -> {
        pickFileForDocument(buttonContent.document)
      }
      is DocumentAction.DownloadAction -> {
        // Saving needs write-storage permission first, and the action runs only once
        // StoragePermissionListener reports it granted. The loaded file then goes to
        // DownloadDocumentFragment, which is added over this fragment's root with a back-stack
        // entry so Back removes it.
        requestStoragePermission {
          loadDocumentFile(document) { file ->
            childFragmentManager
              .beginTransaction()
              .add(R.id.quarantineFragmentRoot, DownloadDocumentFragment.newInstance(file))
              .addToBackStack(null)
              .commit()
          }
        }
      }
      is DocumentAction.ShowAction -> {
        // Showing skips the permission request and opens the loaded file straight away.
        loadDocumentFile(document) { file ->
          PdfDocumentOpener.openDocument(requireContext(), file)
        }
      }
      is DocumentAction.CancelAction -> {
        // noop
      }
    }
  }

  private fun onContextualActionSelected(contextualAction: ContextualAction) {
    when (contextualAction) {
      is ContextualAction.ShowContextualMenu -> {
        showDocumentContextMenu(contextualAction.document, getAvailableActions(contextualAction.document))
      }
      is ContextualAction.UploadDocument -> {
        pickFileForDocument(contextualAction.document)
      }
    }
  }

  private fun requestStoragePermission(action: () -> Unit) {
    // onSameThread makes Dexter deliver the listener callbacks on the calling thread.
    Dexter.withActivity(context as Activity)
      .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
      .withListener(StoragePermissionListener(action, this))
      .onSameThread()
      .check()
  }

  private fun pickFileForDocument(document: Quarantine.Document.Upload) {
    // Also guards the direct-upload path from document rows, which does not check editability
    // itself.
    if (courier?.model?.isFieldEditable(document.requisite) != true) {
      return
    }

    // Stored before the picker opens, because the chosen file arrives later through
    // onFileSelected.
    pendingDocument = document

    val allowedFileTypes = if (appConfigProviderContract.clientConfig.allowsImageDocuments()) {
      allowedMimeTypes
    } else {
      listOf("application/pdf")
    }
    FilePickerUtils.launchFilePicker(this, allowedFileTypes)
  }

  private fun loadDocumentFile(document: Quarantine.Document, onReady: (File) -> Unit) {
    // A second tap while a download is running is ignored, not queued.
    if (loadSubscription != null) {
      return
    }

    // Results are delivered on the main scheduler so that onReady and the error dialog can touch
    // views.
    loadSubscription = quarantineDocumentsProvider.downloadDocument(document)
      .observeOn(RxSchedulers.mainScheduler)
      .compose(DelayedProgressTransformer<File>(requireContext()))
      .doFinally {
        loadSubscription = null
      }
      .subscribe({ onReady(it) }) {
        // если файл все же докачался, используем его
        val documentFile = quarantineDocumentsProvider.getDocumentFile(document)
        // On error, a file that already exists locally with non-zero length is still used. A
        // missing or empty file shows the error dialog instead.
        if (documentFile.exists() && documentFile.length() > 0) {
          onReady(documentFile)
        } else {
          showDownloadError(it)
        }
      }
  }

  private fun showDownloadError(error: Throwable) {
    val builder = AlertBuilder()
    builder.setMessage(R.string.quarantine_download_failed)
    builder.setPositiveButton(R.string.ok, null)

    // Requisite errors replace the generic message. Missing requisites are listed one per line,
    // with a button that opens the settings screen. If none are missing, the unapproved requisites
    // are listed and the plain OK button stays.
    if (error is QuarantineDocumentRequisitesException) {
      if (error.missingRequisites.isNotEmpty()) {
        val requisites = error.missingRequisites.map { resourceWrapper.getString(it.readableDescription) }.joinToString("\n")
        builder.setMessage(resourceWrapper.getStringNamed(R.string.quarantine_requisites_required, mapOf("requisites" to requisites)))
        builder.setPositiveButton(resourceWrapper.getString(R.string.quarantine_requisites_fill_in_button)) { _, _ ->
          (requireActivity() as ProfileActivity).showSettings()
        }
      } else {
        val requisites = error.unapprovedRequisites.map { resourceWrapper.getString(it.readableDescription) }.joinToString("\n")
        builder.setMessage(resourceWrapper.getStringNamed(R.string.quarantine_requisites_waiting_for_approval, mapOf("requisites" to requisites)))
      }
    }

    AlertDialogView(context, builder.build()).show()
  }

  private fun showDocumentContextMenu(document: Quarantine.Document, buttons: List<DocumentAction>) {
    val title = document.title
    showContextMenu(
      title,
      buttons.map { it.toChoiceItem() }
    ) { which ->
      val action = buttons[which]
      handleButtonAction(document, action)
    }
  }

  private fun DocumentAction.toChoiceItem(): SingleChoiceLayout.Item {
    return SingleChoiceLayout.Item(
      iconResId = this.imageResId,
      bgResId = if (this is DocumentAction.CancelAction) 0 else R.drawable.bg_shape_oval,
      text = StringValue.Raw(
        resourceWrapper.getString(this@toChoiceItem.titleResId),
      ),
      textColorRes = this.colorResId
    )
  }

  override fun onFileSelected(file: File) {
    // A picker result with no pending document is ignored.
    val document = pendingDocument ?: return
    // The extension check ignores case, so "SCAN.PDF" is uploaded as is. JPEG or PNG files are
    // first rendered into a PDF on the background scheduler.
    val completable = if (file.extension.equals("pdf", ignoreCase = true)) {
      // если PDF, загружаем его как есть
      uploadDocumentRequisite(document, file)
    } else {
      // если иная подерживаемая картинка, конвертируем в PDF, который будет загружен
      Single.fromCallable { renderDocumentToPdf(document, requireContext().cacheDir, file) }
        .subscribeOn(RxSchedulers.backgroundScheduler)
        .flatMapCompletable { uploadDocumentRequisite(document, it) }
        .doFinally {
          // когда эта операция закончена, удаляем сгенерированный PDF
          File(requireContext().cacheDir, document.fileName).delete()
        }
    }

    // The dialog is dismissed in doFinally on success, failure and dispose.
    val progressDialog = DProgressDialog.showDefault(requireContext())
    // Cleared at once so a second picker result cannot reuse the same target.
    pendingDocument = null

    val disposable = completable
      .observeOn(RxSchedulers.mainScheduler)
      .doFinally { progressDialog.dismiss() }
      .subscribe({
        showFragmentAlert(
          message = getString(R.string.profile_upload_complete),
        )
      }) {
        showFragmentAlert(
          message = getString(R.string.upload_photo_failure),
        )
        Logger.error("QuarantineFragment", "upload of $document failed", it)
      }
    disposable.bindDisposable()
  }

  private fun uploadDocumentRequisite(documentMeta: Quarantine.Document.Upload, file: File): Completable {
    // The requisite is always declared as PDF, since images are converted before this call.
    return profileSettingsProviderContract.saveFileRequisite(
      FileRequisite(documentMeta.requisite, 0, 0, 0, listOf("application/pdf")),
      file,
    )
  }

  private fun renderDocumentToPdf(document: Quarantine.Document, cacheDir: File, imageFile: File): File {
    val imageBitmap = BitmapUtils2.decodeRotated(imageFile)
    // The page size takes the bitmap's pixel width and height as its dimensions and has no
    // margins, so the image fills exactly one page.
    val printAttributes = PrintAttributes.Builder()
      .setMediaSize(
        PrintAttributes.MediaSize(
          document.code, "android", imageBitmap.width, imageBitmap.height
        )
      )
      .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
      .build()
    val printedPdfDocument = PrintedPdfDocument(requireContext(), printAttributes)
    val page = printedPdfDocument.startPage(0)
    val paint = Paint().apply { isAntiAlias = true }
    // A null source rectangle draws the whole bitmap, scaled to fill the page canvas.
    page.canvas.drawBitmap(
      imageBitmap,
      null,
      Rect(0, 0, page.canvas.width, page.canvas.height),
      paint
    )
    printedPdfDocument.finishPage(page)

    // Written to cacheDir under the document's fileName, the same path that onFileSelected deletes
    // once the upload finishes.
    val pdfFile = File(cacheDir, document.fileName)
    val outputStream = FileOutputStream(pdfFile)
    outputStream.use { printedPdfDocument.writeTo(it) }

    // Closed only after writeTo, because the document's content must be written out before it is
    // closed.
    printedPdfDocument.close()

    return pdfFile
  }
}
