package docs

import androidx.documentfile.provider.DocumentFile

/** One row of the file list: a document found in a folder the user opened. */
class FileItem(val documentFile: DocumentFile)
