/*
 * Animates one view onto another view's on-screen spot and size, then runs a callback.
 * animateTransition reads both views' screen positions and sizes and builds a scale and a
 * translate animation with the same duration and accelerating curve. It groups them in an
 * AnimationSet and starts it on the source view, with the end callback hooked through
 * AnimationEndListener.
 */
package com.velvoro.expert.camera.oppo.reno.util

import android.util.Log
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation

object AnimationHelper {

    private fun AnimationSet.addAnimations(vararg animations: Animation) {
        for (animation in animations) {
            addAnimation(animation)
        }
    }

    private fun AnimationSet.setOnFinishListener(onFinish: () -> Unit) {
        setAnimationListener(object : AnimationEndListener {
            override fun onAnimationEnd(animation: Animation?) {
                onFinish()
            }
        })
    }

    fun animateTransition(
        startImageView: View,
        destImageView: View,
        duration: Long,
        onFinish: () -> Unit
    ) {
        val startPosition = IntArray(2)
        startImageView.getLocationOnScreen(startPosition)
        val startX = startPosition[0].toFloat()
        val startY = startPosition[1].toFloat()

        val destPosition = IntArray(2)
        destImageView.getLocationOnScreen(destPosition)
        val destX = destPosition[0].toFloat()
        val destY = destPosition[1].toFloat()

        Log.e("Animate: ", "startX = $startX / startY = $startY / destX = $destX / destY = $destY")

        // Both views need measured sizes, so call this after layout; a 100 px wide source and a
        // 250 px wide target give scaleX 2.5.
        val scaleX = destImageView.width.toFloat() / startImageView.width.toFloat()
        val scaleY = destImageView.height.toFloat() / startImageView.height.toFloat()

        // With no pivot given, the scale is anchored at the view's top-left corner, which is the
        // point the translation moves onto the target.
        val scaleAnimation = ScaleAnimation(
            1f, scaleX,
            1f, scaleY
        ).apply {
            interpolator = AccelerateInterpolator()
            this.duration = duration
        }

        val translateAnimation = TranslateAnimation(
            0f, destX - startX,
            0f, destY - startY
        ).apply {
            interpolator = AccelerateInterpolator()
            this.duration = duration
        }

        // Only drawing changes: the view's layout position is untouched, and without fillAfter it
        // is drawn at its own place again once the set ends.
        val animationSet = AnimationSet(true)
        animationSet.addAnimations(scaleAnimation, translateAnimation)
        animationSet.setOnFinishListener(onFinish)

        startImageView.startAnimation(animationSet)
    }

    /**
     * Start and repeat have default bodies, so an implementation only needs onAnimationEnd.
     */
    interface AnimationEndListener : Animation.AnimationListener {

        override fun onAnimationRepeat(animation: Animation?) {
            Log.e(AnimationEndListener::class.simpleName, "onAnimationRepeat")
        }

        override fun onAnimationStart(animation: Animation?) {
            Log.e(AnimationEndListener::class.simpleName, "onAnimationStart")
        }
    }
}
