/*
 * Reads the MIUI version-name system property by running getprop and keeps the first output line.
 * Any exception gives null, and MIUI counts as present when the value is non-blank.
 */
package ru.mibetec.base.utils

import java.io.BufferedReader
import java.io.InputStreamReader

object MiUiDetector {
  private val miUiVersionLazy: Lazy<String?> = lazy {
    try {
      val p = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name")
      val reader = BufferedReader(InputStreamReader(p.inputStream), 1024)
      try {
        reader.readLine()
      } finally {
        reader.close()
      }
    } catch (ex: Exception) {
      null
    }
  }
  
  private val miUi: Boolean
  
  @JvmStatic
  val miUiVersion: String?
    get() = miUiVersionLazy.value
  
  @JvmStatic
  val isMiUi: Boolean
    get() = miUi
  
  init {
    // Evaluating the lazy value here runs getprop as soon as the object initializes.
    miUi = miUiVersion.isNullOrBlank().not()
  }
}
