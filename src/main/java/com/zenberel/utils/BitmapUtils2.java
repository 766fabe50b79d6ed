/*
 * Decodes a photo file into a bitmap whose longest side is at most about 1280 px, turned upright
 * by its EXIF orientation, and starts a system image picker from either an Activity or a Fragment.
 * Decoding reads the file twice: once for bounds only, then once for pixels with a sample size
 * chosen from those bounds.
 */
package com.zenberel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import androidx.fragment.app.Fragment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BitmapUtils2 {

	public static Bitmap decodeRotated(File bitmapFile) throws IOException {
		BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
		boundsOptions.inJustDecodeBounds = true;
		try (BufferedInputStream boundsStream = new BufferedInputStream(new FileInputStream(bitmapFile))) {
			BitmapFactory.decodeStream(boundsStream, null, boundsOptions);
		}

		// если хоть одна сторона больше 1280, сделать ее не больше 1280
		BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

		if (boundsOptions.outWidth > 1280 || boundsOptions.outHeight > 1280) {
			int maxDim = Math.max(boundsOptions.outWidth, boundsOptions.outHeight);

			int rounder = 1;
			// Halves until the longest side fits, doubling the sample size each time, so it stays
			// a power of two. For example, 4000x3000 goes 4000→2000→1000, giving inSampleSize 4
			// and a bitmap of about 1000x750. A side of exactly 1280 is left unscaled.
			while (maxDim > 1280) {
				maxDim /= 2;
				rounder *= 2;
			}
			decodeOptions.inSampleSize = rounder;
		}
		Bitmap bmOriginal;
		try (BufferedInputStream decodeStream = new BufferedInputStream(new FileInputStream(bitmapFile))) {
			bmOriginal = BitmapFactory.decodeStream(decodeStream, null, decodeOptions);
		}

		// чиним повороты
		ExifInterface exif = new ExifInterface(bitmapFile.getAbsolutePath());
		String orientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
		int rotation = 0;
		// A missing orientation tag counts as normal; flipped or transposed orientations match
		// none of the checks below and get no rotation.
		int exifOrientation = orientation != null ? Integer.parseInt(orientation) : ExifInterface.ORIENTATION_NORMAL;
		if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
			rotation = 90;
		}
		if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
			rotation = 180;
		}
		if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
			rotation = 270;
		}

		if (rotation != 0) {
			float rotateX = bmOriginal.getWidth() / 2f;
			float rotateY = bmOriginal.getHeight() / 2f;
			Matrix matrix = new Matrix();
			matrix.setRotate(rotation, rotateX, rotateY);
			// Builds a new bitmap through the matrix, rotating about the centre. For 90 or 270
			// degrees the result has width and height swapped, and filtering smooths the resampled
			// pixels.
			bmOriginal = Bitmap.createBitmap(bmOriginal, 0, 0, bmOriginal.getWidth(), bmOriginal.getHeight(), matrix, true);
		}

		return bmOriginal;
	}

	private static Intent createPickerIntent(Context context, boolean allowVideo) {
		final Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");

		if (allowVideo) {
			intent.putExtra("crop", "true");
		}

		return intent;
	}

	private static Context getContext(Object parent) {
		return parent instanceof Activity ? (Activity) parent : ((Fragment) parent).getActivity();
	}

	public static void startPicker(Object parent, boolean isAllowVideo, int requestId) {
		final Intent intent = createPickerIntent(getContext(parent), false);

		// Starting from the Fragment itself routes the result with requestId to that Fragment's
		// onActivityResult rather than its Activity's.
		if (parent instanceof Activity) {
			((Activity) parent).startActivityForResult(intent, requestId);
		}
		else {
			((Fragment) parent).startActivityForResult(intent, requestId);
		}
	}


}
