/*
 * Opens the camera or a gallery picker from an activity or fragment and delivers the result as one
 * temp file to a callback. A gallery pick is copied from its content Uri into temp.png in the
 * app's external pictures directory, and a camera result is read from that same path. The caller
 * must forward results through onActivityResult or onFragmentResult for the callbacks to run.
 * Every pick uses the same file, so each one overwrites the last.
 */
package com.zenberel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import androidx.fragment.app.Fragment;

import br.delivery.R;

import com.zenberel.delivery.ui.alerts.AlertHelper;
import com.zenberel.delivery.ui.camera.CameraActivity;
import com.zenberel.delivery.ui.camera.PhotoType;
import com.zenberel.delivery.ui.camera.PhotoTypeContract;

import app.core.base.logging.Logger;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.EnumSet;

import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.country.PreferenceCountryProvider;
import ru.mibetec.model.courier.local.models.Photo;

public class SelectImageUtils {
    /**
     * handleResult branches on these codes. Camera starts always use REQUEST_CAMERA_PHOTO, and
     * gallery starts use the photo or video code.
     */
    private static final int REQUEST_CAMERA_PHOTO = 1000;
    private static final int REQUEST_GALLERY_PHOTO = 1002; //GALLERY REQUEST CODE
    private static final int REQUEST_GALLERY_VIDEO = 1003; //GALLERY REQUEST CODE

