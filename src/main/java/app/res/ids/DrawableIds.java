/*
 * Static-block assignment keeps this int out of compile-time constant inlining.
 */
package app.res.ids;

// Raw resource identifier.
public final class DrawableIds {

  public static final int drawableId;

  static {
    drawableId = 2131230720;
  }
}
