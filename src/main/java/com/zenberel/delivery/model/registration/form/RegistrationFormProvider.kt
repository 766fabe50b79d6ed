/*
 * Builds the courier registration form for the provider's country, saves a draft of it on the
 * device and hands the current version to observers. A form is put together from country-specific
 * lists of header, text, spacer and field blocks. applyDynamicFields then shows or hides the
 * tagged groups based on the server config and the chosen transport type. observeStructure
 * restores the draft once on a background thread and pushes it into a BehaviorSubject.
 * submitStructure turns the fields into a RegistrationRequestBuilder, saves text and booleans to
 * SharedPreferences and saves images and files to a private directory. restoreForm reverses that
 * mapping by parameter name, and submitForm erases both stores and publishes a new empty form.
 */
package com.zenberel.delivery.model.registration.form

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import br.delivery.R
import com.zenberel.delivery.model.module.InPaymentDetailsRequirements
import com.zenberel.delivery.model.module.RegistrationConfig
import com.zenberel.delivery.model.profile.requisites.MalaysiaRequisites
import com.zenberel.delivery.model.registration.ParamType
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.RegistrationRequestBuilder
import com.zenberel.delivery.model.registration.form.items.decor.HeaderDecor
import com.zenberel.delivery.model.registration.form.items.decor.SpacerDecor
import com.zenberel.delivery.model.registration.form.items.decor.TextDecor
import com.zenberel.delivery.model.registration.form.items.fields.AccountStatusPhotoField
import com.zenberel.delivery.model.registration.form.items.fields.AddressConfirmationBackPhotoField
import com.zenberel.delivery.model.registration.form.items.fields.AddressConfirmationFrontPhotoField
import com.zenberel.delivery.model.registration.form.items.fields.AddressConfirmationPhotoField
import com.zenberel.delivery.model.registration.form.items.fields.AddressField
import com.zenberel.delivery.model.registration.form.items.fields.BankAccountNumberField
import com.zenberel.delivery.model.registration.form.items.fields.BankAccountStatementBackPhotoField
import com.zenberel.delivery.model.registration.form.items.fields.BankAccountStatementFrontPhotoField
import com.zenberel.delivery.model.registration.form.items.fields.BankDetailsField
import com.zenberel.delivery.model.registration.form.items.fields.BicField
import com.zenberel.delivery.model.registration.form.items.fields.BirthDateField
import com.zenberel.delivery.model.registration.form.items.fields.BooleanRequisiteField
import com.zenberel.delivery.model.registration.form.items.fields.BrRegistrationPhotoField
import com.zenberel.delivery.model.registration.form.items.fields.BrRegistrationPlateField
import com.zenberel.delivery.model.registration.form.items.fields.CitizenshipField
import com.zenberel.delivery.model.registration.form.items.fields.CityAddressField
import com.zenberel.delivery.model.registration.form.items.fields.ClabeNumberField
import com.zenberel.delivery.model.registration.form.items.fields.CriminalRecordFileField
import com.zenberel.delivery.model.registration.form.items.fields.CurpNumberField
import com.zenberel.delivery.model.registration.form.items.fields.BankAccountNumberField2
import com.zenberel.delivery.model.registration.form.items.fields.DrivingLicenseFrontPhotoField
import com.zenberel.delivery.model.registration.form.items.fields.DrivingLicenseNumberField
import com.zenberel.delivery.model.registration.form.items.fields.DrivingLicensePhotoField
import com.zenberel.delivery.model.registration.form.items.fields.EmailField
import com.zenberel.delivery.model.registration.form.items.fields.FacePhotoField
import com.zenberel.delivery.model.registration.form.items.fields.HasBicycleField
import com.zenberel.delivery.model.registration.form.items.fields.IbanNumberField
import com.zenberel.delivery.model.registration.form.items.fields.IdCardBackPhotoField
import com.zenberel.delivery.model.registration.form.items.fields.IdCardFrontPhotoField
import com.zenberel.delivery.model.registration.form.items.fields.IdCardNumberField
import com.zenberel.delivery.model.registration.form.items.fields.IfscNumberField
import com.zenberel.delivery.model.registration.form.items.fields.LegalCertificatePhotoField
import com.zenberel.delivery.model.registration.form.items.fields.LegalEntityField
import com.zenberel.delivery.model.registration.form.items.fields.MiddleNameField
import com.zenberel.delivery.model.registration.form.items.fields.MotherNameField
import com.zenberel.delivery.model.registration.form.items.fields.NameField
import com.zenberel.delivery.model.registration.form.items.fields.NbiClearancePhotoField
import com.zenberel.delivery.model.registration.form.items.fields.PanCardPhotoField
import com.zenberel.delivery.model.registration.form.items.fields.PassportPhoto1Field
import com.zenberel.delivery.model.registration.form.items.fields.PassportPhoto2Field
import com.zenberel.delivery.model.registration.form.items.fields.PreferredEmploymentTypeField
import com.zenberel.delivery.model.registration.form.items.fields.PromoCodeField
import com.zenberel.delivery.model.registration.form.items.fields.ProvinceField
import com.zenberel.delivery.model.registration.form.items.fields.RegionField
import com.zenberel.delivery.model.registration.form.items.fields.RequisiteTextField
import com.zenberel.delivery.model.registration.form.items.fields.ResidentialAddressPdfField
import com.zenberel.delivery.model.registration.form.items.fields.StreetField
import com.zenberel.delivery.model.registration.form.items.fields.SurnameField
import com.zenberel.delivery.model.registration.form.items.fields.SurnameSuffixField
import com.zenberel.delivery.model.registration.form.items.fields.TaxIdNumberBrazilField
import com.zenberel.delivery.model.registration.form.items.fields.TaxIdNumberField
import com.zenberel.delivery.model.registration.form.items.fields.TaxIdNumberLegalField
import com.zenberel.delivery.model.registration.form.items.fields.TaxPlateRecordField
import com.zenberel.delivery.model.registration.form.items.fields.TransportTypeField
import com.zenberel.delivery.model.registration.form.items.fields.TurkishWorkingTypeField
import com.zenberel.delivery.model.registration.form.items.fields.VehicleRegistrationPlateField
import com.zenberel.delivery.model.registration.form.items.fields.VoterIdCardFrontPhotoField
import com.zenberel.delivery.model.registration.form.structure.FormBlock
import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import com.zenberel.delivery.model.registration.form.structure.RegistrationImageField
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import app.core.BaseApplication
import app.core.RxSchedulers
import app.core.base.logging.Logger
import app.appconfig.AppConfigRepository
import app.core.di.RegionProvider
import app.ui.di.VehicleProviderContract
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.UUID
import ru.mibetec.base.model.base.NetworkResource
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.utils.consumeDisposable

