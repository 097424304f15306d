package com.velvoro.expert.camera.oppo.reno.camera.util

import jp.co.cyberagent.android.gpuimage.util.Rotation

/**
 * Front sensors are mounted the other way round from back ones (270 degrees against 90), so
 * their frames need the opposite turn to stand upright.
 */
fun frontCameraRotation(): Rotation = Rotation.ROTATION_270
