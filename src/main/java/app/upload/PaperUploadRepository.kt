package app.upload

import app.coroutine.FileDownloader

/** Uploads and submits papers, through [UploadFileRequest] and [SubmitPaperRequest]. */
class PaperUploadRepository : FileDownloader()
