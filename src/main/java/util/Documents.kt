package util

import androidx.documentfile.provider.DocumentFile

private val DOCUMENT_TYPES = setOf("doc", "docx", "pdf", "txt", "wps")

/**
 * Adds the documents (doc, docx, pdf, txt, wps) in the folder [file] and its sub-folders to [list]. Of the
 * apps' folders met on the way (names such as "com.tencent.mm") only the one of [pkg] is searched.
 */
fun collectFiles(file: DocumentFile?, list: MutableList<DocumentFile>, pkg: String) {
    file?.listFiles()?.forEach {
        val name = it.name ?: ""
        if (it.isDirectory) {
            if (!name.contains('.') || name == pkg) collectFiles(it, list, pkg)
        } else if (name.substringAfterLast('.', "").lowercase() in DOCUMENT_TYPES) {
            list.add(it)
        }
    }
}
