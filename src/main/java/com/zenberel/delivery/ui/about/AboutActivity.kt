package com.zenberel.delivery.ui.about

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import br.delivery.R
import com.zenberel.delivery.ui.BaseActivity

/**
 * The "About" item of the help menu: the app's name and installed version. Usable while logged
 * out.
 */
class AboutActivity : BaseActivity() {

    override val containerId: Int = android.R.id.content

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.about_title)

        val versionName = packageManager.getPackageInfo(packageName, 0).versionName
        val padding = (16 * resources.displayMetrics.density).toInt()
        setContentView(TextView(this).apply {
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            text = getString(R.string.app_name) + "\n" + versionName
        })
    }
}
