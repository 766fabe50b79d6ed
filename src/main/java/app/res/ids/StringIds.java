package app.res.ids;

// Raw resource identifier.
public final class StringIds {

  /**
   * Assigned in the static block, so callers read it at runtime instead of inlining it.
   */
  public static final int stringId;

  static {
    stringId = 2131689970;
  }
}
