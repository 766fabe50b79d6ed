/*
 * Shows a given view inside a BottomPanel hosted in a full-screen dialog. onCreate inflates the
 * layout, wraps the view in a ScrollView and puts the panel in its collapsed position without
 * animation, and onStart then expands it with animation. The back key, a scrim tap and
 * hidePanel(true) all collapse the panel with animation, and the dialog is dismissed only when
 * that collapse animation ends. hidePanel(false) dismisses at once.
 */
package ru.mibetec.base.ui.bottom_panel

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatDialog
import app.res.ids.R

open class BottomPanelDialog<V : View>(context: Context, contentView: V) : AppCompatDialog(
    context,
    R.style.BottomPanelTheme
) {

    /**
     * Содержимое диалога
     */
    protected val contentView: V

    init {
        this.contentView = contentView
    }

    /**
     * Скрывает диалог с возможностью анимации
     */
    fun hidePanel(animated: Boolean) {
        if (!animated) {
            super.dismiss()
        } else {
            // The dialog is not closed here: the animation-end callback set in onCreate dismisses
            // it once the panel reaches COLLAPSED.
            findViewById<BottomPanel>(R.id.bottomPanel)!!.collapse(animated)
        }
    }

    @Override
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        getWindow()?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
    }

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.bottom_panel_dialog)

        // Starting collapsed gives expand(true) in onStart a position to slide up from, since
        // expand does nothing when the panel is already EXPANDED.
        findViewById<BottomPanel>(R.id.bottomPanel)!!.collapse(false)

        val wrapper = ScrollView(getContext())
        wrapper.addView(
            contentView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        findViewById<FrameLayout>(R.id.contentContainer)!!.addView(
            wrapper,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // With the middle position off, releasing a drag from EXPANDED past one fifth of the range
        // goes straight to COLLAPSED.
        findViewById<BottomPanel>(R.id.bottomPanel)!!.setMiddlePositionEnabled(false)
        // From EXPANDED a downward drag starts only once the ScrollView cannot scroll further up.
        findViewById<BottomPanel>(R.id.bottomPanel)!!.canChildScrollUpCallback = { _, _ ->
            wrapper.canScrollVertically(-1)
        }

        findViewById<BottomPanel>(R.id.bottomPanel)!!.onPositionChangeAnimationEndedCallback = {
            if (it == BottomPanel.Position.COLLAPSED) {
                dismiss()
            }
        }

        setCancelable(true)

        // Returning true consumes the back key, so the panel collapses before the dialog is
        // dismissed.
        setOnKeyListener { _: DialogInterface, keyCode: Int, _: KeyEvent ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                hidePanel(true)
                true
            } else {
                false
            }
        }

        findViewById<FrameLayout>(R.id.scrim)!!.setOnClickListener {
            hidePanel(true)
        }
    }

    @Override
    override fun onStart() {
        super.onStart()

        Handler(Looper.getMainLooper()).postDelayed(
            {
                findViewById<BottomPanel>(R.id.bottomPanel)!!.expand(true)
            },
            10
        )
    }
}
