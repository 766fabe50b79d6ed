/*
 * Declares the Dagger Android injector for `FileUploadFragment`; its `Factory` builds one injector
 * per given fragment instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.util.fileupload.FileUploadFragment;

import dagger.android.AndroidInjector;

public interface FileUploadFragmentSubcomponent extends AndroidInjector<FileUploadFragment> {
    public interface Factory extends AndroidInjector.Factory<FileUploadFragment> {
    }
}
