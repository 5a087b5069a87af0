/*
 * Draws an hourly parking occupancy bar chart on a custom View. setData stores the inputs and
 * onSizeChanged reuses them; both pass them to buildChartData, which turns the current width and
 * height into precomputed rectangles, paints, texts and paths held in chartData, and onDraw only
 * replays that object. The width is split into 30 equal slots: slots 3 to 26 carry hours 00 to 23
 * as bars, hour labels sit under slots 3, 9, 15, 21 and 27, and a centered maximum caption with
 * flanking lines runs along the top. The two shared paints set up in init are handed into the
 * chart data and used from there by onDraw.
 */
package cz.pelvedex.praguepublictransport.view

import androidx.core.content.ContextCompat
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View

import cz.pelvedex.praguepublictransport.models.parking.occupancyChart.ParkingOccupancyChartBar
import cz.pelvedex.praguepublictransport.models.parking.occupancyChart.ParkingOccupancyChartData
import cz.pelvedex.praguepublictransport.models.parking.occupancyChart.ParkingOccupancyChartText
import cz.pelvedex.praguepublictransport.models.parking.occupancyChart.ParkingOccupancyChartVerticalLine

import unnamed.ColorResources
import unnamed.DimenIds
import unnamed.StringRes

class ParkingOccupancyChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): View(context, attrs, defStyleAttr, 0) {

    val dashPaint = Paint()
    val textPaint = Paint()
    var chartData: ParkingOccupancyChartData? = null
    var values: HashMap<String, Int> = hashMapOf()
    var maxOccupancy = 0
    var comparisonValue: Int? = null
    var highlightColor: Int? = null
    var selectedKey: String = ""
    val dividerWidth = resources.getDimensionPixelSize(DimenIds.divider_width_thick).toFloat()
    /**
     * Top-left and top-right corners get the padding_smaller radius and the bottom corners stay
     * square, so bars clipped by this outline are rounded only at the top.
     */
    val cornerRadii = floatArrayOf(
        resources.getDimensionPixelSize(DimenIds.padding_smaller).toFloat(),
        resources.getDimensionPixelSize(DimenIds.padding_smaller).toFloat(),
        resources.getDimensionPixelSize(DimenIds.padding_smaller).toFloat(),
        resources.getDimensionPixelSize(DimenIds.padding_smaller).toFloat(),
        0.0f, 0.0f, 0.0f, 0.0f)

    init {
        dashPaint.style = Paint.Style.STROKE
        dashPaint.color = ContextCompat.getColor(context, ColorResources.background_neutral_normal)
        // Dashes are twice the divider width long with padding_smaller gaps; with the round cap
        // each dash also extends by half a stroke at both ends.
        dashPaint.pathEffect = DashPathEffect(floatArrayOf(dividerWidth * 2, resources.getDimensionPixelSize(DimenIds.padding_smaller).toFloat()), 0.0f)
        dashPaint.strokeWidth = dividerWidth
        dashPaint.strokeCap = Paint.Cap.ROUND

        textPaint.style = Paint.Style.STROKE
        textPaint.color = ContextCompat.getColor(context, ColorResources.text_neutral_primary)
        textPaint.isAntiAlias = true
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn until setData or a size change has built chartData. Layers go baseline,
        // ticks, bars, texts, then the heading lines, so later items paint over earlier ones.
        chartData?.let {
            canvas.drawRect(it.rect, it.dashPaint)
            for (verticalLine in it.verticalLines) {
                canvas.drawRect(verticalLine.bounds, verticalLine.paint)
            }
            for (bar in it.bars) {
                val r: RectF = bar.bounds
                val p: Paint = bar.paint
                // Each bar is filled as a plain rectangle inside a clip of its rounded-top
                // outline; save and restore keep that clip from leaking onto later bars and texts.
                val path = Path()
                path.addRoundRect(r, cornerRadii, Path.Direction.CW)
                canvas.save()
                canvas.clipPath(path)
                canvas.drawRect(r, p)
                canvas.restore()
            }
            for (text in it.texts) {
                canvas.drawText(text.text, text.originX, text.originY, text.paint)
            }
            for (line in it.paths) {
                canvas.drawPath(line, it.textPaint)
            }
        }
    }

