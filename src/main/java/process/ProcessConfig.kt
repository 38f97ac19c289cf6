package process

/** Settings of [ProcessChecker]: the name of the main process, or null for the package name. */
class ProcessConfig(val mainProcessName: String? = null)
