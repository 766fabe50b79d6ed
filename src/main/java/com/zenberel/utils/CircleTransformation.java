/*
 * Picasso transformation that crops a bitmap to a centred square and paints only the inscribed
 * circle of it into a new bitmap of the same config.
 */
package com.zenberel.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class CircleTransformation implements Transformation {
  @Override public Bitmap transform(Bitmap source) {
    int size = Math.min(source.getWidth(), source.getHeight());

    // Centres the square crop; for example, 400x300 gives size 300, x 50 and y 0.
    int x = (source.getWidth() - size) / 2;
    int y = (source.getHeight() - size) / 2;

    Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
    // createBitmap may hand back the source itself when nothing is cropped, so the source is
    // recycled only when a separate copy exists, as Picasso expects when a transformation returns
    // a different bitmap.
    if (squaredBitmap != source) {
      source.recycle();
    }

    Bitmap result = Bitmap.createBitmap(size, size, squaredBitmap.getConfig());

    Canvas canvas = new Canvas(result);
    Paint paint = new Paint();
    paint.setShader(new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    paint.setAntiAlias(true);
    float r = size / 2f;
    canvas.drawCircle(r, r, r, paint);

    squaredBitmap.recycle();
    return result;
  }

  /**
   * Picasso folds this key into its cache key, so it must stay stable and distinct from other
   * transformations.
   */
  @Override public String key() { return "circle"; }
}
