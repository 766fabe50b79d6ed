/*
 * Lets the user pick the API base domain from a list of presets, a localhost entry or a typed
 * custom domain. buildUrlItems builds the list and flags each entry as current when its domain
 * equals selectedUrl; taps and the edit dialog change only selectedUrl and those flags. Nothing is
 * saved until back is pressed. If the selection then differs from the domain read at creation, app
 * data is wiped, the session cleared, the override stored with a scheme, and the process
 * restarted.
 */
package com.zenberel.delivery.ui.test_utils.api_url

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.ApiConfig
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.ui.ActivityBar
import com.zenberel.delivery.ui.test_utils.list.TestUtilsListAdapter
import com.zenberel.delivery.ui.test_utils.list.viewitem.ApiUrlViewItem
import com.jakewharton.processphoenix.ProcessPhoenix
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.session.SessionStorage
import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView
import ru.mibetec.base.ui.base.BaseRoutingFragment
import ru.mibetec.base.utils.dpToPxInt
import ru.mibetec.model.analytics.screens.OtherScreen
import ru.mibetec.model.analytics.screens.Screen
import java.io.File

class ApiUrlFragment : BaseRoutingFragment() {

    companion object {
        fun newInstance() = ApiUrlFragment()
    }

    /**
     * Must be assigned before onCreate, since onCreate reads currentDomain, which resolves
     * currentUrl from this country.
     */
    lateinit var country: Country

    /**
     * Its session is set to null when a changed domain is applied.
     */
    lateinit var sessionProvider: SessionStorage

    private val baseDomain: String by lazy { ApiConfig.apiDomain() }

    /**
     * Stored override if present, otherwise the country's base API URL. It is computed once, so it
     * reflects the value at fragment creation, not later saves.
     */
    private val currentUrl by lazy {
        Consts.getOverridePreferences(requireContext()).getString("api_override", country.getBaseApiUrl())!!
    }

    private val currentDomain by lazy { currentUrl.replace(Regex("""https?://"""), "") }

    /**
     * Domain picked on this screen; it starts as currentDomain and is compared against it on back
     * press to detect a change.
     */
    private var selectedUrl = ""
    
    private var adapter: TestUtilsListAdapter? = null