    /**
     * Encodes the bitmap to PNG in memory, then streams it into the temp file through an 8KB
     * buffer. Errors while encoding or writing, including an unmounted card, are only logged. Only
     * a failure while closing a stream reaches the caller.
     */
    public static void saveBitmapToTempFile(Context ctx, Bitmap bitmap) throws IllegalStateException, IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, byteArrayOS);
            byte[] bitmapdata = byteArrayOS.toByteArray();
            is = new ByteArrayInputStream(bitmapdata);
            // FileOutputStream truncates the existing temp file, so earlier contents are replaced,
            // not appended to.
            os = new BufferedOutputStream(new FileOutputStream(getTempFile(ctx)), 8192);
            int i;
            byte[] buf = new byte[8192];
            // The loop ends when read returns 0 or -1; a ByteArrayInputStream gives -1 at its end.
            while ((i = is.read(buf)) > 0) {
                os.write(buf, 0, i);
            }
        } catch (Exception e) {
            Logger.log(e.getMessage());
        } finally {
            if (is != null)
                is.close();
            if (os != null)
                os.close();
        }
    }

    /**
     * Copies the content behind the Uri into the temp file, replacing what was there. Errors are
     * logged and rethrown as IOException.
     */
    public static void copyUriToTempFile(Context ctx, Uri loadUri) throws IllegalStateException, IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            is = ctx.getContentResolver().openInputStream(loadUri);
            os = new BufferedOutputStream(new FileOutputStream(getTempFile(ctx)), 8192);
            int i;
            byte[] buf = new byte[8192];
            while ((i = is.read(buf)) > 0) {
                os.write(buf, 0, i);
            }
        } catch (Exception e) {
            Logger.log(e.getMessage());
            throw new IOException(e);
        } finally {
            if (is != null)
                is.close();
            if (os != null)
                os.close();
        }
    }


    /**
     * Anything that is not an Activity is cast to Fragment. A detached fragment gives a null
     * context, and the temp-file lookup then fails inside handleResult's catch.
     */
    private static Context getContextFrom(Object activityOrFragment) {
        return activityOrFragment instanceof Activity ? (Activity) activityOrFragment : ((Fragment) activityOrFragment).getActivity();
    }

    /**
     * Throws IllegalStateException when external storage is not mounted. The directory and an
     * empty file are created only when the file is missing; an existing file is returned with its
     * contents.
     */
    public static File getTempFile(Context ctx) throws IllegalStateException, IOException {
        File file = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            File dir = ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            file = new File(dir, "temp.png");
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
        } else {
            throw new IllegalStateException("SD card is not mounted");
        }
        return file;
    }

    public static void onActivityResult(Activity activity, MediaResultCallback callback, boolean isSquare, int requestCode, int resultCode, Intent data) {
        SelectImageUtils.handleResult(activity, callback, isSquare, requestCode, resultCode, data);
    }

    public static void onFragmentResult(Fragment fragment, MediaResultCallback callback, boolean isSquare, int requestCode, int resultCode, Intent data) {
        SelectImageUtils.handleResult(fragment, callback, isSquare, requestCode, resultCode, data);
    }


    private static void handleResult(Object activityOrFragment, MediaResultCallback callback, boolean isSquare, int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results return quietly, with no callback and no alert.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // For an OK result, data is assumed non-null. The extra is an Intent carried with the
        // result, or null, and is passed unchanged to the callback.
        Intent returnable = (Intent) data.getParcelableExtra("returnable_data");

        try {
            switch (requestCode) {
                case REQUEST_CAMERA_PHOTO:
                    if (callback != null) {
                        callback.onPhotoResult(getTempFile(getContextFrom(activityOrFragment)), returnable);
                    }
                    break;
                case REQUEST_GALLERY_VIDEO:
                    // copy the picked video into the temp file first, then fall through
                    copyUriToTempFile(getContextFrom(activityOrFragment), data.getData());
                // Code 1001 arrives here directly, with no copy, so the callback gets the temp
                // file as it already is.
                case 1001:
                    if (callback != null) {
                        callback.onVideoResult(getTempFile(getContextFrom(activityOrFragment)), returnable);
                    }
                    break;
                // A photo failure thrown by the copy or by onPhotoResult ends in the catch below.
                case REQUEST_GALLERY_PHOTO:
                    // copy the picked image into the temp file first
                    Uri uri = data.getData();
                    // copyUriToTempFile throws on copy errors, so the callback is skipped then.
                    copyUriToTempFile(getContextFrom(activityOrFragment), uri);
                    if (callback != null) {
                        callback.onPhotoResult(getTempFile(getContextFrom(activityOrFragment)), returnable);
                    }
                    break;
            }
        } catch (Exception e) {
            // Every failure here shows the same photo_cannot_use_camera alert, even when the
            // result came from the gallery.
            e.printStackTrace();
            AlertHelper.showResAlertWithTitle(R.string.error, R.string.photo_cannot_use_camera);
        }
    }

    /**
     * PHOTO takes priority: a set with both types asks only for images, and an empty set asks for
     * video. A null set or a failed start shows the gallery error alert.
     */
    public static void openGallery(Object activityOrFragment, EnumSet<MediaType> mediaTypes) {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
            if (mediaTypes.contains(MediaType.PHOTO)) {
                intent.setType("image/*");
                startIntent(activityOrFragment, intent, REQUEST_GALLERY_PHOTO);
            } else {
                intent.setType("video/*");
                startIntent(activityOrFragment, intent, REQUEST_GALLERY_VIDEO);
            }
        } catch (Exception e) {
            AlertHelper.showResAlertWithTitle(R.string.error, R.string.photo_cannot_use_gallery);
        }
    }

    /**
     * The result goes to whichever object started the intent. A fragment caller must therefore
     * forward through onFragmentResult and an activity through onActivityResult.
     */
    private static void startIntent(Object activityOrFragment, Intent intent, int requestCode) {
        if (activityOrFragment instanceof Activity) {
            ((Activity) activityOrFragment).startActivityForResult(intent, requestCode);
        } else {
            ((Fragment) activityOrFragment).startActivityForResult(intent, requestCode);
        }
    }

    public static void openCamera(Fragment fragment, PhotoTypeContract type) {
        startCamera(fragment, type, null);
    }

    /**
     * The photo type is mapped to a PhotoType for the current country before the camera starts.
     */
    public static void openCameraForType(Fragment fragment, Photo.Type type) {
        Country country = PreferenceCountryProvider.requireInstance().getCountry();
        startCamera(fragment, PhotoType.Companion.fromPhotoType(type, country), null);
    }

    public static void openCameraForTypeWithIntent(Fragment fragment, Photo.Type type, Intent
            intent) {
        Country country = PreferenceCountryProvider.requireInstance().getCountry();
        startCamera(fragment, PhotoType.Companion.fromPhotoType(type, country), intent);
    }

    private static void startCamera(Fragment fragment, PhotoTypeContract type, Intent intent) {
        CameraActivity.startFromFragment(fragment, REQUEST_CAMERA_PHOTO, null, type, intent);
    }

    /**
     * onPhotoResult may throw IOException, which handleResult catches and reports as an error
     * alert.
     */
    public interface MediaResultCallback {
        void onPhotoResult(File file, Intent returnable) throws IOException;

        void onVideoResult(File file, Intent returnable);
    }

    public enum MediaType {
        PHOTO, VIDEO
    }
}
