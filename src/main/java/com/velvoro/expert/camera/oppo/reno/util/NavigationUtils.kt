/*
 * Lets a generated NavDirections object navigate itself through the given NavController.
 */
package com.velvoro.expert.camera.oppo.reno.util

import androidx.navigation.NavController
import androidx.navigation.NavDirections

fun NavDirections.navigateTo(navController: NavController) = navController.navigate(this)
