package com.zenberel.delivery.ui.profile.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import android.widget.EditText;

import com.zenberel.delivery.AppTest;
import com.zenberel.delivery.model.RecommenderTypesList;
import com.zenberel.delivery.ui.camera.CameraActivity;
import com.zenberel.delivery.ui.profile.settings.edit.sections.ProfileSettingSectionEditActivity;
import com.zenberel.utils.SelectImageUtils;

import org.junit.Test;

import br.delivery.R;

/**
 * Profile settings: a section of the profile settings opened with the intent
 * that the settings list builds, edited (a value the stand-in refuses first) and saved to the stand-in; the name section
 * shows both names and takes the face photo; the e-mail is shown but never editable; the recommenders section
 * refuses a half-filled recommender by its own check and offers the stand-in's recommender types.
 */
public class ProfileSettingsEditTest extends AppTest {

    @Test
    public void editedAddressAndItsDocumentPhotoAreSavedToTheStandIn() throws Exception {
        logIn();
        ProfileSettingSectionEditActivity activity = openSection(R.id.section_id_address);
        EditText input = findEditText(activity.findViewById(R.id.textInputField));
        assertEquals("Rua Augusta, 1200, São Paulo", input.getText().toString());
        input.setText("Rua");   // too short: the stand-in refuses it, and the screen says why and stays
        activity.findViewById(R.id.action).performClick();
        waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && hasText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.residentialAddressTooShort)));
        assertFalse(activity.isFinishing());
        input.setText("Rua da Consolação, 10");
        activity.findViewById(R.id.action).performClick();
        waitUntil(() -> "Rua da Consolação, 10".equals(courier().get("residential_address").getAsString()));

        // the photo field's camera returns its picture in the temp file, as CameraActivity does
        Fragment photo = null;
        for (Fragment block : activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (!block.getChildFragmentManager().getFragments().isEmpty()) photo = block.getChildFragmentManager().getFragments().get(0);
        }
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        SelectImageUtils.saveBitmapToTempFile(activity, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        photo.onActivityResult(1, Activity.RESULT_OK, null);
        waitUntil(() -> courier().has("residential_address_photo"));
        assertTrue(courier().get("residential_address_photo").getAsString().contains("/uploads/"));
    }

    @Test
    public void nameSectionShowsAndSavesBothNamesAndTakesTheFacePhoto() throws Exception {
        logIn();
        ProfileSettingSectionEditActivity activity = openSection(R.id.section_id_full_name);
        android.view.View screen = activity.getWindow().getDecorView();
        assertEquals("Souza", field(screen, activity.getString(R.string.profile_surname_hint)).getText().toString());
        EditText name = field(screen, activity.getString(R.string.profile_name_hint));
        assertEquals("Ana", name.getText().toString());

        // the face photo: the camera opens, and its picture, kept by the stand-in, shows as taken
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        TextView photo = activity.findViewById(R.id.uploadButton);
        photo.performClick();
        Intent camera = nextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        SelectImageUtils.saveBitmapToTempFile(activity, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent());
        waitUntil(() -> courier().has("face_photo") && photo.getCompoundDrawablesRelative()[0] != null);

        name.setText("");   // no first name: the stand-in refuses it, and the screen stays
        activity.findViewById(R.id.action).performClick();
        // the refusal shown and Save back (off while the save is out; a slow one shows a progress dialog first)
        waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && activity.findViewById(R.id.action).isEnabled());
        assertFalse(activity.isFinishing());
        assertEquals("Ana", courier().get("user_name").getAsString());
        name.setText("Ana Clara");
        activity.findViewById(R.id.action).performClick();
        waitUntil(() -> "Ana Clara".equals(courier().get("user_name").getAsString()));
    }

    @Test
    public void emailIsShownButCannotBeChanged() {
        logIn();
        ProfileSettingSectionEditActivity activity = openSection(R.id.section_id_email);
        android.view.View field = activity.findViewById(R.id.textInputField);
        EditText input = findEditText(field);
        assertEquals("ana.souza@courier.example", input.getText().toString());
        assertFalse(input.isFocusable());
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idle();
        assertTrue(hasText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.profile_cannot_change)));
    }

    private JsonObject courier() {
        return backend().state().courierById(101);
    }

    @Test
    public void halfFilledRecommenderIsRefusedAndTypesComeFromTheStandIn() {
        logIn();
        ProfileSettingSectionEditActivity activity = openSection(R.id.section_id_recommenders);
        waitUntil(() -> !RecommenderTypesList.getInstance().getTypes().isEmpty());
        assertEquals("Friend", RecommenderTypesList.getInstance().getTypes().get(0).getName());

        ((EditText) activity.findViewById(R.id.name)).setText("Carla");
        activity.findViewById(R.id.action).performClick();
        idle();

        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertFalse(backend().state().courierById(101).has("recomm[0][author_name]"));
    }

    /** The field of the input layout that shows hint. */
    private static EditText field(android.view.View view, String hint) {
        if (view instanceof TextInputLayout && hint.equals(String.valueOf(((TextInputLayout) view).getHint()))) {
            return ((TextInputLayout) view).getEditText();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = field(group.getChildAt(i), hint);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static EditText findEditText(android.view.View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
