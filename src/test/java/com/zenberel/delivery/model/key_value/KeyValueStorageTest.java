/*
 * Checks a named key-value store through its editor: text, a file and a bitmap are put in one
 * batch, applied, and read back with get as typed values. Each test builds a fresh KeyValueStorage
 * under the same name inside a Robolectric app. The second test then removes or clears keys
 * through later editors. Across both tests, the store keeps its own copy of a put file, and
 * removing the key deletes that copy.
 */
package com.zenberel.delivery.model.key_value;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import app.core.BaseApplication;
import com.zenberel.delivery.model.key_value.local.BitmapValue;
import com.zenberel.delivery.model.key_value.local.FileValue;
import com.zenberel.delivery.model.key_value.local.KeyValue;
import com.zenberel.delivery.model.key_value.local.TextValue;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The waiting-page requisites store (KeyValueStorage "waiting_page_storage"): the editor's puts
 * applied together, read back with get as the manager does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = KeyValueStorageTest.TestApplication.class)
public class KeyValueStorageTest {

    public static class TestApplication extends BaseApplication {
    }

    @Test
    public void textFileAndBitmapValuesAreStoredAndReadBack() throws IOException {
        KeyValueStorage storage = new KeyValueStorage("waiting_page_storage");
        // The source file lives in the app's cache directory, outside the store, so the path
        // comparison below can tell a copy from the original.
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "passport.pdf");
        try (FileOutputStream out = new FileOutputStream(source)) {
            out.write("scan".getBytes(StandardCharsets.UTF_8));
        }
        // A 4x3 ARGB bitmap is enough, because the test checks only that a backing file exists,
        // not the pixels.
        Bitmap photo = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        // A one-element array lets the lambda increment a counter that the test can read
        // afterwards.
        int[] changes = {0};
        storage.addListener(() -> changes[0]++);

        // All four puts are applied together, so the assertion that follows expects exactly one
        // listener call for the whole batch, not one per put.
        storage.edit()
                .putString("inn", "7707083893")
                .putString("note", "a:b")
                .putFile("passport", source)
                .putBitmap("selfie", photo)
                .apply();

        assertEquals(1, changes[0]);
        // get returns KeyValue<?>, and Class.cast throws ClassCastException if the stored kind
        // differs, failing the test.
        assertEquals("7707083893", TextValue.class.cast(storage.get("inn")).getValue());
        // only the first colon separates the type from the content
        assertEquals("a:b", TextValue.class.cast(storage.get("note")).getValue());
        File stored = FileValue.class.cast(storage.get("passport")).getValue();
        // the file is copied into the storage's own directory
        assertFalse(stored.getAbsolutePath().equals(source.getAbsolutePath()));
        assertArrayEquals("scan".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(stored.toPath()));
        // For a bitmap, only the value's type and its file's existence are checked, not the
        // decoded image.
        KeyValue<?> selfie = storage.get("selfie");
        assertTrue(selfie instanceof BitmapValue);
        assertTrue(((BitmapValue) selfie).getFile().exists());
        // An unknown key yields null rather than throwing.
        assertNull(storage.get("missing"));
    }

    @Test
    public void removeAndClearDropValuesAndTheirFiles() throws IOException {
        KeyValueStorage storage = new KeyValueStorage("waiting_page_storage");
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "license.jpg");
        try (FileOutputStream out = new FileOutputStream(source)) {
            out.write(1);
        }
        storage.edit().putString("inn", "1").putFile("license", source).apply();
        // The stored copy's path is kept before removal so the test can later check that removing
        // the key deleted it.
        File stored = FileValue.class.cast(storage.get("license")).getValue();

        // a new editor starts from what is stored, so untouched keys survive
        storage.edit().remove("license").putString("snils", "2").apply();
        assertNull(storage.get("license"));
        assertFalse(stored.exists());
        assertEquals("1", TextValue.class.cast(storage.get("inn")).getValue());
        assertEquals("2", TextValue.class.cast(storage.get("snils")).getValue());

        // clear drops every key, including ones added by earlier editors.
        storage.edit().clear().apply();
        assertNull(storage.get("inn"));
        assertNull(storage.get("snils"));
    }
}
