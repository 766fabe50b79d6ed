/*
 * Callback through which both picker paths deliver the chosen file.
 */
package com.zenberel.utils.file_picker

import java.io.File

interface FileSelectedListener {
    fun onFileSelected(file: File)
}
