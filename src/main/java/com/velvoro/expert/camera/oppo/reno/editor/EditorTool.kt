/*
 * The editor's selectable tools; EditorImpl.selectTool handles each one.
 */
package com.velvoro.expert.camera.oppo.reno.editor

enum class EditorTool {
    CROP,
    ADJUST,
    FILTER,
    OVERLAY,
    ADD_TEXT,
}
