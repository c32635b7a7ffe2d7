/*
 * Two functions that recompute a FreeTextAnnotation's geometry in place, reading its box, insets,
 * border and text, then writing new values back. resizeToFit lays out the contents with a
 * StaticLayout in the annotation's font and size, pads the measured text, and applies the width
 * and height scale modes. updateCallOutLayout moves the callout points to the side of the text
 * area that faces the first point, then grows the insets and box to enclose that point. Both treat
 * top as the larger y, so a box's bottom is top minus its height.
 */
package com.pspdfkit.framework

import android.graphics.PointF
import android.graphics.RectF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import com.pspdfkit.annotations.FreeTextAnnotation
import com.pspdfkit.utils.EdgeInsets
import com.pspdfkit.utils.FreeTextAnnotationUtils
import com.pspdfkit.utils.Size

/**
 * Resizes the bounding box of the annotation so that it fits its text, according to the given scale modes.
 */
fun resizeToFit(freeTextAnnotation: FreeTextAnnotation, pageSize: Size, widthScaleMode: FreeTextAnnotationUtils.ScaleMode, heightScaleMode: FreeTextAnnotationUtils.ScaleMode) {
    val textInsets = freeTextAnnotation.textInsets
    val boundingBox = freeTextAnnotation.boundingBox
    val borderWidth = freeTextAnnotation.borderWidth
    // The padding is never below 1.5: a border width of 0 gives 1.5, and a border width of 2 gives
    // 3.
    val MIN_RECT_BORDER_PADDING = 1.5f * Math.max(borderWidth, 1.0f)
    var maxWidth = pageSize.width
    // FIXED wraps text within the current box width, while the other modes allow lines up to the
    // page width.
    if (widthScaleMode == FreeTextAnnotationUtils.ScaleMode.FIXED) {
        maxWidth = boundingBox.width() - textInsets.left - textInsets.right - MIN_RECT_BORDER_PADDING * 2 - borderWidth
    } else {
        maxWidth = maxWidth - textInsets.left - textInsets.right - MIN_RECT_BORDER_PADDING * 2 - borderWidth * 2
    }

    // The typeface is set only when a font name exists and the font manager finds it; otherwise
    // the paint keeps its default typeface.
    val paint = TextPaint()
    freeTextAnnotation.fontName?.let {
        Modules.getSystemFontManager().getFontByName(it)?.let { font ->
            paint.typeface = font.defaultTypeface
        }
    }
    paint.textSize = freeTextAnnotation.textSize

    // Clamping to 1 keeps the layout width positive when insets and padding use up all of the
    // available width.
    val staticLayout = StaticLayout(freeTextAnnotation.contents, paint, Math.max(1, maxWidth.toInt()), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false)
    // The height runs from the top of the first line to the bottom of the last line.
    val textHeight = staticLayout.getLineBottom(staticLayout.lineCount - 1) - staticLayout.getLineTop(0)

    // The text width is the width of the widest laid-out line.
    var textWidth = staticLayout.getLineWidth(0)
    for (i in 1 until staticLayout.lineCount) {
        textWidth = Math.max(textWidth, staticLayout.getLineWidth(i))
    }

    textWidth += textInsets.left + textInsets.right


    // For 100 of text, insets of 5 and 5, and a border of 2 (padding 3): 100 + 10 + 6 + 4 = 120.
    textWidth = textWidth + MIN_RECT_BORDER_PADDING * 2 + 2 * borderWidth
    var finalWidth = textWidth
    var finalHeight = textInsets.top + textInsets.bottom + textHeight + MIN_RECT_BORDER_PADDING * 2 + borderWidth

    // SCALE keeps the measured size, FIXED keeps the box size, and EXPAND only ever grows the box.
    when (widthScaleMode) {
        FreeTextAnnotationUtils.ScaleMode.FIXED -> finalWidth = boundingBox.width()
        FreeTextAnnotationUtils.ScaleMode.EXPAND -> finalWidth = Math.max(finalWidth, boundingBox.width())
        FreeTextAnnotationUtils.ScaleMode.SCALE -> {}
    }
    finalWidth = Math.min(pageSize.width, finalWidth)

    when (heightScaleMode) {
        // The absolute value is taken because a box whose top is above its bottom has a negative
        // height.
        FreeTextAnnotationUtils.ScaleMode.FIXED -> finalHeight = Math.abs(boundingBox.height())
        FreeTextAnnotationUtils.ScaleMode.EXPAND -> finalHeight = Math.max(finalHeight, Math.abs(boundingBox.height()))
        FreeTextAnnotationUtils.ScaleMode.SCALE -> {}
    }
    finalHeight = Math.min(pageSize.height, finalHeight)


    // If growing rightward would cross the page edge, the right edge stays put and the box extends
    // to the left.
    if (boundingBox.left + finalWidth > pageSize.width) {
        freeTextAnnotation.boundingBox = RectF(boundingBox.right - finalWidth, boundingBox.top, boundingBox.right, boundingBox.top - finalHeight)
    } else {
        freeTextAnnotation.boundingBox = RectF(boundingBox.left, boundingBox.top, boundingBox.left + finalWidth, boundingBox.top - finalHeight)
    }
}

