/*
 * Converts bitmaps to PNG bytes and decodes image files into bitmaps shrunk by a power-of-two
 * sample size. The two decoders each read the file twice: first for its dimensions only, then
 * again to decode with a sample size worked out from them. Every stream is closed in a finally
 * block through closeQuietly, so errors while closing are swallowed.
 */
package com.zenberel.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public class BitmapUtils {
    public static byte[] toPngBytes(Bitmap bitmap) {
        Objects.requireNonNull(bitmap);

        // Any exception from compress or the stream is rethrown as an unchecked RuntimeException
        // that keeps the cause, so callers get no checked exception.
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            byte[] bytes = output.toByteArray();
            output.close();
            return bytes;

        } catch (Exception e) {
            throw new RuntimeException("Cannot convert bitmap to byte array", e);
        }
    }

    public static Bitmap decodeFile(File f) throws FileNotFoundException {
        BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
        boundsOptions.inJustDecodeBounds = true;
        BufferedInputStream boundsStream = new BufferedInputStream(new FileInputStream(f));
        try {
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels
            // are allocated. That keeps the size check cheap even for very large files.
            BitmapFactory.decodeStream(boundsStream, null, boundsOptions);
        } finally {
            closeQuietly(boundsStream);
        }

        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        // Example: a 3000x2000 image gives size 3000, which halves to 1500 and then 750 while
        // scale doubles to 4. The result is decoded at about 750x500, so its longer side is at
        // most 1024.
        if (boundsOptions.outWidth > 1024 || boundsOptions.outHeight > 1024) {
            int size = Math.max(boundsOptions.outWidth, boundsOptions.outHeight);

            int scale = 1;
            while (size > 1024) {
                size /= 2;
                scale *= 2;
            }
            decodeOptions.inSampleSize = scale;
        }
        // A new stream is opened because the bounds pass already read and closed the first one.
        BufferedInputStream decodeStream = new BufferedInputStream(new java.io.FileInputStream(f));
        try {
            return BitmapFactory.decodeStream(decodeStream, null, decodeOptions);
        } finally {
            closeQuietly(decodeStream);
        }
    }


    public static Bitmap decodeThumbnail(File f) throws FileNotFoundException {
        BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
        boundsOptions.inJustDecodeBounds = true;
        BufferedInputStream boundsStream = new BufferedInputStream(new FileInputStream(f));
        try {
            BitmapFactory.decodeStream(boundsStream, null, boundsOptions);
        } finally {
            closeQuietly(boundsStream);
        }

        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        // The sample size is used when the width passes 196 or the height passes 512. The halving
        // loop still stops at 1024, though. So an 800x400 image enters this branch but keeps scale
        // 1, while 3000x2000 gets 4, as in decodeFile.
        if (boundsOptions.outWidth > 196 || boundsOptions.outHeight > 512) {
            int size = Math.max(boundsOptions.outWidth, boundsOptions.outHeight);

            int scale = 1;
            while (size > 1024) {
                size /= 2;
                scale *= 2;
            }
            decodeOptions.inSampleSize = scale;
        }
        BufferedInputStream decodeStream = new BufferedInputStream(new java.io.FileInputStream(f));
        try {
            return BitmapFactory.decodeStream(decodeStream, null, decodeOptions);
        } finally {
            closeQuietly(decodeStream);
        }
    }

    /**
     * Close failures are ignored because the bitmap has already been decoded or the bounds already
     * read by this point.
     */
    private static void closeQuietly(InputStream input) {
        try {
            input.close();
        } catch (IOException ignored) {
        }
    }
}
