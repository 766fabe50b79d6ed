/*
 * Assigned in a static initializer, so these ints are not inlined as compile-time constants into
 * other classes.
 */
package app.res.ids;

// Raw resource identifiers.
public final class ColorIds {

  public static final int primaryColorId;

  public static final int secondaryColorId;

  public static final int accentColorId;

  static {
    primaryColorId = 2131099735;
    secondaryColorId = 2131099825;
    accentColorId = 2131100219;
  }
}
