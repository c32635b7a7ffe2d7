@file:JvmName("DisposableUtils")

package com.pspdfkit.framework

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import kotlin.jvm.JvmOverloads

/**
 * Automatically disposes the passed [Disposable] if it isn't `null`.
 *
 * @param disposable The disposable object to dispose.
 * @param afterDisposeAction An action that will be run if the disposable isn't `null` after disposing it.
 *
 * @return Always `null` to cleanly assign to a disposable object.
 */
@JvmOverloads
fun disposeAndRun(disposable: Disposable?, afterDisposeAction: Action? = null): Disposable? {
    // An already disposed value is skipped, and the action then does not run.
    if (disposable != null && !disposable.isDisposed) {
        disposable.dispose()
        if (afterDisposeAction != null) {
            afterDisposeAction.run()
        }
    }
    // Lets callers write `d = disposeAndRun(d)` to drop the reference.
    return null
}
