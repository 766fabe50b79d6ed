/*
 * Builds the list of profile settings sections a courier sees for one country, and saves edited
 * requisites back to the server. getSections returns one fixed list chosen by the constructor's
 * country. Each section pairs display resources with blocks bound to requisite objects, and most
 * carry a visible lambda that checks either the courier's requisite visibility or a client config
 * flag. The save methods turn a typed value into a key/value map, a JPEG byte array or a PDF part.
 * They run the blocking upload on the network scheduler only when the returned Completable is
 * subscribed. On success they pass the returned JSON to the CourierWrapper captured when the save
 * was requested.
 */
package com.zenberel.delivery.model.profile_settings

import android.graphics.Bitmap
import br.delivery.R
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.CourierWrapper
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
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsAddressRussia
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsBackpackBlock
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsBankCard
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsBankDetailsRussia
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsBankSelector
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsDefaultNavigator
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsDesctiptionText
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsDriversLicenseRussia
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsFullNameField
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsHasBicycle
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsInstructionLink
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsPassportRussia
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsRecommender
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsRegion
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsSberbankCodRussia
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsSelfEmploymentBlock
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsTransportType
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsVehicles
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBoolField
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsFileField
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsPhotoField
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsSection
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsTextField
import com.zenberel.delivery.model.server.ApiClient
import com.zenberel.delivery.model.server.HttpRequest
import com.zenberel.delivery.model.user.requisites.structure.BooleanRequisite
import com.zenberel.delivery.model.user.requisites.structure.FileRequisite
import com.zenberel.delivery.model.user.requisites.structure.OptionsListRequisite
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite
import com.zenberel.delivery.model.user.requisites.structure.Requisite
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite
import app.core.RxSchedulers
import io.reactivex.Completable
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.network.legacy_error.LegacyApiException
import ru.mibetec.model.appconfig.server.local.KnownInstructionType
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.NoSuchElementException

/**
 * The country fixes which branch getSections returns. The manager is read only for the Russian
 * self-employment title; the save methods fetch the courier through
 * AuthorizationManager.getInstance() instead.
 */