    /**
     * The layout depends on width and height, so the cached chart is rebuilt from the stored
     * inputs on every size change; data set before the first layout is built against a zero size
     * until then.
     */
    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        chartData = buildChartData(values, maxOccupancy, comparisonValue, highlightColor, selectedKey)
    }

    fun setData(
        values: HashMap<String, Int>,
        maxOccupancy: Int,
        comparisonValue: Int?,
        highlightColor: Int?,
        selectedKey: String
    ) {
        this.values = values
        this.maxOccupancy = maxOccupancy
        this.comparisonValue = comparisonValue
        this.highlightColor = highlightColor
        this.selectedKey = selectedKey
        // Rebuilt at once so a call after layout shows immediately; invalidate schedules onDraw.
        chartData = buildChartData(values, maxOccupancy, comparisonValue, highlightColor, selectedKey)
        invalidate()
    }

    /**
     * Keys in values and selectedKey are two-digit hour strings, "00" to "23"; hours missing from
     * values get no bar, and a maxOccupancy of zero or less suppresses all bars. It reads the
     * view's current width and height, so before measurement it returns a degenerate layout.
     */
    @Suppress("SameParameterValue")
    fun buildChartData(
        values: HashMap<String, Int>,
        maxOccupancy: Int,
        comparisonValue: Int?,
        highlightColor: Int?,
        selectedKey: String
    ): ParkingOccupancyChartData {
        val texts = ArrayList<ParkingOccupancyChartText>()
        val paths = ArrayList<Path>()
        val verticalLines = ArrayList<ParkingOccupancyChartVerticalLine>()
        val bars = ArrayList<ParkingOccupancyChartBar>()
        val color = ContextCompat.getColor(context, ColorResources.interactive_accent_tertiary_normal)
        val labels = arrayOf("0", "6", "12", "18", "24")
        val thick = context.resources.getDimensionPixelSize(DimenIds.divider_width_thick)
        val padding = context.resources.getDimensionPixelSize(DimenIds.padding_smaller)
        val thickx2 = thick * 2
        var y = height - thick
        // Integer division: width 300 gives size 10, so labels land at x 30, 90, 150, 210 and 270
        // and each slot is 10 px wide; leftover pixels on the right stay unused.
        val size = width / 30
        var x  = 3 * size
        var delta = 6 * size
        val padding3 = context.resources.getDimensionPixelSize(DimenIds.padding_pre_medium)
        val bounds = Rect()
        val max = context.getString(StringRes.parking_occupancy_max, maxOccupancy)
        val maxTextPaint = Paint()

        maxTextPaint.style = Paint.Style.FILL_AND_STROKE
        maxTextPaint.isAntiAlias = true
        maxTextPaint.textSize = context.resources.getDimension(DimenIds.padding_pre_medium)
        maxTextPaint.color = ContextCompat.getColor(context, ColorResources.text_neutral_secondary)
        maxTextPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        maxTextPaint.getTextBounds(max, 0, max.length, bounds)

        texts.add(ParkingOccupancyChartText(max, (width / 2.0f) - (bounds.width() / 2.0f), bounds.height().toFloat(), maxTextPaint))

        val barsY = y

        for (label in labels) {
            val textBounds = Rect()
            // Zero-padded so it matches selectedKey, e.g. "6" is compared as "06".
            val key = if (label.length == 1) "0${label}" else label
            val time = label

            val paint = Paint()
            paint.style = Paint.Style.FILL_AND_STROKE
            paint.isAntiAlias = true
            paint.textSize = context.resources.getDimension(DimenIds.padding_pre_medium)
            paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
            paint.getTextBounds(label, 0, label.length, textBounds)

            // Runs only once, using the first label's height: the baseline moves up past the tick
            // area (thirteen thicknesses) and the label row, while every label keeps barsY, the
            // original bottom, as its text baseline.
            if (label == labels[0]) {
                y -= ((thick * 12) + textBounds.height() + thick)
            }

            if (selectedKey == key) {
                if (highlightColor != null)
                    paint.color = highlightColor
                else paint.color = ContextCompat.getColor(context, ColorResources.text_neutral_primary)
            } else paint.color = ContextCompat.getColor(context, ColorResources.text_neutral_primary)

            // Each label is centered horizontally on its slot position x.
            texts.add(ParkingOccupancyChartText(time, (x - textBounds.width() / 2).toFloat(), barsY.toFloat(), paint))

            x += (delta)
        }

        // Baseline strip one thickness tall at the raised y, drawn with the dashed paint.
        val rect = Rect(0, y, width, y + thick)
        val a = Path()
        val b = Path()
        // Lines a and b sit at the max caption's vertical middle plus one divider width and stop
        // padding_pre_medium short of the caption on each side, framing it in a gap.
        a.moveTo(0.0f, ((bounds.height() / 2.0f) + dividerWidth))
        a.lineTo((width / 2.0f) - (bounds.width() / 2.0f) - padding3, ((bounds.height() / 2.0f) + dividerWidth))
        b.moveTo((width / 2.0f) + (bounds.width() / 2.0f) + padding3, ((bounds.height() / 2.0f) + dividerWidth))
        b.lineTo(width.toFloat(), ((bounds.height() / 2.0f) + dividerWidth))
        paths.add(a)
        paths.add(b)

        // One tick per slot, hanging below the baseline from y + thick down to y + 2*thick +
        // padding and 2*thick wide at the slot's left edge. Ticks under label slots 3, 9, 15, 21
        // and 27 use the primary text color; the selected hour's tick, keyed as slot index minus
        // 3, takes highlightColor.
        for (i in 0 until 30) {
            val l = y + thickx2 + padding
            val d = (i - 3).toString()
            val k = if (d.toInt() < 10) "0${d}" else d
            val r = Rect(i * size, y + thick, (i * size) + thickx2, l)
            val p = Paint()

            p.style = Paint.Style.FILL
            p.isAntiAlias = true

            if (highlightColor != null && selectedKey == k) {
                p.color = highlightColor
            } else if (i == 3 || i == 9 || i == 15 || i == 21 || i == 27) {
                p.color = ContextCompat.getColor(context, ColorResources.text_neutral_primary)
            } else {
                p.color = ContextCompat.getColor(context, ColorResources.background_neutral_normal)
            }

            val line = ParkingOccupancyChartVerticalLine()
            line.bounds = r
            line.paint = p

            verticalLines.add(line)
        }

        val barsBottom = y.toFloat()
        // chartTop is the heading lines' y plus half the divider width, just below that stroke;
        // chartHeight reduces to barsBottom - chartTop, the span from there down to the baseline.
        val chartTop = (dividerWidth / 2.0f) + ((bounds.height() / 2.0f) + dividerWidth)
        val chartHeight = height - (height - barsBottom) - chartTop

        if (maxOccupancy > 0) {
            // Slots 3 to 26 map to hours 00 to 23.
            for (index in 3 until 27) {
                var key = (index - 3).toString()
                key = if (key.toInt() < 10) "0${key}" else key

                val occupancy = values[key]

                if (occupancy != null) {
                    var percentage =  occupancy / maxOccupancy.toFloat()

                    if (occupancy == 0)
                        percentage = 0.0f

                    // Example: chartTop 20 and barsBottom 220 give chartHeight 200; occupancy 30
                    // of max 120 gives percentage 0.25 and top 200 - 50 + 20 = 170, a 50 px bar.
                    var top = chartHeight - chartHeight * percentage + chartTop

                    val p = Paint()
                    p.style = Paint.Style.FILL
                    p.isAntiAlias = true

                    if (selectedKey == key) {
                        // The selected hour keeps its full occupancy as a background bar,
                        // the highlighted bar in front of it follows the comparison value
                        if (comparisonValue != null) {
                            // Added before the bar built below, so it is drawn behind it.
                            val a = RectF((index * size).toFloat(), top, ((index * size) - thickx2 + size).toFloat(), barsBottom)
                            val c = Paint()
                            c.style = Paint.Style.FILL
                            c.isAntiAlias = true
                            c.color = ContextCompat.getColor(context, ColorResources.background_neutral_normal)
                            bars.add(ParkingOccupancyChartBar(a, c))

                            // A comparison value of zero leaves top at the full occupancy height.
                            if (comparisonValue > 0) {
                                top = chartHeight - comparisonValue / maxOccupancy.toFloat() * chartHeight + chartTop
                            }
                        }

                        // Without highlightColor the selected bar keeps the new Paint's default
                        // color.
                        if (highlightColor != null)
                            p.color = highlightColor
                    } else {
                        // Opacity follows the share of capacity: 0.25 gives alpha 63 over the
                        // accent color's RGB.
                        p.color = Color.argb((255 * (percentage)).toInt(), Color.red(color), Color.green(color), Color.blue(color))
                    }

                    // Bars start at the slot's left edge and end 2*thick before the next slot,
                    // leaving a gap between neighbours.
                    val rect = RectF((index * size).toFloat(), top, ((index * size) - thickx2 + size).toFloat(), barsBottom)

                    bars.add(ParkingOccupancyChartBar(rect, p))
                }
            }
        }

        return ParkingOccupancyChartData(texts, verticalLines, bars, paths, dashPaint, rect, textPaint)
    }
}
