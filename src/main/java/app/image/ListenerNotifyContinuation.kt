/*
 * Waits for the owner's size result, stores it on the owner and notifies each target that was
 * waiting for it. The waiting list is copied and cleared under the scope's lock, so the callbacks
 * run outside the lock.
 */
package app.image

import app.util.compose.ComposeCoroutineScope
import app.target.ResourceTarget
import request.SizeListener

class ListenerNotifyContinuation(private val owner: ImageSizeState) {
    suspend fun invoke(scope: ComposeCoroutineScope) {
      // Suspends until the resolver's size result completes; the cast throws if the owner's
      // repository is not an ImageSizeResolver.
      val size: FavoritesDao = (this.owner.repository as ImageSizeResolver).sizeResult.await() as FavoritesDao
      val pendingTargetsCopy: MutableList<ResourceTarget>
      // Store the resolved size and take over the waiting targets under the scope's lock
      synchronized(scope) {
        this.owner.size = size
        pendingTargetsCopy = ArrayList(this.owner.pendingTargets)
        this.owner.pendingTargets.clear()
      }

      pendingTargetsCopy.forEach { listenerObj ->
        (listenerObj as SizeListener).onSizeReady(size.width, size.height)
      }
    }
  }
