// Stand-in for the unknown outside step `d.d.a.g_2` that the splash waits on (no registry serves
// it): nothing to wait for here, so it lets the splash go on from the main thread's next turn.
package d.d.a

import android.app.Activity
import android.os.Handler
import android.os.Looper

object g_2 {
    fun a(activity: Activity, onDone: () -> Unit) {
        Handler(Looper.getMainLooper()).post { if (!activity.isFinishing) onDone() }
    }
}
