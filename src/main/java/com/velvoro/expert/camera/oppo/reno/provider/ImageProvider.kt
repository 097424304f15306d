package com.velvoro.expert.camera.oppo.reno.provider

import androidx.core.content.FileProvider

/**
 * Declares no members of its own; all behaviour comes from FileProvider.
 */
class ImageProvider : FileProvider()
