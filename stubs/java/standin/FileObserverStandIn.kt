/*
 * Stand-in for the device's file observer (inotify): Robolectric's own opens an inotify instance for
 * every observer and never closes it, and each verification's crash reporter builds one for
 * Sentry's outbox, so a test run would use up the few instances a machine allows its user. Nothing
 * writes to that outbox here, and this one watches nothing. Registered in robolectric.properties.
 */
package standin

import android.os.FileObserver
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File

@Implements(FileObserver::class)
class FileObserverStandIn {
    /**
     * Ignored here; Android's observer watches these files.
     */
    @Implementation
    protected fun __constructor__(files: List<File>, mask: Int) {}

    @Implementation
    protected fun startWatching() {}

    @Implementation
    protected fun stopWatching() {}
}
