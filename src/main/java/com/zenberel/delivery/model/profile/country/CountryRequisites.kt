/*
 * Maps a country to the ordered list of profile requisites a courier is asked for, and serves that
 * list through RequisitesProvider. The country given to the constructor picks one branch of the
 * when expression. That branch's list, followed by CommonRequisites.firstName, is stored once and
 * handed back by every getRequisites call. Every branch opens with the common full name and birth
 * date and also holds the common address and email, mixed with the country's own identity, tax,
 * bank and photo requisites.
 */
package com.zenberel.delivery.model.profile.country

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
import com.zenberel.delivery.model.user.requisites.structure.Requisite

import ru.mibetec.base.model.country.Country

/**
 * The country is read only while the requisites list is built, so changing what a country needs
 * means editing its branch below.
 */
class CountryRequisites(private val country: Country) : RequisitesProvider {

    companion object {
        private var instance: RequisitesProvider? = null
    }

    // Remembers the most recently created provider
    init {
        instance = this
    }

    /**
     * This when is an expression with no else branch, so it compiles only while every Country
     * value has a branch; adding a country means adding its list here. The list is built once, at
     * construction. The full name requisite is the surname, so the first name ends every list.
     */
    private val requisites = when (country) {
        // Russia has the longest branch, 33 entries, with RussianProfileRequisites.middleName
        // placed straight after birth date. Only this branch and Turkey's ask for the common phone
        // number.
        Country.RU -> listOf(
            CommonRequisites.fullName(),
            CommonRequisites.birthDate(),
            RussianProfileRequisites.middleName,
            CommonRequisites.email(),
            CommonRequisites.address(),
            RussianProfileRequisites.passportNumber,
            RussianProfileRequisites.passportIssuer,
            RussianProfileRequisites.passportIssueDate,
            CommonRequisites.phoneNumber(),
            RussianProfileRequisites.passportRegistration,
            RussianProfileRequisites.passportPostalCode,
            RussianProfileRequisites.passportFirstPage,
            RussianProfileRequisites.passportSecondPage,
            RussianProfileRequisites.residentialAddress,
            RussianProfileRequisites.postalCode,
            RussianProfileRequisites.snils,
            RussianProfileRequisites.snilsPhoto,
            RussianProfileRequisites.inn,
            RussianProfileRequisites.innPhoto,
            RussianProfileRequisites.paysysId,
            RussianProfileRequisites.bic,
            RussianProfileRequisites.paysysAccount,
            RussianProfileRequisites.bankPayAcc,
            RussianProfileRequisites.isLegal,
            RussianProfileRequisites.ogrnNum,
            RussianProfileRequisites.ogrnPhoto,
            RussianProfileRequisites.sberbankCodLogin,
            RussianProfileRequisites.sberbankCodPassword,
            RussianProfileRequisites.drivingLicense,
            RussianProfileRequisites.vkProfileUrl,
            CommonRequisites.passportPhoto(),
            CommonRequisites.selfiePhoto(),
            RussianProfileRequisites.covidCertificatePdf
        )
        // India has 14 entries and asks for both the common address and IndiaRequisites.address.
        // Brazil, the Philippines and Malaysia likewise pair the common address with their own
        // address requisite, so those lists carry two address entries.
        Country.IN -> listOf(
            CommonRequisites.fullName(),
            CommonRequisites.birthDate(),
            CommonRequisites.email(),
            CommonRequisites.address(),
            IndiaRequisites.gst(),
            IndiaRequisites.address(),
            IndiaRequisites.aadhaar(),
            IndiaRequisites.panPhoto(),
            IndiaRequisites.pan(),
            IndiaRequisites.bankAccountHolder(),
            IndiaRequisites.bankAccountNumber(),
            IndiaRequisites.ifsc(),
            IndiaRequisites.upiId(),
            IndiaRequisites.aadhaarPhoto()
        )
        // Korea has 11 entries, the shortest branch. Its Korean identity and bank requisites sit
        // between the common address, third, and the common email, last.
        Country.KR -> listOf(
            CommonRequisites.fullName(),
            CommonRequisites.birthDate(),
            CommonRequisites.address(),
            KoreaRequisites.idCard(),
            KoreaRequisites.residentRegistration(),
            KoreaRequisites.accountPhoto(),
            KoreaRequisites.bankAccountHolder(),
            KoreaRequisites.residentRegistrationPhoto(),
            KoreaRequisites.bankName(),
            KoreaRequisites.bankAccount(),
            CommonRequisites.email()
        )
        // Turkey has 12 entries, taken from ProfileDocumentRequisites rather than a Turkey-named
        // source. Its ID card number comes before the common address, and the common phone number
        // closes the branch.
        Country.TR -> listOf(
            CommonRequisites.fullName(),
            CommonRequisites.birthDate(),
            ProfileDocumentRequisites.idCardNumber,
            CommonRequisites.address(),
            ProfileDocumentRequisites.criminalRecordPdf,
            ProfileDocumentRequisites.taxPlateRecordPdf,
            ProfileDocumentRequisites.residentialAddress,
            ProfileDocumentRequisites.residentialAddressPdf,
            ProfileDocumentRequisites.drivingLicensePhoto,
            ProfileDocumentRequisites.ibanNumber,
            CommonRequisites.email(),
            CommonRequisites.phoneNumber()
        )
        // Brazil has 15 entries, tied with Vietnam. The common address is third and
        // BrazilRequisites.address twelfth, so both are collected.
        Country.BR -> listOf(
            CommonRequisites.fullName(),
            CommonRequisites.birthDate(),
            CommonRequisites.address(),
            BrazilRequisites.bankBranch(),
            BrazilRequisites.bankName(),
            BrazilRequisites.residenceProof(),
            BrazilRequisites.selfie(),
            BrazilRequisites.cpf(),
            BrazilRequisites.rg(),
            BrazilRequisites.pixKey(),
            BrazilRequisites.bankAccount(),
            BrazilRequisites.address(),
            CommonRequisites.email(),
            BrazilRequisites.cnhPhoto(),
            BrazilRequisites.cnhNumber(),
        )
        // Mexico has 12 entries. MexicoRequisites.ine sits third, ahead of the common address,
        // while ineBack follows later, after the two bank requisites.
        Country.MX -> listOf(
            CommonRequisites.fullName(),
            CommonRequisites.birthDate(),
            MexicoRequisites.ine(),
            CommonRequisites.address(),
            MexicoRequisites.bankName(),
            MexicoRequisites.bankAccount(),
            MexicoRequisites.ineBack(),
            MexicoRequisites.rfc(),
            MexicoRequisites.curp(),
            MexicoRequisites.curpPhoto(),
            MexicoRequisites.rfcPhoto(),
            CommonRequisites.email()
        )
        // Indonesia has 12 entries. The bank branch, name and account follow right after the
        // common address, and the common email comes last.
        Country.ID -> listOf(
            CommonRequisites.fullName(),
            CommonRequisites.birthDate(),
            CommonRequisites.address(),
            IndonesiaRequisites.bankBranch(),
            IndonesiaRequisites.bankName(),
            IndonesiaRequisites.bankAccount(),
            IndonesiaRequisites.ktp(),
            IndonesiaRequisites.ktpPhoto(),
            IndonesiaRequisites.npwp(),
            IndonesiaRequisites.selfie(),
            IndonesiaRequisites.npwpPhoto(),
            CommonRequisites.email()
        )
        // Vietnam has 15 entries. Everything between the common address and the closing common
        // email is read as a property of VietnamProfileRequisites rather than through function
        // calls.
        Country.VN -> listOf(
            CommonRequisites.fullName(),
            CommonRequisites.birthDate(),
            CommonRequisites.address(),
            VietnamProfileRequisites.idCardNumber,
            VietnamProfileRequisites.idCardFrontPhoto,
            VietnamProfileRequisites.idCardBackPhoto,
            VietnamProfileRequisites.residentialAddress,
            VietnamProfileRequisites.residentialAddressPhoto,
            VietnamProfileRequisites.drivingLicense,
            VietnamProfileRequisites.vehicleRegistrationPlate,
            VietnamProfileRequisites.bankId,
            VietnamProfileRequisites.bankAccountNumber,
            VietnamProfileRequisites.bankAccountHolderName,
            VietnamProfileRequisites.legalConfirmationPhoto,
            CommonRequisites.email()
        )
        // The Philippines has 14 entries. PhilippinesRequisites.address comes third and the common
        // address only eighth, so both are collected, in that order.
        Country.PH -> listOf(
            CommonRequisites.fullName(),
            CommonRequisites.birthDate(),
            PhilippinesRequisites.address(),
            PhilippinesRequisites.bankName(),
            PhilippinesRequisites.tinPhoto(),
            PhilippinesRequisites.tin(),
            PhilippinesRequisites.sss(),
            CommonRequisites.address(),
            PhilippinesRequisites.philhealth(),
            PhilippinesRequisites.sssPhoto(),
            PhilippinesRequisites.bankAccount(),
            PhilippinesRequisites.idPhoto(),
            PhilippinesRequisites.selfie(),
            CommonRequisites.email()
        )
        // Malaysia has 13 entries. The common address is third and the common email tenth, and
        // MalaysiaRequisites.address closes the branch.
        Country.MY -> listOf(
            CommonRequisites.fullName(),
            CommonRequisites.birthDate(),
            CommonRequisites.address(),
            MalaysiaRequisites.passportPhoto(),
            MalaysiaRequisites.selfie(),
            MalaysiaRequisites.bankAccountHolder(),
            MalaysiaRequisites.accountPhoto(),
            MalaysiaRequisites.icNumber(),
            MalaysiaRequisites.bankName(),
            CommonRequisites.email(),
            MalaysiaRequisites.bankAccount(),
            MalaysiaRequisites.icPhoto(),
            MalaysiaRequisites.address()
        )
    } + CommonRequisites.firstName

    /**
     * Returns the stored list object itself, so repeated calls on one instance share the list
     * built at construction, with CommonRequisites.firstName after the branch entries.
     */
    override fun getRequisites(): List<Requisite> = requisites
}
