package com.velvoro.expert.camera.oppo.reno.provider

import c.h.d.b_2

/**
 * Declares no members of its own; all behaviour comes from b_2.
 */
class ImageProvider : b_2()
