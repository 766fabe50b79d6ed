package app.res.ids;

// Raw resource identifier.
public final class LayoutIds {

  /**
   * Assigned in the static block, so it is not inlined as a compile-time constant.
   */
  public static final int layoutId;

  static {
    layoutId = 2130904077;
  }
}
