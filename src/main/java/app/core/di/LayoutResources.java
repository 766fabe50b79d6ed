/*
 * Holds one int constant, a screen layout id, inlined at compile time.
 */
package app.core.di;

public final class LayoutResources {

  public static final int screenLayoutId = 2131689969;
}
