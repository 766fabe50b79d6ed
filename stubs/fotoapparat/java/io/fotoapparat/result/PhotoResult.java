// Stand-in for the Fotoapparat camera library (not served by Maven Central), written from this
// project's callers. A photo being taken: the camera's next preview
// frame (NV21) turned into a bitmap.
package io.fotoapparat.result;

import android.graphics.Bitmap;

public class PhotoResult {
    private final PendingResult<BitmapPhoto> bitmap = new PendingResult<>();

    public PendingResult<BitmapPhoto> toBitmap() {
        return bitmap;
    }

    /** Makes the photo out of an NV21 frame of the given size. */
    public void onFrame(byte[] nv21, int width, int height, int rotationDegrees) {
        int[] argb = new int[width * height];
        int frameSize = width * height;
        for (int y = 0; y < height; y++) {
            int uvRow = frameSize + (y >> 1) * width;
            for (int x = 0; x < width; x++) {
                int luma = Math.max(0, (nv21[y * width + x] & 0xff) - 16);
                int uvIndex = uvRow + (x & ~1);
                int v = uvIndex < nv21.length ? (nv21[uvIndex] & 0xff) - 128 : 0;
                int u = uvIndex + 1 < nv21.length ? (nv21[uvIndex + 1] & 0xff) - 128 : 0;
                int r = clamp((int) (1.164f * luma + 1.596f * v));
                int g = clamp((int) (1.164f * luma - 0.813f * v - 0.391f * u));
                int b = clamp((int) (1.164f * luma + 2.018f * u));
                argb[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        bitmap.complete(new BitmapPhoto(Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888), rotationDegrees));
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(255, value);
    }
}
