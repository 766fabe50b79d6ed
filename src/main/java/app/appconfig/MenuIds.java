/*
 * Set in a static block, these ints are not compile-time constants.
 */
package app.appconfig;

// Raw resource identifiers.
public final class MenuIds {

  public static final int firstId;

  public static final int secondId;

  static {
    firstId = 2131689472;
    secondId = 2131689473;
  }
}
