/*
 * Contract for the profile settings page: getSections supplies the sections to show, and each save
 * method persists an edit, returning an RxJava Completable that either completes or signals an
 * error.
 */
package com.zenberel.delivery.model.profile_settings

import android.graphics.Bitmap
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsSection
import com.zenberel.delivery.model.user.requisites.structure.BooleanRequisite
import com.zenberel.delivery.model.user.requisites.structure.FileRequisite
import com.zenberel.delivery.model.user.requisites.structure.OptionsListRequisite
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite
import io.reactivex.Completable
import java.io.File

interface ProfileSettingsRepository {
    /**
     * Возвращает список разделов для страницы настроек профиля.
     */
    fun getSections(): List<ProfileSettingsSection>

    /**
     * Saves a batch of plain values given as a map from string key to string value.
     */
    fun saveRequisites(profile: Map<String, String>): Completable

    /**
     * Each typed save takes the requisite being edited plus the new value in that requisite's own
     * form: an image, a selected option id, a file or a flag.
     */
    fun savePhotoRequisite(requisite: PhotoRequisite, bitmap: Bitmap): Completable
    fun saveOptionsListRequisite(requisite: OptionsListRequisite, selectedValueId: Int): Completable
    fun saveFileRequisite(requisite: FileRequisite, selectedFile: File): Completable
    fun saveBooleanRequisite(requisite: BooleanRequisite, value: Boolean): Completable
}
