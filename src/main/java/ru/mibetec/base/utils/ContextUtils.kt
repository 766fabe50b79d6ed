/*
 * Context helpers that show alert and single-choice dialogs, read the battery charge, fetch colors
 * and drawables through ContextCompat, build locale-specific contexts and open URLs in a viewing
 * app. Both showAlert forms lead into alert, which assembles an AlertBuilder and passes its result
 * to AlertDialogView; showAlert passes no dismissal callback. Each top-level function with a
 * JvmName has that name so that its static JVM signature does not clash with the matching Context
 * extension, which also compiles to a method taking a Context and an id.
 */
package ru.mibetec.base.utils

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.BatteryManager
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import br.delivery.R.string as StringIds
import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertButton
import ru.mibetec.base.ui.alerts.AlertDialogView
import ru.mibetec.base.ui.bottom_panel.SingleChoiceBottomDialog
import ru.mibetec.base.ui.bottom_panel.SingleChoiceLayout
import java.net.URL
import java.util.Locale

/**
 * onDismissed runs on cancellation and after either button's own listener. A null button argument
 * leaves that button off the dialog.
 */
fun Context.alert(
  title: CharSequence? = null,
  message: CharSequence? = null,
  positiveButton: AlertButton? = AlertButton(text = resources.getString(StringIds.defaultPositiveButton), listener = null),
  negativeButton: AlertButton? = null,
  cancelable: Boolean = true,
  onDismissed: () -> Unit = {}
) {
  val builder = AlertBuilder(this)
    .setTitle(title)
    .setMessage(message)
    .setCancelable(cancelable)
    .setOnCancelListener {
      onDismissed()
    }

  if (positiveButton != null) {
    builder.setPositiveButton(positiveButton.text) { di, w ->
      positiveButton.listener?.onClick(di, w)
      onDismissed()
    }
  }

  if (negativeButton != null) {
    builder.setNegativeButton(negativeButton.text) { di, w ->
      negativeButton.listener?.onClick(di, w)
      onDismissed()
    }
  }

  AlertDialogView(this, builder.build()).show()
}

fun Context.batteryLevel(): Int {
  // Registering a null receiver for the sticky battery broadcast returns its last intent without
  // subscribing to later ones.
  val batteryStatus: Intent? = IntentFilter(Intent.ACTION_BATTERY_CHANGED).let { ifilter ->
    registerReceiver(null, ifilter)
  }

  val level: Int = batteryStatus?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
  val scale: Int = batteryStatus?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1

  // The charge is level over scale as a percentage, truncated toward zero. For example, level 45
  // with scale 200 gives 22.5, which becomes 22.
  return (level / scale.toFloat() * 100).toInt()
}

fun Context.getColor(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

@JvmName("getColorOf")
fun getColor(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)

fun Context.getColorCompat(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

fun Context.getColorStateList(@ColorRes id: Int): ColorStateList? =
  ContextCompat.getColorStateList(this, id)

@JvmName("getColorStateListOf")
fun getColorStateList(context: Context, @ColorRes id: Int): ColorStateList? = ContextCompat.getColorStateList(context, id)

fun Context.getDrawable(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(this, id)

@JvmName("getDrawableOf")
fun getDrawable(context: Context, @DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(context, id)

fun Context.getDrawableCompat(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(this, id)

fun Context.getLocalizedContext(locale: Locale): Context {
  // The new context gets a copy of the configuration, so this context's own resources keep their
  // locale.
  val configuration = Configuration(resources.configuration)
  configuration.setLocale(locale)
  return createConfigurationContext(configuration)
}

fun Context.getLocalizedResources(locale: Locale): Resources {
  return this.getLocalizedContext(locale).resources
}

fun Context.openUrl(url: String) {
  val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
  this.startActivity(browserIntent)
}

/**
 * toExternalForm turns the URL back into a string so it goes through the same ACTION_VIEW path.
 */
fun Context.openExternalUrl(url: URL) {
  openUrl(url.toExternalForm())
}

fun Context.showSingleChoiceDialog(
  title: String,
  items: List<SingleChoiceLayout.Item>,
  selectedIndex: Int,
  onItemSelected: (Int) -> Unit
) {
  SingleChoiceBottomDialog(this, title, items, selectedIndex, onItemSelected).show()
}

/**
 * Same as alert, but with an empty dismissal callback.
 */
fun Context.showAlert(
  title: CharSequence? = null,
  message: CharSequence? = null,
  positive: AlertButton? = AlertButton(text = resources.getString(StringIds.defaultPositiveButton), listener = null),
  negative: AlertButton? = null,
  cancelable: Boolean = true
) = alert(title, message, positive, negative, cancelable)

@JvmName("showAlertIn")
fun showAlert(
  context: Context,
  title: CharSequence? = null,
  message: CharSequence? = null,
  positive: AlertButton? = AlertButton(text = context.resources.getString(StringIds.defaultPositiveButton), listener = null),
  negative: AlertButton? = null,
  cancelable: Boolean = true
) = context.showAlert(title, message, positive, negative, cancelable)