/**
 * Aligns the callout points with the side of the text box that faces the first callout point, and grows
 * the bounding box and text insets so that the first callout point lies inside them.
 */
fun updateCallOutLayout(freeTextAnnotation: FreeTextAnnotation) {
    val callOutPoints = freeTextAnnotation.callOutPoints

    // Nothing to do if annotation doesn't have any callout points.
    if (callOutPoints.isEmpty()) {
        return
    }


    val boundingBox = freeTextAnnotation.boundingBox
    val textInsets = freeTextAnnotation.textInsets

    val innerTextRect = RectF(boundingBox.left + textInsets.left,
            boundingBox.top - textInsets.top,
            boundingBox.right - textInsets.right,
            boundingBox.bottom + textInsets.bottom)

    val centerPoint = PointF(innerTextRect.centerX(), innerTextRect.centerY())
    var elbowPoint: PointF? = null
    val knee: PointF

    // The first point is the far end of the callout, and the last point is the one snapped to the
    // text area; a third point, if present, is the elbow.
    val kneePoint = callOutPoints[0]
    if (callOutPoints.size == 3) {
        elbowPoint = callOutPoints[1]
        knee = callOutPoints[2]
    } else {
        knee = callOutPoints[1]
    }

    // The angle is normalized to 0 to 360, so a point directly above the center gives
    // atan2(positive, 0) = 90, which selects Top.
    val angle = (Math.toDegrees(Math.atan2((kneePoint.y - centerPoint.y).toDouble(), (kneePoint.x - centerPoint.x).toDouble())) + 360) % 360

    if (angle > 45 && angle <= 135) {
        // Top
        knee.set(centerPoint.x, innerTextRect.top)

        // The elbow sits halfway between the snapped point and the first point, on the same
        // vertical line.
        elbowPoint?.set(knee.x, knee.y - (knee.y - kneePoint.y) / 2)
    } else if (angle > 135 && angle <= 225) {
        // Left
        knee.set(innerTextRect.left, centerPoint.y)

        elbowPoint?.set(knee.x - (knee.x - kneePoint.x) / 2, knee.y)
    } else if (angle > 225 && angle <= 315) {
        // Bottom
        knee.set(centerPoint.x, innerTextRect.bottom)

        elbowPoint?.set(knee.x, knee.y - (knee.y - kneePoint.y) / 2)
    } else {
        // Right
        knee.set(innerTextRect.right, centerPoint.y)

        elbowPoint?.set(knee.x - (knee.x - kneePoint.x) / 2, knee.y)
    }


    // For example, a border width of 2 gives a padding of 18.
    val clippingPadding = freeTextAnnotation.borderWidth * 1.5f + 15

    // Each inset is how far the padded first point reaches past that side, or 0; for example, a
    // top of 100, a point at y 110 and a padding of 18 give 28.
    val top = Math.max(kneePoint.y + clippingPadding - innerTextRect.top, 0.0f)
    val left = Math.max(innerTextRect.left - (kneePoint.x - clippingPadding), 0.0f)
    val bottom = Math.max(innerTextRect.bottom - (kneePoint.y - clippingPadding), 0.0f)
    val right = Math.max(kneePoint.x + clippingPadding - innerTextRect.right, 0.0f)

    val newTextInsets = EdgeInsets(top, left, bottom, right)
    // The text area grown by the new insets becomes the bounding box, so the text area itself
    // stays the same.
    innerTextRect.bottom -= newTextInsets.bottom
    innerTextRect.top += newTextInsets.top
    innerTextRect.left -= newTextInsets.left
    innerTextRect.right += newTextInsets.right

    freeTextAnnotation.boundingBox = innerTextRect
    freeTextAnnotation.textInsets = newTextInsets
    // The points were changed in place above, and the list is assigned back here.
    freeTextAnnotation.callOutPoints = callOutPoints
}
