package com.velvoro.expert.camera.oppo.reno.util

import androidx.navigation.NavController
import androidx.navigation.o

/**
 * Navigates to this destination with the given controller.
 */
fun o.navigateTo(navController: NavController) = navController.s(this)
