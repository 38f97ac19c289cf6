package com.ralvovio.unipaper.testing

import stubs.server.StubServer
import java.nio.file.Paths

/** The stand-in server, started once in-process on a free port; the app is pointed at it by "unipaper.api.url". */
object Backend {
    val server: StubServer by lazy {
        // Port 0 lets the system pick any free port, and baseUrl() carries the one it chose.
        StubServer.start(0, Paths.get("stubs/server/data.json")).also {
            // This is set on first access to server, so a test must touch the server before the
            // app reads the URL.
            System.setProperty("unipaper.api.url", it.baseUrl())
        }
    }
}
