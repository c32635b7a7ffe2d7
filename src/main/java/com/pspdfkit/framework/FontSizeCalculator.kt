package com.pspdfkit.framework

import android.graphics.Paint
import android.graphics.Rect

// Default font size values, used to find the largest fitting size
private val FONT_SIZES = floatArrayOf(2f, 4f, 6f, 8f, 9f, 10f, 12f, 14f, 18f, 20f, 25f, 30f, 35f, 40f, 45f, 50f, 55f, 60f, 70f, 80f, 90f, 100f, 110f, 120f, 130f, 144f)

/**
 * Returns the largest font size that can be used to render the given
 * `text` in the given `textPaint` supplied and constraint within the given
 * `maxWidth` and `maxHeight` supplied.
 *
 * @param text the text to measure using a binary search to determine the
 * size.
 * @param textPaint the paint used to measure the text.
 * @param maxWidth the width to constraint the result size.
 * @param maxHeight the height to constraint the result size
 * @return the largest fitting size (the smallest size if none fits), or 0.0f if `maxWidth` or `maxHeight` is not positive.
 */
fun findLargestFittingSize(text: String, textPaint: Paint, maxWidth: Float, maxHeight: Float): Float {
    if (maxWidth <= 0 || maxHeight <= 0) {
        return 0f
    }
    // Start off on a binary decision tree implementation
    var lower = 0
    var upper = FONT_SIZES.size - 1
    // Binary search needs FONT_SIZES ascending and bounds growing with size. With 26 sizes the
    // first test is index 12, size 14.
    var currentTest = (upper + lower) / 2
    // Save the mid-point each run, so that if we have a failure (unfit font) we know
    // the largest fitting font size is the one before.
    var largestFitting = 0
    // largestFitting starts at 0, so when no size fits the smallest size, 2, is returned.
    val bounds = Rect()
    while (lower <= upper) {
        // The given paint keeps the last tested size, which may differ from the returned one.
        textPaint.textSize = FONT_SIZES[currentTest]
        // Get the bounds of the entire text, and check if it fits. This will only work if there are no line breaks in the text.
        textPaint.getTextBounds(text, 0, text.length, bounds)
        val boundsWidth = bounds.width()
        val boundsHeight = bounds.height()
        // Strict limits: bounds equal to maxWidth or maxHeight count as not fitting.
        if (!(boundsWidth >= maxWidth) && !(boundsHeight >= maxHeight)) {
            // Fits ok
            lower = currentTest + 1
            largestFitting = currentTest
            currentTest = (upper + lower) / 2
        } else {
            // check the next lower font size
            upper = currentTest - 1
            currentTest = (upper + lower) / 2
        }
    }
    return FONT_SIZES[largestFitting]
}