/**
 * The lint suppression covers the synchronous commit() calls. Those calls run inside Completables
 * and a Single that subscribe on RxSchedulers.backgroundScheduler, so the blocking write stays off
 * the caller's thread.
 */
@SuppressLint("ApplySharedPref")
class RegistrationFormProvider(
    private val abTestingProviderContract: RegistrationConfig,
    private val appConfigProvider: AppConfigRepository,
    private val vehicleProviderContract: VehicleProviderContract,
    private val regionProviderContract: RegionProvider,
    override val country: Country
) : RegistrationFormProviderContract
{
    // The preferences file holds one entry per saved RegistrationParam plus KEY_CURRENT_STEP.
    // restoreForm skips any key whose name does not match a RegistrationParam.paramName, which is
    // how it skips the step key.
    companion object {
        private const val STORAGE_NAME = "registration_form_state"
        private const val KEY_CURRENT_STEP = "currentStep"
        private const val FORM_DATA_DIR = "registration_form_data"
    }

    // Ensures the draft is restored only once. Nothing in this class sets it back to null, so
    // later observeStructure calls never reload from storage.
    private var subscription: Disposable? = null
    // Holds the latest published form and replays it to new subscribers. It stays empty, and
    // structure returns null, until the first restore or submitForm publishes a form.
    private val formSubject: BehaviorSubject<RegistrationForm> = BehaviorSubject.create()

    // Each new client config snapshot is delivered on the main scheduler and reapplies the dynamic
    // groups to the current form. Kotlin runs initializers in declaration order, so formSubject,
    // declared above, already exists when this subscription is made.
    init {
        appConfigProvider
            .clientConfigResource
            .observe()
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe { onAppConfigChanged(it) }
            .consumeDisposable()
    }

    // Opened lazily, so the preferences file is first touched by restore, write or clear. All
    // three run on the background scheduler.
    private val keyValueStorage: SharedPreferences by lazy {
        BaseApplication.appContext.getSharedPreferences(STORAGE_NAME, Context.MODE_PRIVATE)
    }

    // All image and file values of the draft live here under UUID-based names. writeFormToStorage
    // creates the directory and clearStoredState deletes it.
    private val formDataDir = File(BaseApplication.appContext.filesDir, FORM_DATA_DIR)

    override val structure: RegistrationForm?
        get() = formSubject.value

    // The first call starts restoreForm in the background and publishes its result. If several
    // calls arrive before the restore finishes, they all wait on the same subject, and no second
    // restore starts.
    override fun observeStructure(): Single<RegistrationForm> {
        if (subscription == null) {
            subscription = Single.fromCallable { restoreForm() }
                .subscribeOn(RxSchedulers.backgroundScheduler)
                .subscribe { form: RegistrationForm -> publishForm(form) }
        }
        // If the subject already holds a form, this completes at once with it. Otherwise it
        // completes with the form the restore publishes next.
        return formSubject.firstOrError()
    }

    // Storage is wiped before the empty form is published, so a later observer that reads
    // structure or the preferences never sees the old draft next to the new form. The publish
    // happens on the background thread.
    override fun submitForm(): Completable {
        return Completable
            .fromAction {
                clearStoredState()
                formSubject.onNext(createEmptyForm())
            }
            .subscribeOn(RxSchedulers.backgroundScheduler)
    }

    // Only persists the given form. formSubject is not updated, so structure keeps returning
    // whatever was last published.
    override fun submitStructure(form: RegistrationForm): Completable {
        return Completable
            .fromAction { writeFormToStorage(form) }
            .subscribeOn(RxSchedulers.backgroundScheduler)
    }

    // The snapshot's contents are not read. The current form is simply re-evaluated against
    // appConfigProvider.serverConfig. Before the first publish, structure is null and nothing
    // happens.
    private fun onAppConfigChanged(snapshot: NetworkResource.Snapshot<*>) {
        structure?.let { applyDynamicFields(it) }
    }

    private fun publishForm(form: RegistrationForm) {
        formSubject.onNext(form)
    }

    // deleteRecursively removes the directory itself as well as its files, which is why
    // writeFormToStorage calls mkdirs before writing again.
    private fun clearStoredState() {
        // Step 1: key-value cache
        keyValueStorage.edit().clear().commit()

        // Step 2: files
        formDataDir.deleteRecursively()
    }

    // Phone and code are carried in form.title and form.subtitle under the PHONE and CODE params.
    // restoreForm reads them back into the same two properties.
    private fun writeFormToStorage(form: RegistrationForm) {
        val requestBuilder = RegistrationRequestBuilder()
        requestBuilder.addParam(RegistrationParam.PHONE, form.title)
        requestBuilder.addParam(RegistrationParam.CODE, form.subtitle)
        // Only RegistrationField blocks contribute values. Header, text and spacer decor blocks
        // are skipped by the filter.
        form.steps.forEach { step ->
            step.blocks.filterIsInstance<RegistrationField>().forEach {
                it.writeToRequest(requestBuilder)
            }
        }
        // The directory may never have been created, or may have been removed by clearStoredState,
        // and the FileOutputStream calls below need it to exist.
        formDataDir.mkdirs()
        // Only FILE values count as files to keep. IMAGE values are Bitmaps and are re-encoded to
        // new PNGs on every save.
        val files = requestBuilder.params
            .filterKeys { it.paramType == ParamType.FILE }
            .values
            .map { it as File }
        // Removes every stored file that no FILE param refers to by name. For example, if the
        // directory holds an old photo PNG and a PDF still referenced by a FILE param, the PNG is
        // deleted, the PDF stays, and the photo is rewritten below under a new name.
        formDataDir.listFiles()?.forEach { file ->
            if (files.none { it.name == file.name }) {
                file.delete()
            }
        }
        // Step 1: key-value cache
        val currentEditor = keyValueStorage.edit()
        // The step is saved by index. restoreForm falls back to the first step when no step has
        // this index.
        currentEditor.putInt(KEY_CURRENT_STEP, form.currentStep.index)
        // The editor is not cleared first, so keys absent from this request keep whatever value an
        // earlier save left. Each type is stored as the preference type that restoreForm casts it
        // back to.
        requestBuilder.params.entries.forEach { (key, value) ->
            when (key.paramType) {
                ParamType.TEXT -> currentEditor.putString(key.paramName, value as String)
                // Only the generated file name is stored. loadBitmap resolves it against
                // formDataDir again on restore.
                ParamType.IMAGE -> {
                    val file = saveBitmapToFile(value as Bitmap)
                    currentEditor.putString(key.paramName, file.name)
                }
                // Files already inside formDataDir are reused rather than copied. A restored FILE
                // param therefore keeps the same name on every later save.
                ParamType.FILE -> {
                    val copiedFile = this.copyFileIntoDir(value as File)
                    currentEditor.putString(key.paramName, copiedFile.name)
                }
                ParamType.BOOLEAN -> currentEditor.putBoolean(key.paramName, value as Boolean)
            }
        }
        // commit() blocks until the preferences are written, which is acceptable here because this
        // method runs on the background scheduler.
        currentEditor.commit()
    }

    // A random UUID name avoids clashes with existing files in the directory. PNG is lossless, so
    // the quality argument of 100 does not change the output.
    private fun saveBitmapToFile(bitmap: Bitmap): File {
        val newName = UUID.randomUUID().toString()
        val file = File(formDataDir, "$newName.png")
        FileOutputStream(file).use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        return file
    }

    // Returns the same File when its parent path equals formDataDir's absolute path. Otherwise it
    // copies the bytes to a new UUID name that keeps the original extension, so for example
    // scan.pdf becomes a UUID name ending in .pdf.
    private fun copyFileIntoDir(file: File): File {
        // check if file is stored in the internal dir already
        if (file.parentFile?.absolutePath == formDataDir.absolutePath) {
            return file
        }
        val newName = UUID.randomUUID().toString()
        val newFile = File(formDataDir, newName + "." + file.extension)
        FileOutputStream(newFile).use { output ->
            FileInputStream(file).use { input ->
                val buffer = ByteArray(8192)
                // Copies in 8192-byte chunks until read reports no more bytes (-1 at end of
                // stream). A 20000-byte file is copied as 8192, 8192 and 3616 bytes.
                while (true) {
                    val read = input.read(buffer)
                    if (read <= 0) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
            }
        }
        return newFile
    }

    // BitmapFactory returns null for a missing or undecodable file, and the non-null return type
    // turns that into an exception. In restoreForm, that exception lands in the catch, so the
    // remaining preference entries are not restored.
    private fun loadBitmap(filename: String): Bitmap {
        val file = File(formDataDir, filename)
        return BitmapFactory.decodeFile(file.absolutePath)
    }

    // Only builds the path. The file is not checked for existence, so a FILE param can be restored
    // pointing at a file that was deleted.
    private fun getFormFile(filename: String): File {
        return File(formDataDir, filename)
    }

    // Picks the block layout by country and passes it to RegistrationForm.create as several lists:
    // RU passes four, the other countries two or three. Every branch's form then goes through
    // applyDynamicFields before it is returned.
    private fun createEmptyForm(): RegistrationForm {
        // Local resource ids: the TR branch uses the first two and the ID branch uses pdTitle.
        val workingTypeTitle = R.string.profile_working_type_section_title
        val taxRecordPlateTitle = R.string.profile_tax_plate_section_title
        val pdTitle = R.string.bank_account_title
        val form = when (country) {
            // The citizenship, citizenship_everyone and citizenship_domestic tags are set here,
            // but applyDynamicFields only toggles the promo and has_bicycle groups, so no code in
            // this class changes their visibility.
            Country.RU -> RegistrationForm.create(
                regionGroup() + listOf(
                    HeaderDecor(R.string.profile_fio),
                    SurnameField(icon = R.drawable.icon_person),
                    NameField(icon = 0),
                    MiddleNameField(),
                    HeaderDecor(R.string.profile_passport_birthday_hint),
                    BirthDateField(minAge = 14, isRequired = true),
                    HeaderDecor(R.string.profile_email),
                    EmailField()
                ),
                tagGroup(
                    "citizenship",
                    listOf(
                        HeaderDecor(R.string.profile_citizenship),
                        CitizenshipField()
                    )
                ) + tagGroup(
                    "citizenship_everyone",
                    listOf(
                        HeaderDecor(R.string.passport_photo_title),
                        TextDecor(R.string.passport_what_for_desription),
                        PassportPhoto1Field(),
                        PassportPhoto2Field(isRequired = true)
                    )
                ) + tagGroup(
                    "citizenship_domestic",
                    listOf(
                        HeaderDecor(R.string.bank_info),
                        TextDecor(R.string.bank_info_message),
                        TextDecor(R.string.bank_account_warning),
                        TextDecor(R.string.bank_account_notice),
                        BicField(),
                        BankAccountNumberField2(),
                        TextDecor(R.string.profile_bank_account_sberbank_hint)
                    )
                ),
                listOf(
                    HeaderDecor(
                        R.string.profile_face_photo,
                        displayStyle = HeaderDecor.HeaderDecorDisplayStyle.WITHOUT_MARGIN
                    ),
                    FacePhotoField(
                        hint = 0,
                        isRequired = false,
                        displayStyle = RegistrationImageField.ImageFieldDisplayStyle.LARGE_CENTERED
                    ),
                ),
                listOf(
                    HeaderDecor(R.string.profile_transport),
                    TransportTypeField {
                        // Each change of transport type reapplies the dynamic groups to the
                        // published form. This keeps the has_bicycle group and the HasBicycleField
                        // value in step with the selection.
                        structure?.let { applyDynamicFields(it) }
                    }
                ) + tagGroup(
                    "has_bicycle",
                    listOf(
                        HeaderDecor(R.string.profile_has_bicycle, isRequired = true),
                        HasBicycleField()
                    )
                ) + listOf(
                    HeaderDecor(R.string.profile_preferred_employment_type, isRequired = true),
                    PreferredEmploymentTypeField()
                ) + tagGroup(
                    "promo",
                    listOf(
                        HeaderDecor(R.string.input_promo_code_registration_header),
                        PromoCodeField()
                    )
                )
            )
            // The payment section comes from paymentDetailsItems and can be empty, depending on
            // the config's requirement setting.
            Country.IN -> RegistrationForm.create(
                regionGroup() + listOf(
                    HeaderDecor(R.string.profile_fio),
                    NameField(),
                    SurnameField(),
                    HeaderDecor(R.string.profile_face_photo),
                    FacePhotoField(),
                    HeaderDecor(R.string.profile_preferred_employment_type, isRequired = true),
                    PreferredEmploymentTypeField()
                ) + paymentDetailsItems(),

                listOf(
                    HeaderDecor(R.string.profile_address),
                    AddressConfirmationFrontPhotoField(),
                    AddressConfirmationBackPhotoField(),
                    HeaderDecor(R.string.profile_passport),
                    PanCardPhotoField()
                ) + tagGroup(
                    "promo",
                    listOf(
                        HeaderDecor(R.string.input_promo_code_registration_header),
                        PromoCodeField()
                    )
                )
            )
            // Bank details here are required and limited by maxLength = 20.
            Country.ID -> RegistrationForm.create(
                regionGroup() +listOf(
                    HeaderDecor(R.string.profile_fio),
                    NameField(),
                    SpacerDecor(24),
                    EmailField(),
                    HeaderDecor(R.string.profile_face_photo),
                    FacePhotoField()
                ),
                listOf(
                    HeaderDecor(R.string.profile_passport),
                    IdCardNumberField(),
                    IdCardFrontPhotoField(),
                    HeaderDecor(pdTitle),
                    BankDetailsField(isRequired = true, maxLength = 20)
                ),
                listOf(
                    HeaderDecor(R.string.profile_transport),
                    TransportTypeField(),
                    HeaderDecor(R.string.driving_license_title),
                    DrivingLicenseFrontPhotoField()
                ) + tagGroup(
                    "promo", listOf(
                        HeaderDecor(R.string.input_promo_code_registration_header), PromoCodeField()
                    )
                )
            )
            // The address is a single AddressField, and vehicle data is a registration plate field
            // under the transport block.
            Country.VN -> RegistrationForm.create(
                regionGroup() +listOf(
                    HeaderDecor(R.string.profile_fio),
                    NameField(),
                    SurnameField(),
                    HeaderDecor(R.string.birth_date),
                    BirthDateField(18),
                    HeaderDecor(R.string.profile_face_photo),
                    FacePhotoField()
                ),
                listOf(
                    HeaderDecor(R.string.profile_passport),
                    IdCardNumberField(),
                    IdCardFrontPhotoField(),
                    IdCardBackPhotoField(),
                    HeaderDecor(R.string.profile_address),
                    AddressField()
                ),
                listOf(
                    HeaderDecor(R.string.profile_transport),
                    TransportTypeField(),
                    HeaderDecor(R.string.profile_vehicle_data_plate_hint),
                    VehicleRegistrationPlateField()
                ) + tagGroup(
                    "promo", listOf(
                        HeaderDecor(R.string.input_promo_code_registration_header), PromoCodeField()
                    )
                )
            )
            // reqs is only a short alias. PassportNumberField, defined at the bottom of this
            // class, also writes its value as DRIVING_LICENSE_NUMBER.
            Country.MY -> {
                val reqs = MalaysiaRequisites
                RegistrationForm.create(
                    regionGroup() +listOf(
                        HeaderDecor(R.string.profile_fio),
                        NameField(),
                        SpacerDecor(24),
                        EmailField(false),
                        HeaderDecor(R.string.profile_face_photo),
                        FacePhotoField()
                    ),
                    listOf(
                        HeaderDecor(R.string.profile_passport),
                        PassportNumberField(),
                        IdCardFrontPhotoField(),
                        HeaderDecor(R.string.bank_account_title),
                        BankDetailsField(true, isBankAccountHolderNameUsed = false, maxLength = 20),
                        HeaderDecor(R.string.registration_bank_details_3rd_header),
                        RequisiteTextField(reqs.primaryTextRequisite),
                        RequisiteTextField(reqs.secondaryTextRequisite),
                        BooleanRequisiteField(reqs.flagRequisite)
                    ),
                    listOf(
                        HeaderDecor(R.string.profile_transport),
                        TransportTypeField(),
                        HeaderDecor(R.string.driving_license_title),
                        DrivingLicenseFrontPhotoField()
                    ) + tagGroup(
                        "promo", listOf(
                            HeaderDecor(R.string.input_promo_code_registration_header),
                            PromoCodeField()
                        )
                    )
                )
            }
            // MiddleNameField is required in this branch, unlike RU, and the address is split into
            // province, city and street fields.
            Country.PH -> {
                RegistrationForm.create(
                    regionGroup() +listOf(
                        HeaderDecor(R.string.profile_fio),
                        NameField(),
                        MiddleNameField(isRequired = true),
                        SurnameField(),
                        SurnameSuffixField(),
                        SpacerDecor(24),
                        EmailField(),
                        HeaderDecor(R.string.profile_face_photo),
                        FacePhotoField()
                    ),
                    listOf(
                        HeaderDecor(R.string.nbi_clearance_block_title),
                        NbiClearancePhotoField(),
                        HeaderDecor(R.string.profile_inn),
                        TaxIdNumberField(3, mask = "*********"),
                        HeaderDecor(R.string.profile_address),
                        ProvinceField(),
                        CityAddressField(),
                        StreetField()
                    ),
                    listOf(
                        HeaderDecor(R.string.profile_transport),
                        TransportTypeField(),
                        HeaderDecor(R.string.driving_license_title),
                        DrivingLicenseNumberField(mask = "A00\u201300\u2013000000"),
                        DrivingLicenseFrontPhotoField()
                    ) + tagGroup(
                        "promo", listOf(
                            HeaderDecor(R.string.input_promo_code_registration_header),
                            PromoCodeField()
                        )
                    )
                )
            }
            // BankDetailsField is built with both the account number and the holder name disabled.
            // ClabeNumberField, AccountStatusPhotoField and LegalEntityField follow in the same
            // group.
            Country.MX -> {
                RegistrationForm.create(
                    regionGroup() +listOf(
                        HeaderDecor(R.string.profile_fio),
                        NameField(),
                        SurnameField(),
                        MotherNameField(),
                        SpacerDecor(24),
                        EmailField(),
                        HeaderDecor(R.string.profile_face_photo),
                        FacePhotoField()
                        ),
                    listOf(
                        HeaderDecor(R.string.profile_identity_document),
                        CurpNumberField(),
                        VoterIdCardFrontPhotoField(),
                        HeaderDecor(R.string.fiscale_data),
                        TaxIdNumberField(hint = R.string.profile_rfc_tax_code_hint),
                        TextDecor(R.string.profile_cif_file_extended_description),
                        HeaderDecor(R.string.bank_account_title),
                        BankDetailsField(true, isBankAccountNumberUsed = false, isBankAccountHolderNameUsed = false),
                        ClabeNumberField(mask = "000000000000000000"),
                        AccountStatusPhotoField(),
                        LegalEntityField()
                    ),
                    listOf(
                        HeaderDecor(R.string.profile_transport),
                        TransportTypeField()
                    )
                    + tagGroup(
                        "promo", listOf(
                            HeaderDecor(R.string.input_promo_code_registration_header),
                            PromoCodeField()
                        )
                    )
                )
            }
            // Most document photos here allow picking from the gallery, and the back of the bank
            // account statement is optional.
            Country.BR -> {
                RegistrationForm.create(
                    regionGroup() +listOf(
                        HeaderDecor(R.string.profile_fio),
                        NameField(),
                        SurnameField(),
                        SpacerDecor(24),
                        EmailField(),
                        HeaderDecor(R.string.profile_face_photo),
                        FacePhotoField()
                    ),
                    listOf(
                        HeaderDecor(R.string.profile_inn),
                        TaxIdNumberBrazilField(mask = "000.000.000-00"),
                        TaxIdNumberLegalField(mask = "00.000.000/0000-00"),
                        HeaderDecor(R.string.profile_passport),
                        IdCardFrontPhotoField(isGalleryAllowed = true),
                        IdCardBackPhotoField(isGalleryAllowed = true),
                        HeaderDecor(R.string.profile_vehicle_data_section_title),
                        BrRegistrationPlateField(),
                        BrRegistrationPhotoField(),
                        HeaderDecor(R.string.address_confirmation_title),
                        AddressConfirmationPhotoField(isGalleryAllowed = true),
                        HeaderDecor(R.string.legal_entity_header),
                        LegalCertificatePhotoField(R.string.company_certificate, 0, true),
                        HeaderDecor(R.string.bank_account_statement_description),
                        BankAccountStatementFrontPhotoField(isGalleryAllowed = true),
                        BankAccountStatementBackPhotoField(isGalleryAllowed = true, isRequired = false)
                    ),
                    listOf(
                        HeaderDecor(R.string.profile_transport),
                        TransportTypeField()
                    ) + tagGroup(
                        "promo", listOf(
                            HeaderDecor(R.string.input_promo_code_registration_header),
                            PromoCodeField()
                        )
                    )
                )
            }
            // The turkish_tax_plate_record group is tagged but not toggled by applyDynamicFields.
            // Its visibility is therefore left to code outside this class.
            Country.TR -> {
                RegistrationForm.create(
                    regionGroup() +listOf(
                        HeaderDecor(R.string.profile_fio),
                        NameField(),
                        SurnameField(),
                        SpacerDecor(24),
                        EmailField(),
                        HeaderDecor(R.string.profile_face_photo),
                        FacePhotoField()
                    ),
                    listOf(
                        HeaderDecor(R.string.profile_passport),
                        IdCardNumberField(inputType = 3, requisiteMask = "00000000000"),
                        HeaderDecor(R.string.iban_number_title),
                        IbanNumberField(
                            mask = "TR00 0000 0000 0000 0000 0000 00",
                            digits = "TR0123456789 "
                        ),
                        HeaderDecor(R.string.profile_criminal_record_title),
                        CriminalRecordFileField(),
                        HeaderDecor(R.string.profile_residence_document_title),
                        ResidentialAddressPdfField()
                    ),
                    listOf(
                        HeaderDecor(R.string.profile_transport),
                        TransportTypeField(),
                        HeaderDecor(workingTypeTitle),
                        TurkishWorkingTypeField(),
                        TextDecor(R.string.profile_working_type_description),
                    ) + tagGroup(
                        "turkish_tax_plate_record",
                        listOf(
                            HeaderDecor(taxRecordPlateTitle),
                            TaxPlateRecordField()
                        )
                    ) + listOf(
                        HeaderDecor(R.string.driving_license_title),
                        DrivingLicensePhotoField(),
                    ) + tagGroup(
                        "promo", listOf(
                            HeaderDecor(R.string.input_promo_code_registration_header),
                            PromoCodeField()
                        )
                    ),
                )
            }
            // Both ID card photos reuse the passport photo titles and allow the gallery, and bank
            // details are optional.
            Country.KR -> {
                RegistrationForm.create(
                    regionGroup() +listOf(
                        HeaderDecor(R.string.profile_fio),
                        NameField(),
                        SurnameField(),
                        HeaderDecor(R.string.profile_email),
                        EmailField(),
                        TextDecor(R.string.registration_email_description),
                        HeaderDecor(R.string.birth_date),
                        BirthDateField(19),
                        HeaderDecor(R.string.profile_face_photo),
                        FacePhotoField(),
                    ),
                    listOf(
                        HeaderDecor(R.string.profile_passport),
                        IdCardFrontPhotoField(title = R.string.registration_passport_photo_first, isGalleryAllowed = true),
                        IdCardBackPhotoField(title = R.string.registration_passport_photo_second, isGalleryAllowed = true),
                        HeaderDecor(R.string.bank_account_title),
                        BankDetailsField(isRequired = false)
                    ) + tagGroup(
                        "promo", listOf(
                            HeaderDecor(R.string.input_promo_code_registration_header),
                            PromoCodeField()
                        )
                    )
                )
            }
        }
        // Applied here so that a fresh form already has its promo and bicycle groups set from the
        // current config. restoreForm applies it again after saved values are read.
        applyDynamicFields(form)
        return form
    }

    // MANDATORY gives a header and two required fields, and OPTIONAL gives the same three blocks
    // with isRequired false. Any other value returns an empty list, so the IN form then has no
    // payment section.
    private fun paymentDetailsItems(): List<FormBlock> {
        val requirements = abTestingProviderContract.inPaymentDetailsRequirements
        val isRequired = requirements == InPaymentDetailsRequirements.MANDATORY
        return when (requirements) {
            InPaymentDetailsRequirements.MANDATORY, InPaymentDetailsRequirements.OPTIONAL -> {
                listOf(
                    HeaderDecor(R.string.profile_payment_details, isRequired = isRequired),
                    BankAccountNumberField(required = isRequired),
                    IfscNumberField(required = isRequired)
                )
            }
            else -> emptyList()
        }
    }

    // Each call returns new block instances, so every form gets its own region field. The field
    // receives regionProviderContract's lookup as a function reference.
    private fun regionGroup(): List<FormBlock> {
        return listOf(
            HeaderDecor(R.string.registration_header_region, isRequired = true),
            RegionField(null, regionProviderContract::findRegionById)
        )
    }
    /*
     * Utility functions
     */

    private fun tagGroup(tag: String, list: List<FormBlock>): List<FormBlock> {
        // Tags the given blocks in place and returns the same list. setControlGroupVisible later
        // finds them by this tag, and a block tagged twice keeps only the last tag.
        list.forEach { it.controlGroup = tag }
        return list
    }

    // Collects every recognised preference into a request builder, builds an empty form, then lets
    // each field read its value back. Any exception while reading is logged, and the form is built
    // from whatever was collected before it.
    private fun restoreForm(): RegistrationForm {
        val requestBuilder = RegistrationRequestBuilder()
        try {
            keyValueStorage.all.entries.forEach { (key, value) ->
                val param = RegistrationParam.values().firstOrNull {
                    it.paramName == key
                }
                param?.let {
                    // Each cast mirrors how writeFormToStorage stored that type. IMAGE and FILE
                    // entries hold a file name inside formDataDir.
                    val restoredValue: Any = when (it.paramType) {
                        ParamType.TEXT -> value as String
                        ParamType.IMAGE -> loadBitmap(value as String)
                        ParamType.FILE -> getFormFile(value as String)
                        ParamType.BOOLEAN -> value as Boolean
                    }
                    requestBuilder.addParam(it, restoredValue)
                }
            }
        } catch (e: Exception) {
            Logger.error("Failed to restore registration state", e)
        }
        // -1 is the default when no step was saved. If no step has the saved index, the first step
        // is used.
        val currentStepIndex = keyValueStorage.getInt(KEY_CURRENT_STEP, -1)
        val form = createEmptyForm()
        form.currentStep = form.steps.firstOrNull {
            it.index == currentStepIndex
        } ?: form.steps.first()
        // Safe casts turn a missing PHONE or CODE into null rather than throwing.
        form.title = requestBuilder.getParam(RegistrationParam.PHONE) as? String
        form.subtitle = requestBuilder.getParam(RegistrationParam.CODE) as? String

        // Fields whose param was not restored read from a builder that lacks it, so what they end
        // up with depends on each field's readFromRequest.
        form.steps.forEach { step ->
            step.blocks.filterIsInstance<RegistrationField>().forEach {
                it.readFromRequest(requestBuilder)
            }
        }
        // Runs after the fields are filled so that the restored transport type decides the
        // has_bicycle group.
        applyDynamicFields(form)
        return form
    }

    // The promo group follows the referral program flag. The bicycle group is shown only when the
    // selected transport type is a walk type, and in every other case HasBicycleField is reset to
    // false. For example, with no transport chosen, typeCode is null, no type matches, isWalkType
    // is false, the answer is cleared and the group is hidden.
    private fun applyDynamicFields(form: RegistrationForm) {
        form.setControlGroupVisible("promo", appConfigProvider.serverConfig.isReferralProgramEnabled)
        val typeCode = form.findField(TransportTypeField::class.java)?.transportTypeCode
        // The null check inside the predicate ensures that a missing code never matches a type.
        val type = vehicleProviderContract.getTransportTypes().firstOrNull { typeCode != null && it.code == typeCode }

        val isWalkType = type?.isWalkType() ?: false

        form.findField(HasBicycleField::class.java)?.let {
            // Keeps the user's answer only for walk types, so a hidden group never carries a true
            // value into the saved request.
            it.hasBicycle = if (isWalkType) it.hasBicycle else false
        }
        form.setControlGroupVisible("has_bicycle", isWalkType)
    }

    /*
     * Fields
     */

    class PassportNumberField : IdCardNumberField(
        inputType = 3,
        hint = R.string.profile_passport_number_hint,
        requisiteMask = "000000-00-0000"
    ) {
        /**
         * Writes the parent's params first, then adds the same value again under
         * RegistrationParam.DRIVING_LICENSE_NUMBER.
         */
        override fun writeToRequest(requestBuilder: RegistrationRequestBuilder) {
            super.writeToRequest(requestBuilder)
            requestBuilder.addParam(RegistrationParam.DRIVING_LICENSE_NUMBER, value)
        }
    }

}