class ProfileSettingsProvider(
    private val country: Country,
    private val manager: AuthorizationManager
) : ProfileSettingsRepository {

    /**
     * These are renamed pass-throughs to CourierWrapper's own checks, and the spread forwards the
     * vararg array unchanged. The All form is used only by the Russian address section, where both
     * requisites must be visible. Every other section uses the Any form, so one visible requisite
     * is enough to show the whole section.
     */
    private fun CourierWrapper.isRequisitesAllVisible(vararg requisite: Requisite) =
        areAllRequisitesVisible(*requisite)

    /**
     * Every call site in this class passes at least one requisite, so the empty-array behaviour of
     * areAnyRequisitesVisible is never reached from here.
     */
    private fun CourierWrapper.isRequisitesAnyVisible(vararg requisite: Requisite) =
        areAnyRequisitesVisible(*requisite)

    /**
     * RU, IN, TR, BR, ID and PH use this section; KR, MX, VN and MY do not. The two recommender
     * blocks differ only by the index passed, 0 and 1. There is no visible lambda, so whether the
     * section appears comes from the section default, while showForAllStatuses is set explicitly.
     */
    private fun recommendersSection() = ProfileSettingsSection(
        id = R.id.section_id_recommenders,
        title = R.string.profile_recommenders,
        icon = R.drawable.ic_star_outlined,
        blocks = listOf(
            ProfileSettingsDesctiptionText("recommenders_description", R.string.profile_recommenders_description),
            ProfileSettingsRecommender(0),
            ProfileSettingsRecommender(1)
        ),
        showForAllStatuses = true
    )

    /**
     * Every country includes this section. RU places it after its transport section, and every
     * other country places it first. It passes an explanation string but no visible lambda and no
     * showForAllStatuses argument, so both come from ProfileSettingsSection's defaults.
     */
    private fun defaultNavigatorSection() = ProfileSettingsSection(
        id = R.id.section_id_default_navigator,
        title = R.string.profile_section_navigator,
        explanation = R.string.default_navigator_profile,
        icon = R.drawable.ic_map_outlined,
        blocks = listOf(
            ProfileSettingsDefaultNavigator()
        )
    )

    /**
     * Every country calls this. Only MX passes a title, the contact information string; the rest
     * keep the default email title. Running inside CommonRequisites makes the unqualified email
     * name CommonRequisites.email for the description key, the text field and the visibility check
     * alike.
     */
    private fun emailSection(title: Int = R.string.profile_email) = CommonRequisites.run {
        // The description block reuses email.key as its own identifier, so it is tied to the same
        // key string as the field below it. The section shows as soon as the email requisite is
        // visible.
        ProfileSettingsSection(
            id = R.id.section_id_email,
            title = title,
            icon = R.drawable.ic_email_outlined,
            blocks = listOf(
                ProfileSettingsDesctiptionText(email.key, R.string.profile_section_email_hint),
                ProfileSettingsTextField(email)
            ),
            visible = { wrapper, _, _ ->
                wrapper.isRequisitesAnyVisible(email)
            },
            showForAllStatuses = true
        )
    }

    /**
     * The vararg order is the order handed to ProfileSettingsFullNameField, and callers differ. RU
     * passes first, last, middle. MX passes last, first, middle, and PH passes last, middle,
     * first, second last. The rest pass last then first. The photo always comes from
     * CommonRequisites.photo. The section shows if any name requisite or the photo is visible, so
     * a visible photo alone is enough.
     */
    private fun fullNameSection(vararg requisites: TextRequisite) =
        ProfileSettingsSection(
            id = R.id.section_id_full_name,
            title = R.string.profile_section_personal,
            icon = R.drawable.ic_address_book_outlined,
            blocks = listOf(
                ProfileSettingsFullNameField(*requisites),
                ProfileSettingsPhotoField(CommonRequisites.photo)
            ),
            visible = { wrapper, _, _ ->
                wrapper.isRequisitesAnyVisible(*requisites) ||
                    wrapper.isRequisitesAnyVisible(CommonRequisites.photo)
            },
            showForAllStatuses = true
        )

    /**
     * KR, BR and MX use this bare section, which holds only the type picker and has no visible
     * lambda. The other countries build their own transport section under the same id, adding
     * vehicle fields and sometimes a visibility check.
     */
    private fun transportSection() = ProfileSettingsSection(
        id = R.id.section_id_transport_type,
        title = R.string.profile_transport,
        icon = R.drawable.ic_car_outlined,
        blocks = listOf(
            ProfileSettingsTransportType()
        )
    )

    /**
     * In every country except RU this is the last section. In RU the backpack, Sberbank COD and
     * VKontakte sections follow it.
     */
    private fun regionSection() = ProfileSettingsSection(
        id = R.id.section_id_region,
        title = R.string.profile_change_region_title,
        icon = R.drawable.ic_globe_outlined,
        blocks = listOf(
            ProfileSettingsRegion()
        )
    )

    // region of requisite management
    override fun saveBooleanRequisite(requisite: BooleanRequisite, value: Boolean): Completable {
        // Booleans are sent as strings through the same map upload as text requisites; for
        // example, saving true for a key produces key to "1", and false produces key to "0".
        val requisites = mapOf(requisite.key to if (value) "1" else "0")
        return saveRequisites(requisites)
    }

    override fun saveOptionsListRequisite(requisite: OptionsListRequisite, index: Int): Completable {
        // The selected position is sent as its decimal string, so index 2 becomes "2". No range
        // check happens here: whatever integer arrives is sent, for example -1 becomes "-1".
        val requisites = mapOf(requisite.key to index.toString())
        return saveRequisites(requisites)
    }

    /**
     * The courier is fetched when this method is called, not on subscription. If none is logged
     * in, the !! throws NullPointerException straight to the caller instead of signalling onError.
     * The upload itself starts only when the Completable is subscribed, so nothing is sent if it
     * never is.
     */
    override fun saveFileRequisite(requisite: FileRequisite, file: File): Completable {
        val wrapper = AuthorizationManager.getInstance().courier!!
        // Any exception from the helper, including LegacyApiException for a server-reported error,
        // reaches the subscriber as onError. Without observeOn, completion is also delivered on
        // the network scheduler's thread.
        return Completable.fromCallable {
            uploadFileRequisite(file, requisite, wrapper)
        }.subscribeOn(RxSchedulers.networkScheduler)
    }

    /**
     * This follows the same pattern as file uploads: the courier is read eagerly, while
     * compression and upload are deferred. The bitmap is compressed inside the callable on the
     * network scheduler, so the caller must keep it usable until the Completable has run.
     */
    override fun savePhotoRequisite(requisite: PhotoRequisite, photo: Bitmap): Completable {
        val wrapper = AuthorizationManager.getInstance().courier!!
        return Completable.fromCallable {
            uploadPhotoRequisite(photo, requisite, wrapper)
        }.subscribeOn(RxSchedulers.networkScheduler)
    }

    override fun saveRequisites(requisites: Map<String, String>): Completable {
        // The empty map is rejected before the courier lookup, as an error signal rather than a
        // thrown exception. So an empty map with no logged-in courier still reports
        // NoSuchElementException to the subscriber, not a NullPointerException to the caller.
        if (requisites.isEmpty()) return Completable.error(NoSuchElementException())
        // Boolean and options-list saves arrive here as one-entry maps, so they share this courier
        // lookup and a single CHANGE_PROFILE request.
        val wrapper = AuthorizationManager.getInstance().courier!!
        return Completable.fromCallable {
            uploadRequisitesMap(requisites, wrapper)
        }.subscribeOn(RxSchedulers.networkScheduler)
    }

    /**
     * A new list is built on every call, so the result reflects the courier state only at that
     * moment wherever a value is read outside the visible lambdas. The when has no else branch, so
     * a new Country value needs its own branch here. Each branch opens CommonRequisites.run and
     * nests country objects inside it, so an unqualified requisite name resolves to the innermost
     * receiver that declares it.
     */
    override fun getSections(): List<ProfileSettingsSection> = when (country) {
        // Russia has the longest list. It alone adds self-employment, SNILS, bank card, backpack,
        // Sberbank COD and VKontakte sections. It uses Russia-specific composite blocks for
        // passport, address, driver's license and bank details rather than plain text and photo
        // fields.
        Country.RU -> CommonRequisites.run {
            // Both receivers are active, with RussianProfileRequisites innermost. A name declared
            // by both objects therefore resolves to the Russian one, including firstName, lastName
            // and middleName if it declares them.
            RussianProfileRequisites.run {
                // The first section's title is fixed while this list is built. It becomes
                // tab_self_employed only if the courier, its model and its self-employment status
                // are all present and isSelfEmployed() returns true; any null in that chain
                // compares unequal to true and selects profile_settings_self_employment.
                // Self-employment, bank card, backpack and Sberbank COD visibility depend only on
                // client config flags. The address section needs both requisites visible, and the
                // transport section has no visible lambda.
                listOf(
                    ProfileSettingsSection(
                        id = R.id.section_id_self_employment,
                        title = if (manager.courier?.model?.selfEmployedStatus?.isSelfEmployed() == true)
                            R.string.tab_self_employed else R.string.profile_settings_self_employment,
                        explanation = R.string.tab_self_employed,
                        icon = R.drawable.ic_crown_outlined,
                        blocks = listOf(ProfileSettingsSelfEmploymentBlock()),
                        visible = { _, _, clientConfig -> clientConfig.isSelfEmploymentEnabled },
                        topMargin = true,
                        iconColorId = R.color.background_back
                    ),
                    fullNameSection(firstName, lastName, middleName),
                    ProfileSettingsSection(
                        id = R.id.section_id_passport,
                        title = R.string.profile_passport,
                        icon = R.drawable.ic_address_book_outlined,
                        blocks = listOf(
                            ProfileSettingsDesctiptionText(
                                "passport_description", R.string.passport_what_for_desription
                            ),
                            ProfileSettingsPassportRussia(),
                            ProfileSettingsPhotoField(passportFirstPage, isHiddenWhenNotEditable = true),
                            ProfileSettingsPhotoField(passportSecondPage, isHiddenWhenNotEditable = true),
                            ProfileSettingsInstructionLink(
                                "passport_instruction",
                                R.string.how_to_make_good_photo,
                                R.string.how_to_make_good_photo,
                                type = KnownInstructionType.HOW_TO_MAKE_PHOTO
                            )
                        ),
                        visible = { wrapper, _, _ ->
                            wrapper.isRequisitesAnyVisible(
                                passportNumber,
                                passportIssuer,
                                passportIssueDate,
                                passportPostalCode,
                                passportFirstPage,
                                birthDate,
                                passportSecondPage,
                                passportRegistration
                            )
                        },
                        showForAllStatuses = true
                    ),
                    ProfileSettingsSection(
                        id = R.id.section_id_address,
                        title = R.string.profile_address,
                        icon = R.drawable.ic_address_book_outlined,
                        blocks = listOf(
                            ProfileSettingsAddressRussia()
                        ),
                        visible = { wrapper, _, _ ->
                            wrapper.isRequisitesAllVisible(
                                residentialAddress,
                                postalCode
                            )
                        },
                        showForAllStatuses = true
                    ),
                    ProfileSettingsSection(
                        id = R.id.section_id_snils,
                        title = R.string.profile_snils,
                        icon = R.drawable.ic_address_book_outlined,
                        blocks = listOf(
                            ProfileSettingsDesctiptionText("snils_description", R.string.profile_snils_desc),
                            ProfileSettingsTextField(snils),
                            ProfileSettingsPhotoField(snilsPhoto),
                            ProfileSettingsInstructionLink(
                                "snils_instruction",
                                R.string.how_to_get_snils_alert_title,
                                R.string.how_to_get_snils,
                                type = KnownInstructionType.HOW_TO_GET_SNILS
                            )
                        ),
                        visible = { wrapper, _, _ ->
                            wrapper.isRequisitesAnyVisible(
                                snilsPhoto,
                                snils
                            )
                        },
                        showForAllStatuses = true
                    ),
                    ProfileSettingsSection(
                        id = R.id.section_id_tax_id,
                        title = R.string.profile_inn,
                        icon = R.drawable.ic_address_book_outlined,
                        blocks = listOf(
                            ProfileSettingsTextField(inn),
                            ProfileSettingsPhotoField(innPhoto),
                            ProfileSettingsInstructionLink(
                                "inn_instruction",
                                R.string.how_to_get_inn_alert_title,
                                R.string.how_to_get_inn,
                                type = KnownInstructionType.HOW_TO_GET_INN
                            )
                        ),
                        visible = { wrapper, _, _ -> wrapper.isRequisitesAnyVisible(innPhoto, inn) },
                        showForAllStatuses = true
                    ),
                    ProfileSettingsSection(
                        id = R.id.section_id_transport_type,
                        title = R.string.profile_transport,
                        icon = R.drawable.ic_car_outlined,
                        blocks = listOf(
                            ProfileSettingsTransportType(),
                            ProfileSettingsHasBicycle(),
                            ProfileSettingsDriversLicenseRussia(),
                            ProfileSettingsVehicles()
                        )
                    ),
                    defaultNavigatorSection(),
                    ProfileSettingsSection(
                        id = R.id.section_id_bank_card,
                        title = R.string.profile_credit_card,
                        icon = R.drawable.ic_card_outlined,
                        blocks = listOf(
                            ProfileSettingsBankCard()
                        ),
                        visible = { _, _, clientConfig -> clientConfig.isBankCardEnabled }
                    ),
                    ProfileSettingsSection(
                        id = R.id.section_id_bank_details,
                        title = R.string.bank_info,
                        icon = R.drawable.ic_bank_account_number_outlined,
                        blocks = listOf(
                            ProfileSettingsBankDetailsRussia()
                        ),
                        visible = { wrapper, _, _ ->
                            wrapper.isRequisitesAnyVisible(
                                paysysId,
                                bic,
                                paysysAccount,
                                bankPayAcc,
                                ogrnPhoto,
                                ogrnNum
                            )
                        },
                        showForAllStatuses = true
                    ),
                    emailSection(),
                    recommendersSection(),
                    regionSection(),
                    ProfileSettingsSection(
                        id = R.id.section_id_backpack,
                        title = R.string.profile_section_backpack,
                        icon = R.drawable.ic_bag_outlined,
                        blocks = listOf(
                            ProfileSettingsBackpackBlock()
                        ),
                        visible = { _, _, clientConfig -> clientConfig.isBackpackEnabled },
                        topMargin = true
                    ),
                    ProfileSettingsSection(
                        id = R.id.section_id_sberbank_cod,
                        title = R.string.profile_sberbank_cod,
                        icon = R.drawable.ic_cod_outline,
                        blocks = listOf(
                            ProfileSettingsSberbankCodRussia()
                        ),
                        visible = { _, _, clientConfig -> clientConfig.isSberbankCodEnabled },
                        showForAllStatuses = true
                    ),
                    ProfileSettingsSection(
                        id = R.id.section_id_vkontakte,
                        title = R.string.profile_vkontakte_title,
                        icon = R.drawable.ic_vkontakte_outlined,
                        blocks = listOf(
                            ProfileSettingsTextField(vkProfileUrl),
                            ProfileSettingsDesctiptionText(
                                "vkontakte_description",
                                R.string.profile_vkontakte_id_description,
                                style = ProfileSettingsDesctiptionText.Style.SUBTITLE
                            )
                        ),
                        visible = { wrapper, _, _ ->
                            wrapper.isRequisitesAnyVisible(vkProfileUrl)
                        }
                    )
                )
            }
        }
        // Each section here gets its own IndiaRequisites.run, so that section's names resolve from
        // IndiaRequisites first. The full name section sits outside those blocks, so its lastName
        // and firstName resolve from CommonRequisites.
        Country.IN -> CommonRequisites.run {
            listOf(
                defaultNavigatorSection(),
                fullNameSection(lastName, firstName),
                IndiaRequisites.run {
                    // This PAN section reuses the profile_passport title and shows when either the
                    // PAN number or the PAN photo is visible.
                    ProfileSettingsSection(
                        id = R.id.section_id_pan_card,
                        title = R.string.profile_passport,
                        icon = R.drawable.ic_address_book_outlined,
                        blocks = listOf(
                            ProfileSettingsTextField(panNumber),
                            ProfileSettingsPhotoField(panPhoto)
                        ),
                        visible = { wrapper, _, _ -> wrapper.isRequisitesAnyVisible(panNumber, panPhoto) },
                        showForAllStatuses = true
                    )
                },
                IndiaRequisites.run {
                    // The address text and the front and back proof photos are separate
                    // requisites. Any one of the three being visible is enough to show the section
                    // with all three blocks.
                    ProfileSettingsSection(
                        id = R.id.section_id_proof_of_address,
                        title = R.string.profile_utility_bill,
                        icon = R.drawable.ic_address_book_outlined,
                        blocks = listOf(
                            ProfileSettingsTextField(address),
                            ProfileSettingsPhotoField(addressProofFront),
                            ProfileSettingsPhotoField(addressProofBack)
                        ),
                        visible = { wrapper, _, _ ->
                            wrapper.isRequisitesAnyVisible(
                                address,
                                addressProofFront,
                                addressProofBack
                            )
                        },
                        showForAllStatuses = true
                    )
                },
                IndiaRequisites.run {
                    // Unlike the shared transportSection, this section is gated by the vehicle
                    // requisites. If none of the number, front photo or back photo is visible, the
                    // transport type picker and vehicle list are hidden along with them.
                    ProfileSettingsSection(
                        id = R.id.section_id_transport_type,
                        title = R.string.profile_transport,
                        icon = R.drawable.ic_car_outlined,
                        blocks = listOf(
                            ProfileSettingsTransportType(),
                            ProfileSettingsTextField(vehicleNumber),
                            ProfileSettingsPhotoField(vehicleFrontPhoto),
                            ProfileSettingsPhotoField(vehicleBackPhoto),
                            ProfileSettingsVehicles()
                        ),
                        visible = { wrapper, _, _ ->
                            wrapper.isRequisitesAnyVisible(
                                vehicleNumber,
                                vehicleFrontPhoto,
                                vehicleBackPhoto
                            )
                        },
                        showForAllStatuses = true
                    )
                },
                recommendersSection(),
                emailSection(),
                IndiaRequisites.run {
                    // Both text fields pass "bank_details" as a second argument, as the bank text
                    // fields of KR, MX, ID and VN also do; Malaysia's bank fields pass no second
                    // argument.
                    ProfileSettingsSection(
                        id = R.id.section_id_bank_details,
                        title = R.string.profile_payment_details,
                        icon = R.drawable.ic_address_book_outlined,
                        blocks = listOf(
                            ProfileSettingsTextField(bankName, "bank_details"),
                            ProfileSettingsTextField(bankAccountNumber, "bank_details")
                        ),
                        visible = { wrapper, _, _ -> wrapper.isRequisitesAnyVisible(bankName, bankAccountNumber) },
                        showForAllStatuses = true
                    )
                },
                regionSection()
            )
        }
        // Korea has no recommenders section. Its ID number and address are plain text fields with
        // no photos, its transport section is the bare shared one, and its bank details add a
        // selector bound to bankId.
        Country.KR -> CommonRequisites.run {
            listOf(
                defaultNavigatorSection(),
                fullNameSection(lastName, firstName),
                KoreaRequisites.run {
                    // This section shows only when the idNumber requisite is visible, since it is
                    // the section's only block.
                    ProfileSettingsSection(
                        id = R.id.section_id_passport,
                        title = R.string.profile_passport,
                        icon = R.drawable.ic_address_book_outlined,
                        blocks = listOf(
                            ProfileSettingsTextField(idNumber)
                        ),
                        visible = { wrapper, _, _ ->
                            wrapper.isRequisitesAnyVisible(idNumber)
                        },
                        showForAllStatuses = true
                    )
                },
                KoreaRequisites.run {
                    // The lambda names KoreaRequisites.address explicitly, but it sits inside the
                    // same run block, so it checks the same requisite the text field above edits.
                    ProfileSettingsSection(
                        id = R.id.section_id_proof_of_address,
                        title = R.string.profile_utility_bill,
                        icon = R.drawable.ic_address_book_outlined,
                        blocks = listOf(
                            ProfileSettingsTextField(address)
                        ),
                        visible = { wrapper, _, _ ->
                            wrapper.isRequisitesAnyVisible(KoreaRequisites.address)
                        },
                        showForAllStatuses = true
                    )
                },
                emailSection(),
                transportSection(),
                KoreaRequisites.run {
                    // The blocks show the selector, then the account number, then the holder. The
                    // section appears if any one of those three requisites is visible.
                    ProfileSettingsSection(
                        id = R.id.section_id_bank_details,
                        title = R.string.bank_account_title,
                        icon = R.drawable.ic_address_book_outlined,
                        blocks = listOf(
                            ProfileSettingsBankSelector(bankId),
                            ProfileSettingsTextField(bankAccountNumber, "bank_details"),
                            ProfileSettingsTextField(bankAccountHolder, "bank_details")
                        ),
                        visible = { wrapper, _, _ ->
                            wrapper.isRequisitesAnyVisible(bankId, bankAccountHolder, bankAccountNumber)
                        },
                        showForAllStatuses = true
                    )
                },
                regionSection()
            )
        }
        // Every Turkish document requisite comes from ProfileDocumentRequisites. TR and MX are the
        // only countries using ProfileSettingsFileField: TR for its address, criminal record and
        // tax plate documents, and MX for its fiscal document.
        Country.TR -> CommonRequisites.run {
            listOf(
                defaultNavigatorSection(),
                fullNameSection(lastName, firstName),
                ProfileDocumentRequisites.run {
                    // The ID card text field is the section's only block, so its visibility alone
                    // decides the section.
                    ProfileSettingsSection(
                        id = R.id.section_id_id_card,
                        title = R.string.profile_passport,
                        icon = R.drawable.ic_address_book_outlined,
                        blocks = listOf(
                            ProfileSettingsTextField(idCardNumber)
                        ),
                        visible = { wrapper, _, _ ->
                            wrapper.isRequisitesAnyVisible(idCardNumber)
                        },
                        showForAllStatuses = true
                    )
                },
                ProfileDocumentRequisites.run {
                    // The address is both a text field and a PDF file field, and either one being
                    // visible shows the section.
                    ProfileSettingsSection(
                        id = R.id.section_id_address,
                        title = R.string.profile_address,
                        icon = R.drawable.ic_address_book_outlined,
                        blocks = listOf(
                            ProfileSettingsTextField(residentialAddress),
                            ProfileSettingsFileField(residentialAddressPdf)
                        ),
                        visible = { wrapper, _, _ ->
                            wrapper.isRequisitesAnyVisible(
                                residentialAddress,
                                residentialAddressPdf
                            )
                        },
                        showForAllStatuses = true
                    )
                },
                ProfileDocumentRequisites.run {
                    // The criminal record and tax plate sections pass no showForAllStatuses
                    // argument, unlike the ID, address and IBAN sections, so they follow the
                    // section default for courier statuses.
                    ProfileSettingsSection(
                        id = R.id.section_id_criminal_record,
                        title = R.string.profile_criminal_record_title,
                        icon = R.drawable.ic_address_book_outlined,
                        blocks = listOf(
                            ProfileSettingsFileField(criminalRecordPdf)
                        ),
                        visible = { wrapper, _, _ ->
                            wrapper.isRequisitesAnyVisible(criminalRecordPdf)
                        }
                    )
                },
                ProfileDocumentRequisites.run {
                    // The tax plate section holds just the one file field and shows only when that
                    // requisite is visible.
                    ProfileSettingsSection(
                        id = R.id.section_id_tax_plate,
                        title = R.string.profile_tax_plate_section_title,
                        icon = R.drawable.ic_address_book_outlined,
                        blocks = listOf(
                            ProfileSettingsFileField(taxPlateRecordPdf)
                        ),
                        visible = { wrapper, _, _ ->
                            wrapper.isRequisitesAnyVisible(taxPlateRecordPdf)
                        }
                    )
                },
                ProfileDocumentRequisites.run {
                    // The IBAN is a single text field and is shown for all statuses when visible.
                    ProfileSettingsSection(
                        id = R.id.section_id_iban,
                        title = R.string.iban_number_title,
                        icon = R.drawable.ic_address_book_outlined,
                        blocks = listOf(
                            ProfileSettingsTextField(ibanNumber)
                        ),
                        visible = { wrapper, _, _ ->
                            wrapper.isRequisitesAnyVisible(ibanNumber)
                        },
                        showForAllStatuses = true
                    )
                },
                emailSection(),
                ProfileDocumentRequisites.run {
                    // Turkey's transport section has no visible lambda and adds a driving license
                    // photo beside the type picker. Like Malaysia's transport section, it has no
                    // ProfileSettingsVehicles block.
                    ProfileSettingsSection(
                        id = R.id.section_id_transport_type,
                        title = R.string.profile_transport,
                        icon = R.drawable.ic_car_outlined,
                        blocks = listOf(
                            ProfileSettingsTransportType(),
                            ProfileSettingsPhotoField(drivingLicensePhoto)
                        )
                    )
                },
                recommendersSection(),
                regionSection()
            )
        }
        // Brazil's full name section resolves its names from CommonRequisites. The tax section
        // sits outside any BrazilRequisites.run, so cpf and cnpj are written with the object's
        // name.
        Country.BR -> CommonRequisites.run {
            listOf(
                defaultNavigatorSection(),
                fullNameSection(lastName, firstName),
                ProfileSettingsSection(
                    id = R.id.section_id_tax_id,
                    title = R.string.profile_inn,
                    icon = R.drawable.ic_address_book_outlined,
                    blocks = listOf(
                        ProfileSettingsTextField(BrazilRequisites.cpf),
                        ProfileSettingsTextField(BrazilRequisites.cnpj)
                    ),
                    visible = { wrapper, _, _ ->
                        wrapper.isRequisitesAnyVisible(BrazilRequisites.cpf, BrazilRequisites.cnpj)
                    },
                    showForAllStatuses = true
                ),
                BrazilRequisites.run {
                    // The address text and its proof photo are shown together whenever either
                    // requisite is visible.
                    ProfileSettingsSection(
                        id = R.id.section_id_address,
                        title = R.string.profile_utility_bill,
                        icon = R.drawable.ic_address_book_outlined,
                        blocks = listOf(
                            ProfileSettingsTextField(address),
                            ProfileSettingsPhotoField(addressProof)
                        ),
                        visible = { wrapper, _, _ ->
                            wrapper.isRequisitesAnyVisible(
                                address,
                                addressProof
                            )
                        },
                        showForAllStatuses = true
                    )
                },
                BrazilRequisites.run {
                    // The blocks are listed back photo first, then front. This section passes no
                    // showForAllStatuses, unlike Brazil's other requisite sections.
                    ProfileSettingsSection(
                        id = R.id.section_id_bank_details,
                        title = R.string.bank_account_statement_description,
                        icon = R.drawable.ic_address_book_outlined,
                        blocks = listOf(
                            ProfileSettingsPhotoField(bankStatementBack),
                            ProfileSettingsPhotoField(bankStatementFront)
                        ),
                        visible = { wrapper, _, _ ->
                            wrapper.isRequisitesAnyVisible(
                                bankStatementBack,
                                bankStatementFront
                            )
                        }
                    )
                },
                BrazilRequisites.run {
                    // The vehicle plate and vehicle document photo are gated together. The shared
                    // transport section that follows has no visibility check of its own.
                    ProfileSettingsSection(
                        id = R.id.section_id_vehicle_data,
                        title = R.string.profile_vehicle_data_section_title,
                        icon = R.drawable.ic_address_book_outlined,
                        blocks = listOf(
                            ProfileSettingsTextField(vehiclePlate),
                            ProfileSettingsPhotoField(vehicleDocumentPhoto)
                        ),
                        visible = { wrapper, _, _ ->
                            wrapper.isRequisitesAnyVisible(
                                vehiclePlate,
                                vehicleDocumentPhoto
                            )
                        },
                        showForAllStatuses = true
                    )
                },
                transportSection(),
                recommendersSection(),
                emailSection(),
                regionSection()
            )
        }
        // Mexico has no recommenders section. Its email section is titled as contact information,
        // and its bank and fiscal sections sit after the email section.
        Country.MX -> CommonRequisites.run {
            listOf(
                defaultNavigatorSection(),
                MexicoRequisites.run {
                    // This is wrapped in MexicoRequisites.run, so lastName, firstName and
                    // middleName resolve from MexicoRequisites first and fall back to
                    // CommonRequisites for any it does not declare.
                    fullNameSection(lastName, firstName, middleName)
                },
                MexicoRequisites.run {
                    // The voter ID number and photo stand in for the passport here, under the same
                    // profile_passport title.
                    ProfileSettingsSection(
                        id = R.id.section_id_voter_id,
                        title = R.string.profile_passport,
                        icon = R.drawable.ic_address_book_outlined,
                        blocks = listOf(
                            ProfileSettingsTextField(voterIdNumber),
                            ProfileSettingsPhotoField(voterIdPhoto)
                        ),
                        visible = { wrapper, _, _ ->
                            wrapper.isRequisitesAnyVisible(
                                voterIdNumber,
                                voterIdPhoto
                            )
                        },
                        showForAllStatuses = true
                    )
                },
                transportSection(),
                emailSection(R.string.profile_contact_information),
                MexicoRequisites.run {
                    // The bank selector, account number and statement photo are gated together,
                    // and any one of them being visible shows all three blocks.
                    ProfileSettingsSection(
                        id = R.id.section_id_bank_details,
                        title = R.string.pagos_data,
                        icon = R.drawable.ic_address_book_outlined,
                        blocks = listOf(
                            ProfileSettingsBankSelector(bankId),
                            ProfileSettingsTextField(bankAccountNumber, "bank_details"),
                            ProfileSettingsPhotoField(bankStatementPhoto)
                        ),
                        visible = { wrapper, _, _ ->
                            wrapper.isRequisitesAnyVisible(
                                bankId,
                                bankAccountNumber,
                                bankStatementPhoto
                            )
                        },
                        showForAllStatuses = true
                    )
                },
                MexicoRequisites.run {
                    // The fiscal ID text field and the fiscal document file field form the
                    // section, and either one being visible shows it.
                    ProfileSettingsSection(
                        id = R.id.section_id_fiscal_info,
                        title = R.string.fiscale_data,
                        icon = R.drawable.ic_address_book_outlined,
                        blocks = listOf(
                            ProfileSettingsTextField(fiscalId),
                            ProfileSettingsFileField(fiscalDocument)
                        ),
                        visible = { wrapper, _, _ ->
                            wrapper.isRequisitesAnyVisible(
                                fiscalId,
                                fiscalDocument
                            )
                        },
                        showForAllStatuses = true
                    )
                },
                regionSection()
            )
        }
        // Indonesia's transport section sits outside the country run block, so its requisites are
        // named with their objects; it passes no showForAllStatuses.
        Country.ID -> CommonRequisites.run {
            listOf(
                defaultNavigatorSection(),
                fullNameSection(lastName, firstName),
                IndonesiaRequisites.run {
                    // The NIK number and ID card photo are shown together whenever either is
                    // visible.
                    ProfileSettingsSection(
                        id = R.id.section_id_id_card,
                        title = R.string.profile_passport,
                        icon = R.drawable.ic_address_book_outlined,
                        blocks = listOf(
                            ProfileSettingsTextField(nikNumber),
                            ProfileSettingsPhotoField(idCardPhoto)
                        ),
                        visible = { wrapper, _, _ ->
                            wrapper.isRequisitesAnyVisible(nikNumber, idCardPhoto)
                        },
                        showForAllStatuses = true
                    )
                },
                IndonesiaRequisites.run {
                    // The address text and address photo share one visibility check.
                    ProfileSettingsSection(
                        id = R.id.section_id_address,
                        title = R.string.profile_address,
                        icon = R.drawable.ic_address_book_outlined,
                        blocks = listOf(
                            ProfileSettingsTextField(address),
                            ProfileSettingsPhotoField(addressPhoto)
                        ),
                        visible = { wrapper, _, _ ->
                            wrapper.isRequisitesAnyVisible(address, addressPhoto)
                        },
                        showForAllStatuses = true
                    )
                },
                ProfileSettingsSection(
                    id = R.id.section_id_transport_type,
                    title = R.string.profile_transport,
                    icon = R.drawable.ic_car_outlined,
                    blocks = listOf(
                        ProfileSettingsTransportType(),
                        ProfileSettingsPhotoField(IndonesiaRequisites.vehiclePhoto),
                        ProfileSettingsVehicles()
                    ),
                    visible = { wrapper, _, _ ->
                        wrapper.isRequisitesAnyVisible(
                            CommonRequisites.transport,
                            IndonesiaRequisites.vehiclePhoto
                        )
                    }
                ),
                IndonesiaRequisites.run {
                    // The blocks show the holder before the account number, while Korea shows the
                    // number first.
                    ProfileSettingsSection(
                        id = R.id.section_id_bank_details,
                        title = R.string.bank_account_title,
                        icon = R.drawable.ic_address_book_outlined,
                        blocks = listOf(
                            ProfileSettingsBankSelector(bankId),
                            ProfileSettingsTextField(bankAccountHolder, "bank_details"),
                            ProfileSettingsTextField(bankAccountNumber, "bank_details")
                        ),
                        visible = { wrapper, _, _ ->
                            wrapper.isRequisitesAnyVisible(
                                bankId,
                                bankAccountNumber,
                                bankAccountHolder
                            )
                        },
                        showForAllStatuses = true
                    )
                },
                recommendersSection(),
                emailSection(),
                regionSection()
            )
        }
        // Vietnam has no recommenders section. It adds a legal confirmation photo section that no
        // other country has.
        Country.VN -> CommonRequisites.run {
            listOf(
                defaultNavigatorSection(),
                fullNameSection(lastName, firstName),
                VietnamProfileRequisites.run {
                    // The ID number and the front and back photos are gated together.
                    ProfileSettingsSection(
                        id = R.id.section_id_id_card,
                        title = R.string.profile_passport,
                        icon = R.drawable.ic_address_book_outlined,
                        blocks = listOf(
                            ProfileSettingsTextField(idCardNumber),
                            ProfileSettingsPhotoField(idCardFrontPhoto),
                            ProfileSettingsPhotoField(idCardBackPhoto)
                        ),
                        visible = { wrapper, _, _ ->
                            wrapper.isRequisitesAnyVisible(
                                idCardNumber,
                                idCardFrontPhoto,
                                idCardBackPhoto
                            )
                        },
                        showForAllStatuses = true
                    )
                },
                VietnamProfileRequisites.run {
                    // The residential address text and photo are shown under the utility bill
                    // title.
                    ProfileSettingsSection(
                        id = R.id.section_id_address,
                        title = R.string.profile_utility_bill,
                        icon = R.drawable.ic_address_book_outlined,
                        blocks = listOf(
                            ProfileSettingsTextField(residentialAddress),
                            ProfileSettingsPhotoField(residentialAddressPhoto)
                        ),
                        visible = { wrapper, _, _ ->
                            wrapper.isRequisitesAnyVisible(
                                residentialAddress,
                                residentialAddressPhoto
                            )
                        },
                        showForAllStatuses = true
                    )
                },
                ProfileSettingsSection(
                    id = R.id.section_id_transport_type,
                    title = R.string.profile_transport,
                    icon = R.drawable.ic_car_outlined,
                    blocks = listOf(
                        ProfileSettingsTransportType(),
                        ProfileSettingsPhotoField(VietnamProfileRequisites.drivingLicense),
                        ProfileSettingsTextField(VietnamProfileRequisites.vehicleRegistrationPlate),
                        ProfileSettingsVehicles()
                    ),
                    visible = { wrapper, _, _ ->
                        wrapper.isRequisitesAnyVisible(
                            CommonRequisites.transport,
                            VietnamProfileRequisites.drivingLicense,
                            VietnamProfileRequisites.vehicleRegistrationPlate
                        )
                    },
                    showForAllStatuses = true
                ),
                VietnamProfileRequisites.run {
                    // The account holder field uses bankAccountHolderName, the name
                    // VietnamProfileRequisites declares, while other countries use
                    // bankAccountHolder.
                    ProfileSettingsSection(
                        id = R.id.section_id_bank_details,
                        title = R.string.profile_payment_details,
                        icon = R.drawable.ic_address_book_outlined,
                        blocks = listOf(
                            ProfileSettingsBankSelector(bankId),
                            ProfileSettingsTextField(bankAccountNumber, "bank_details"),
                            ProfileSettingsTextField(bankAccountHolderName, "bank_details")
                        ),
                        visible = { wrapper, _, _ ->
                            wrapper.isRequisitesAnyVisible(
                                bankId,
                                bankAccountNumber,
                                bankAccountHolderName
                            )
                        },
                        showForAllStatuses = true
                    )
                },
                ProfileSettingsSection(
                    id = R.id.section_id_legal_confirmation,
                    title = R.string.profile_legal_confirmation,
                    icon = R.drawable.ic_address_book_outlined,
                    blocks = listOf(
                        ProfileSettingsPhotoField(VietnamProfileRequisites.legalConfirmationPhoto)
                    ),
                    visible = { wrapper, _, _ ->
                        wrapper.isRequisitesAnyVisible(VietnamProfileRequisites.legalConfirmationPhoto)
                    }
                ),
                emailSection(),
                regionSection()
            )
        }
        // The Philippines is the only country that passes four names. Its address and tax ID
        // sections have no visible lambda at all.
        Country.PH -> CommonRequisites.run {
            listOf(
                defaultNavigatorSection(),
                PhilippinesRequisites.run {
                    // This call resolves names from PhilippinesRequisites first, and its argument
                    // order places middleName before firstName.
                    fullNameSection(lastName, middleName, firstName, secondLastName)
                },
                PhilippinesRequisites.run {
                    // Street, barangay and zip code all pass "address" as their second argument.
                    // With no visible lambda, the section default decides whether the section
                    // appears.
                    ProfileSettingsSection(
                        id = R.id.section_id_address,
                        title = R.string.profile_address,
                        icon = R.drawable.ic_address_book_outlined,
                        blocks = listOf(
                            ProfileSettingsTextField(street, "address"),
                            ProfileSettingsTextField(barangay, "address"),
                            ProfileSettingsTextField(zipCode, "address")
                        ),
                        showForAllStatuses = true
                    )
                },
                ProfileSettingsSection(
                    id = R.id.section_id_tax_id,
                    title = R.string.profile_inn,
                    icon = R.drawable.ic_address_book_outlined,
                    blocks = listOf(
                        ProfileSettingsTextField(PhilippinesRequisites.taxId)
                    ),
                    showForAllStatuses = true
                ),
                ProfileSettingsSection(
                    id = R.id.section_id_transport_type,
                    title = R.string.profile_transport,
                    icon = R.drawable.ic_car_outlined,
                    blocks = listOf(
                        ProfileSettingsTransportType(),
                        ProfileSettingsTextField(PhilippinesRequisites.vehicleNumber),
                        ProfileSettingsPhotoField(PhilippinesRequisites.vehicleFrontPhoto),
                        ProfileSettingsPhotoField(PhilippinesRequisites.vehicleBackPhoto),
                        ProfileSettingsPhotoField(PhilippinesRequisites.vehicleRegistrationPhoto),
                        ProfileSettingsVehicles()
                    ),
                    visible = { wrapper, _, _ ->
                        wrapper.isRequisitesAnyVisible(CommonRequisites.transport)
                    },
                    showForAllStatuses = true
                ),
                recommendersSection(),
                emailSection(),
                regionSection()
            )
        }
        // Malaysia has no recommenders section. Its bank section is the only section in any
        // country with a boolean field.
        Country.MY -> CommonRequisites.run {
            listOf(
                defaultNavigatorSection(),
                fullNameSection(lastName, firstName),
                MalaysiaRequisites.run {
                    // The ID card photo is listed before the ID number, the reverse of other
                    // countries' ID sections.
                    ProfileSettingsSection(
                        id = R.id.section_id_id_card,
                        title = R.string.profile_passport,
                        icon = R.drawable.ic_address_book_outlined,
                        blocks = listOf(
                            ProfileSettingsPhotoField(idCardPhoto),
                            ProfileSettingsTextField(idNumber)
                        ),
                        visible = { wrapper, _, _ ->
                            wrapper.isRequisitesAnyVisible(idCardPhoto, idNumber)
                        },
                        showForAllStatuses = true
                    )
                },
                MalaysiaRequisites.run {
                    // This section has no visible lambda and no vehicle list. It shows the type
                    // picker, vehicle number and vehicle photo.
                    ProfileSettingsSection(
                        id = R.id.section_id_transport_type,
                        title = R.string.profile_transport,
                        icon = R.drawable.ic_car_outlined,
                        blocks = listOf(
                            ProfileSettingsTransportType(),
                            ProfileSettingsTextField(vehicleNumber),
                            ProfileSettingsPhotoField(vehiclePhoto)
                        ),
                        showForAllStatuses = true
                    )
                },
                MalaysiaRequisites.run {
                    // The bank fields pass no "bank_details" argument. bankConfirmation is a
                    // ProfileSettingsBoolField, and it counts toward the section's visibility like
                    // the text fields.
                    ProfileSettingsSection(
                        id = R.id.section_id_bank_details,
                        title = R.string.bank_account_title,
                        icon = R.drawable.ic_address_book_outlined,
                        blocks = listOf(
                            ProfileSettingsBankSelector(bankId),
                            ProfileSettingsTextField(bankBranch),
                            ProfileSettingsTextField(bankAccountNumber),
                            ProfileSettingsTextField(bankAccountHolder),
                            ProfileSettingsBoolField(bankConfirmation)
                        ),
                        visible = { wrapper, _, _ ->
                            wrapper.isRequisitesAnyVisible(
                                bankId,
                                bankBranch,
                                bankAccountNumber,
                                bankAccountHolder,
                                bankConfirmation
                            )
                        },
                        showForAllStatuses = true
                    )
                },
                emailSection(),
                regionSection()
            )
        }
    }

    /**
     * These helpers live in the companion, so they cannot touch provider state. Each takes the
     * courier it must update as an argument and only changes it after the response passes the
     * error check.
     */
    companion object {
        // Each upload sends the requisite to the server and refreshes the courier from the returned profile JSON.
        private fun uploadFileRequisite(file: File, requisite: FileRequisite, wrapper: CourierWrapper) {
            // This builds a multipart request for the UPLOAD_REQUISITE_FILE method. The file goes
            // in a part named "file", and the requisite key travels as the "type" parameter, the
            // same names the photo upload uses.
            val request = HttpRequest(Consts.Methods.UPLOAD_REQUISITE_FILE)
            // The part's MIME type is always application/pdf, whatever the file actually contains.
            val part = HttpRequest.FilePart("file", file, "application/pdf")
            request.addPart(part)
            request.addParam("type", requisite.key)
            // This is a blocking call. It runs on RxSchedulers.networkScheduler because the Completable
            // wrapping it is subscribed there.
            val response = ApiClient.execute(request)
            // A response whose isEmpty flag is false has its errors thrown as LegacyApiException.
            // updateWithJson is then skipped and the courier keeps its previous data, and
            // fromCallable turns the throw into onError.
            if (!response.isEmpty) throw LegacyApiException(response.errors)
            // This is reached only after the error check passes, and the response JSON is handed
            // to the courier captured by the save method.
            wrapper.updateWithJson(response.jsonObject)
        }

        private fun uploadPhotoRequisite(photo: Bitmap, requisite: PhotoRequisite, wrapper: CourierWrapper) {
            // The whole compressed image is held in memory as one byte array before the upload
            // starts.
            val compressed = ByteArrayOutputStream()
            // JPEG is encoded at quality 80 on the 0 to 100 scale. JPEG has no alpha channel, so
            // transparency in the bitmap is not kept.
            photo.compress(Bitmap.CompressFormat.JPEG, 80, compressed)

            // The photo uses ApiClient.uploadImage rather than a hand-built request, but targets
            // the same method with the same "file" part name and "type" key parameter as the file
            // upload.
            val response = ApiClient.uploadImage(
                Consts.Methods.UPLOAD_REQUISITE_FILE,
                "file", compressed.toByteArray(),
                "type", requisite.key
            )
            // This applies the same failure rule as the file upload: errors are thrown and the
            // courier is left unchanged.
            if (!response.isEmpty) throw LegacyApiException(response.errors)
            wrapper.updateWithJson(response.jsonObject)
        }

        /**
         * Every entry of the map goes in one CHANGE_PROFILE post, so a multi-key save succeeds or
         * fails as a single response.
         */
        private fun uploadRequisitesMap(requisites: Map<String, String>, wrapper: CourierWrapper) {
            val list = mutableListOf<String>()
            // The map is flattened into alternating key and value strings in its iteration order.
            // For example, mapOf("a" to "1", "b" to "0") becomes ["a", "1", "b", "0"]. A map from
            // mapOf keeps insertion order.
            for ((key, value) in requisites) {
                list.add(key)
                list.add(value)
            }

            // postRequestWithList receives the pairs in this flat form, so keys sit at even
            // positions and values at odd ones.
            val response = ApiClient.postRequestWithList(Consts.Methods.CHANGE_PROFILE, list)
            // This applies the same failure rule as both upload helpers: errors become
            // LegacyApiException before the courier is touched.
            if (!response.isEmpty) throw LegacyApiException(response.errors)
            wrapper.updateWithJson(response.jsonObject)
        }
    }
}
