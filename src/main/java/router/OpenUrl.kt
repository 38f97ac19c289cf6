package router

/** Opens this web address in the app's own browser page (see [JumpRouter]). */
fun String.openUrl() = JumpRouter.navigate(this)
