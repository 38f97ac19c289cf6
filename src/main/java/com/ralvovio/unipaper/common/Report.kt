package com.ralvovio.unipaper.common

import android.util.Log

/** The app's event hook: records [event] with its attributes (to the log; the app has no analytics service). */
fun report(event: String, map: Map<String, String>) {
    // This logs at info level under the tag "report", with the map printed by toString, such as
    // {a=1}.
    Log.i("report", "$event $map")
}
