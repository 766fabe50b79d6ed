/*
 * Exposes one integer constant, LAYOUT_ID, for other classes to reference.
 */
package ru.mibetec.ui.return_options;

public final class ReturnOptionsLayout {
  public static final int LAYOUT_ID = 2131493359;
}
