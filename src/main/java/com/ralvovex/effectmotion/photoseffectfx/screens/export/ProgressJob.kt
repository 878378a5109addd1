/*
 * Runs a fake progress counter on the activity's job, cancelling any earlier one. Each step raises
 * progressLiveData by one after a random pause, and the counter stops at 99.
 */
package com.ralvovex.effectmotion.photoseffectfx.screens.export

import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal fun CoroutineScope.startProgressJob(activity: ExportActivity) {
    activity.job?.cancel()
    activity.job = launch {
        while (activity.job?.isActive == true) {
            val progress = activity.progressLiveData.value!!
            // Stop the fake progress once it reaches 99
            if (progress >= 99) {
                cancel()
                break
            }
            // Each step waits a random 0 to under 1000 ms in HD, or 0 to under 500 ms otherwise.
            val timeOut = if (activity.isHD) 1000L else 500L
            delay(Random.nextLong(timeOut))
            activity.progressLiveData.value = progress + 1
        }
    }
}