    /**
     * Prefills an EditText with the current domain, cursor at its end, and shows it in an alert.
     * Ok stores the typed text as selectedUrl and rebuilds the list, so the custom entry carries
     * that text and is marked current.
     */
    private fun showEditDialog() {
        val editText = EditText(context)
        editText.id = R.id.editText
        editText.setText(currentDomain, TextView.BufferType.EDITABLE)
        editText.setSelection(currentDomain.length)
        editText.setPadding(dpToPxInt(4), dpToPxInt(10), dpToPxInt(4), dpToPxInt(10))
        editText.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_dark_gray))
        editText.highlightColor = ContextCompat.getColor(requireContext(), R.color.grass)
        editText.requestFocus()
        editText.setEms(4)
        editText.inputType = InputType.TYPE_TEXT_VARIATION_URI or InputType.TYPE_CLASS_TEXT

        val dialog = AlertDialogView(requireContext(), AlertBuilder().apply {
            setTitle("Enter domain name")
            setMessage("For example, 'api-test.delivery.example' or '192.168.0.55:3000'")
            setPositiveButton("Ok") { _, _ ->
                selectedUrl = editText.text.toString()
                val items = buildUrlItems().onEach {
                    it.isCurrent = it.domain == selectedUrl
                }
                adapter!!.items = items
            }

            setNegativeButton("Cancel", null)
        }.build(), editText)

        dialog.show()
        // Lets the dialog take focus so the keyboard can be shown for the edit text
        dialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }

    private fun saveUrlOverride(url: String) {
        // commit writes synchronously, so the value is stored before the process restart that
        // follows in onBackPressed.
        Consts.getOverridePreferences(requireContext()).edit().putString("api_override", url).commit()
    }

    /**
     * Produces 2 global or 3 local presets, nine more test hosts for Country.RU, then Localhost
     * and the custom entry. For example, local with RU gives 14 items. Every domain is kept
     * without a scheme.
     */
    private fun buildUrlItems(): MutableList<ApiUrlViewItem> {
        val urlItems = if (ApiConfig.useGlobal()) mutableListOf(
            ApiUrlViewItem(
                "Production",
                country.getGlobalApiUrl("robot").replace(Regex("""https?://"""), "")
            ),
            ApiUrlViewItem(
                "Test",
                country.getGlobalApiUrl("robottest").replace(Regex("""https?://"""), "")
            )
        ) else mutableListOf(
            ApiUrlViewItem(
                "Production",
                country.getLocalApiUrl("robot").replace(Regex("""https?://"""), "")
            ),
            ApiUrlViewItem(
                "Test",
                country.getLocalApiUrl("robottest").replace(Regex("""https?://"""), "")
            ),
            ApiUrlViewItem(
                "API Test",
                country.getLocalApiUrl("robotapitest").replace(Regex("""https?://"""), "")
            )
        )

        if (country == Country.RU) {
            urlItems.addAll(
                listOf(
                    ApiUrlViewItem("Test 2", "robottest2.$baseDomain"),
                    ApiUrlViewItem("Test 3", "robottest3.$baseDomain"),
                    ApiUrlViewItem("Test 4", "robottest4.$baseDomain"),
                    ApiUrlViewItem("Test 5", "robottest5.$baseDomain"),
                    ApiUrlViewItem("Test 6", "robottest6.$baseDomain"),
                    ApiUrlViewItem("Test 7", "robottest7.$baseDomain"),
                    ApiUrlViewItem("Test 8", "robottest8.$baseDomain"),
                    ApiUrlViewItem("Test 9", "robottest9.$baseDomain"),
                    ApiUrlViewItem("Test 10", "robottest10.$baseDomain")
                )
            )
        }
        urlItems.add(
            ApiUrlViewItem("Localhost", "localhost:4088")
        )

        urlItems.add(
            ApiUrlViewItem(
                "Custom domain",
                urlItems.find { it.domain == selectedUrl }?.let { "<any domain>" } ?: selectedUrl,
                isCustomDomain = true
            )
        )

        return urlItems
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starting from the stored domain means that a back press with no change just closes the
        // screen.
        selectedUrl = currentDomain
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.api_url_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ActivityBar>(ViewIds.activityBar).setTitle("API base url")

        // Tapping a preset only moves the current mark in place; tapping the custom entry opens
        // the edit dialog, which rebuilds the list instead.
        adapter = TestUtilsListAdapter { item: ApiUrlViewItem ->
            if (item.isCustomDomain) {
                showEditDialog()
            } else {
                selectedUrl = item.domain
                adapter!!.items.onEach {
                    if (it is ApiUrlViewItem) {
                        it.isCurrent = it.domain == selectedUrl
                    }
                }
                adapter!!.notifyDataSetChanged()
            }
        }.apply {
            val urlItems = buildUrlItems().onEach {
                it.isCurrent = it.domain == selectedUrl
            }
            items = urlItems
        }

        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).addItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL))
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Deletes everything under the app's data directory (the parent of cacheDir) except the lib
     * entry, then drops the stored session.
     */
    private fun clearAppCache() {
        val cacheDir = requireContext().cacheDir
        val appDir = File(cacheDir.parent)
        appDir.listFiles().filter { it.name != "lib" }.forEach {
            deleteRecursively(it)
        }

        sessionProvider.setSession(null)
    }

    /**
     * Descends into directories and deletes each regular file it reaches.
     */
    private fun deleteRecursively(file: File) {
        if (file.isDirectory) {
            file.listFiles().forEach { deleteRecursively(it) }
        } else {
            file.delete()
        }
    }

    override val screen: Screen
        get() = OtherScreen

    override fun onBackPressed(): Boolean {
        return if (selectedUrl == currentDomain) {
            super.onBackPressed()
        } else {
            // A changed domain wipes local data, stores the override and restarts the app
            val scheme = if (selectedUrl.contains(baseDomain)) "https" else "http"
            val baseApiUrl = "$scheme://$selectedUrl"
            clearAppCache()
            // Written after the wipe, so the new override is not among the removed files.
            saveUrlOverride(baseApiUrl)
            ProcessPhoenix.triggerRebirth(requireContext())
            // Returning true consumes the back press, since the restart replaces the screen.
            true
        }
    }
}
