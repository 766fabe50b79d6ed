/*
 * Saves a PDF through the system create-document picker. newInstance puts the file in the
 * arguments, onCreate launches the picker with the file name as the suggested title, and
 * onActivityResult writes the file to the chosen location. The fragment has no UI interaction of
 * its own: every result, including cancel, pops it from the back stack.
 */
package com.zenberel.delivery.ui.profile.quarantine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import br.delivery.R
import java.io.File

class DownloadDocumentFragment : Fragment() {

    companion object Factory {
        private const val DOWNLOAD_CODE = 1

        /**
         * The lazy file property reads only these arguments, so a fragment created any other way
         * throws when file is first read.
         */
        fun newInstance(file: File): Fragment {
            val fragment = DownloadDocumentFragment()
            fragment.arguments = Bundle().apply {
                putSerializable("file", file)
            }
            return fragment
        }
    }

    private val file: File by lazy { requireArguments().getSerializable("file") as File }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.download_document_fragment, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped on recreation so a restored fragment does not open a second picker while the
        // first result is still pending.
        if (savedInstanceState == null) {
            val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "application/pdf"
                putExtra(Intent.EXTRA_TITLE, file.name)
            }
            startActivityForResult(intent, DOWNLOAD_CODE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == DOWNLOAD_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // A successful result without a Uri throws; the persistable write grant keeps
                // access to the document beyond this single result.
                val uri = data?.data ?: throw IllegalStateException()
                requireContext().contentResolver.takePersistableUriPermission(
                    uri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
                PdfDocumentOpener.saveDocument(requireContext(), file, uri)
                parentFragmentManager.popBackStack()
            } else {
                parentFragmentManager.popBackStack()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
