/*
 * Shrinks each visible child of a linear list by how far its leading edge sits from a point one
 * third into the list. Scaling runs after every completed layout and again at the start of each
 * scroll call, using the current orientation. The first layout sets scaleFactor if it is still
 * zero, and every later pass reuses it.
 */
package com.ralvovio.unipaper.ui.home

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max
import kotlin.math.min

/**
 * The type Gallery layout manager.
 */
class GalleryLayoutManager : LinearLayoutManager {
  /**
   * Zero means unset; the first layout then sets it to about 1 (2·(1/6) / (1 − 4/6)), and a
   * nonzero value set beforehand is kept.
   */
  @JvmField
  var scaleFactor = 0f

  /**
   * Instantiates a new Gallery layout manager.
   */
  protected constructor() : super(null)

  override fun onLayoutCompleted(state: RecyclerView.State?) {
    super.onLayoutCompleted(state)
    if (scaleFactor == 0f) {
      scaleFactor = 2 * 0.16666667f / (1 - 4 * 0.16666667f)
    }
    when (orientation) {
      RecyclerView.HORIZONTAL -> {
        scaleChildrenHorizontally()
      }
      RecyclerView.VERTICAL -> {
        scaleChildrenVertically()
      }
    }
  }

  /**
   * Scales each child by its offset from [threshold] relative to [range].
   */
  fun scaleChildren(threshold: Float, range: Float) {
    for (i in 0 until childCount) {
      getChildAt(i)?.let {
        val distance = if (orientation == RecyclerView.VERTICAL) {
          it.top
        } else {
          it.left
        }
        // With scaleFactor about 1 and width 900, threshold and range are both 300: left 450 gives
        // ratio 0.5 and scale 0.5, left 300 gives scale 1, and left 0 or less gives ratio −1 and
        // scale about 0.
        val distanceToCenter = (distance - threshold) / range
        val ratio = min(1f, max(-1f, distanceToCenter))
        // Both branches subtract |ratio| × scaleFactor, so only a child at the threshold stays
        // full size.
        if (ratio > 0) {
          val scale = 1f - ratio * scaleFactor
          setChildScale(it, scale)
        } else {
          val scale = 1f + ratio * scaleFactor
          setChildScale(it, scale)
        }
      }
    }
  }

  fun scaleChildrenHorizontally() {
    val threshold = width * 2 * 0.16666667f
    val range = (1 - 4 * 0.16666667f) * width
    scaleChildren(threshold, range)
  }

  fun scaleChildrenVertically() {
    val threshold = height * 2 * 0.16666667f
    val range = (1 - 4 * 0.16666667f) * height
    scaleChildren(threshold, range)
  }

  /**
   * Scales the view around its bottom centre.
   */
  fun setChildScale(view: View, scale: Float) {
    view.pivotX = view.width / 2f
    view.pivotY = view.height.toFloat()
    view.scaleX = scale
    view.scaleY = scale
  }

  override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State?): Int {
    // Runs before super applies dx, so the scales match child positions from before this scroll
    // step.
    scaleChildrenHorizontally()
    return super.scrollHorizontallyBy(dx, recycler, state)
  }

  override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
    scaleChildrenVertically()
    return super.scrollVerticallyBy(dy, recycler, state)
  }
}
