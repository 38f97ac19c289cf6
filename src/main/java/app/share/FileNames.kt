/*
 * Names downloaded files: it takes an extension from the URL and builds a path under
 * AppPaths.rootDir().
 */
package app.share

import app.storage.AppPaths

fun getUrlFileExtension(url: String): String? {
    // The checks run in order on substrings, so "f.docx" yields ".doc" and a URL with no match
    // yields null.
    if (url.contains(".pdf")) {
        return ".pdf"
    }
    if (url.contains(".doc")) {
        return ".doc"
    }
    if (url.contains(".txt")) {
        return ".txt"
    }
    return if (url.contains(".zip")) {
        ".zip"
    } else null
}

fun buildFilePath(name: String, suffix: String): String {
    return AppPaths.rootDir() + "/" + name + suffix
}
