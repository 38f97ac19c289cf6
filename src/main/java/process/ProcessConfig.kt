package process

/** Settings of [ProcessChecker]; the main process is the one named after the package. */
class ProcessConfig
