/*
 * Fills a map bottom sheet with the live state of one transit vehicle: a header with route label,
 * vehicle features and direction, a coloured status banner, a list of stop rows and a list of
 * notes. setData does all the work and clears the stop and note containers before refilling them,
 * so calling it again replaces the content instead of appending to it. Each stop is ranked against
 * the vehicle by comparing shape distances travelled; that single upcoming-or-passed flag drives
 * label colour, path colours, segment types and whether delay styling applies. headerHeight and
 * headerView let the base sheet measure and use the header.
 */
package cz.pelvedex.praguepublictransport.view.bts

import com.google.common.collect.ImmutableList

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import android.widget.LinearLayout
import cz.pelvedex.praguepublictransport.connections.view.TrainNoteLayout
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import cz.pelvedex.praguepublictransport.connections.crws.CrwsTrains.CrwsFixedCodeInfo
import cz.pelvedex.praguepublictransport.connections.style.HtmlFormatter
import cz.pelvedex.praguepublictransport.connections.view.TrainPathSegmentView
import cz.pelvedex.praguepublictransport.connections.view.TripStopView
import cz.pelvedex.praguepublictransport.models.TripStop
import cz.pelvedex.praguepublictransport.models.vehicleLocationDetail.StopTimeFeature
import cz.pelvedex.praguepublictransport.models.vehicleLocationDetail.StopTimeFeatureProperties
import cz.pelvedex.praguepublictransport.models.vehicleLocationDetail.VehicleLocationDetail
import cz.pelvedex.praguepublictransport.models.vehicleLocationDetail.VehicleLocationStatePosition
import java.util.Date
import kotlin.math.abs
import unnamed.AppLogger
import unnamed.AppUtils
import unnamed.ColorResources
import unnamed.DimenIds
import unnamed.IptMapUtils
import unnamed.LayoutRes
import unnamed.StringRes
import unnamed.VehicleLocationBinding
import unnamed.ViewVisibility
import unnamed.formatDate

/**
 * Bottom sheet view whose content is rebuilt from a VehicleLocationDetail on each setData call.
 */
class BottomSheetVehicleLocationDetail @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseBottomSheetMap(context, attrs, defStyleAttr) {
  /**
   * Inflated with attachToRoot true, so the layout's children belong to this view from
   * construction on.
   */
  val layoutBinding: VehicleLocationBinding = VehicleLocationBinding.inflate(LayoutInflater.from(context), this, true)
  /**
   * Colours are resolved once; grey draws the path of passed stops and transparent hides the line
   * above the first stop and below the last.
   */
  val greyColor = ContextCompat.getColor(context, ColorResources.grey_4_light)
  val whiteColor = ContextCompat.getColor(context, ColorResources.colorAppWhite)
  val transparentColor = ContextCompat.getColor(context, ColorResources.colorAppTransparent)

  /**
   * Views report height 0 until laid out, so this sum is only meaningful after layout; e.g. header
   * 120 px plus extension 16 px minus an 8 px padding gives 128.
   */
  override val headerHeight: Int get() {
    return layoutBinding.vehicleInfo.height + layoutBinding.headerExtension.height - context.resources.getDimensionPixelOffset(DimenIds.padding_smaller)
  }

  override val headerView: View get() {
    return layoutBinding.vehicleInfo
  }

  /**
   * Requires routeType and its code to be non-null, because the `!!` on each throws otherwise;
   * expandFully only stops the posted row lookup at the end of the stop list.
   */
  fun setData(vehicleLocation: VehicleLocationDetail, expandFully: Boolean, onCloseClickListener: View.OnClickListener) {
    val type = vehicleLocation.routeType!!.code
    val lineColor = ContextCompat.getColor(context, AppUtils.getLineColor(type!!, vehicleLocation.routeShortName, false))
    val headerLayout = layoutBinding.vehicleInfo
    val warningLayout = layoutBinding.vehicleInfo
    val stopsLayout = layoutBinding.stopsContainer
    val context = context
    // Vehicle feature badges collected here are rendered next to the route name by HtmlFormatter.
    val attributes = ImmutableList.Builder<CrwsFixedCodeInfo>()
    var typeName = ""
    // Codes 1 to 6 pick a localized type name; any other code leaves it empty, so code 7 with
    // short name "22" yields the label " 22".
    if (type == 5) {
      typeName = context.getString(StringRes.advanced_metro)
    } else if (type == 3) {
      typeName = context.getString(StringRes.advanced_tram)
    } else if (type == 4) {
      typeName = context.getString(StringRes.advanced_trolley)
    } else if (type == 2) {
      typeName = context.getString(StringRes.advanced_bus)
    } else if (type == 1) {
      typeName = context.getString(StringRes.advanced_train)
    } else if (type == 6) {
      typeName = context.getString(StringRes.advanced_ferry)
    }
    val routeName = "$typeName ${vehicleLocation.routeShortName}"
    val vehicleDescriptor = vehicleLocation.vehicleDescriptor
    // Only flags that are exactly true add a badge; null and false add nothing, and a null from
    // the factory is skipped.
    if (vehicleDescriptor != null) {
      if (vehicleDescriptor.wheelchairAccessible == true) {
        val info = CrwsFixedCodeInfo.createLowFloor()
        if (info != null) {
          attributes.add(info)
        }
      }
      if (vehicleDescriptor.airConditioned == true) {
        val airConInfo = CrwsFixedCodeInfo.create("", "Ĺ", "klimatizaceIPT", null)
        if (airConInfo != null) {
          attributes.add(airConInfo)
        }
      }
      if (vehicleDescriptor.usbChargers == true) {
        val usbInfo = CrwsFixedCodeInfo.create("", "Í", "usbIPT", null)
        if (usbInfo != null) {
          attributes.add(usbInfo)
        }
      }
    }
    val routeNameFormatted = HtmlFormatter.resultsText(context, routeName, attributes.build(), "", false, false)
    // A missing headsign is formatted as an empty string instead of being left out.
    headerLayout.setData(routeNameFormatted, context.getString(StringRes.direction, vehicleLocation.tripHeadsign ?: ""),
      AppUtils.getWebPidIcon(type, vehicleLocation.routeShortName, false), lineColor)
    var warningText: String? = null
    var warningColor: Int? = null
    var warningDrawable: Drawable? = null
    // Off-track wins over delay: it shows a red banner without a dot icon even when a delay is
    // also known.
    if (vehicleLocation.statePosition == VehicleLocationStatePosition.OFF_TRACK) {
      warningText = context.getString(StringRes.vehicle_location_off_track_warning)
      warningColor = ContextCompat.getColor(context, ColorResources.red_light)
      warningDrawable = null
    } else if (vehicleLocation.delay != null) {
      val delay = vehicleLocation.delay
      // Colour bands: strictly inside (-120, 180) is green, strictly inside (-240, 420) but
      // outside that is orange, anything else red; e.g. 200 gives orange, 500 red, -150 orange.
      val warningColorRes: Int? =
        if (delay != null) {
          if (delay > -240 && delay < 420) {
            if (delay > -120 && delay < 180) {
              ColorResources.green_light
            } else {
              ColorResources.orange_light
            }
          } else {
            ColorResources.red_light
          }
        } else {
          null
        }
      var delayColorRes = warningColorRes ?: ColorResources.red_light
      // Integer division truncates toward zero before abs, so -150 becomes 2 and 89 becomes 1.
      val delayMinutes = abs(delay!! / 60)
      // Text choice uses its own limits: (-120, 60) shows the no-delay text and forces green; -120
      // or less shows the ahead text; the rest shows the delay text. E.g. 150 keeps the green band
      // but reads as a 2-minute delay.
      if (delay < 60 && delay > -120) {
        warningText = context.getString(StringRes.vehicle_location_delay_no_delay)
        delayColorRes = ColorResources.green_light
      } else if (delay <= -120) {
        warningText = context.getString(StringRes.vehicle_location_delay_overtake, delayMinutes)
      } else {
        warningText = context.getString(StringRes.vehicle_location_delay_actual, delayMinutes)
      }
      val delayColor = ContextCompat.getColor(context, delayColorRes)
      warningColor = delayColor
      warningDrawable = AppUtils.getDotDrawable(context, delayColor)
    }
    // The banner background is the warning colour at alpha 26 of 255; if no colour exists, 0 is
    // passed, which is fully transparent.
    if (warningText != null && warningText.isNotEmpty()) {
      var warningBgAlpha: Int? = null
      if (warningColor != null) {
        warningBgAlpha = ColorUtils.setAlphaComponent(warningColor, 26)
      }
      warningLayout.showWarning(warningDrawable, warningText, warningBgAlpha ?: 0, warningColor ?: 0)
    } else {
      warningLayout.warningLayout.visibility = View.GONE
    }
    warningLayout.setCloseVisibility(View.VISIBLE)
    warningLayout.setOnCloseClickListener(onCloseClickListener)
    // Clearing first keeps repeated setData calls from stacking old stop rows under the new ones.
    stopsLayout.removeAllViews()
    AppLogger.log("originTimestamp: %s", formatDate(vehicleLocation.originTimestamp, "H:mm:ss", "?"))
    val stopTimes = vehicleLocation.stopTimes
    if (stopTimes != null) {
      val stops: List<StopTimeFeature>? = stopTimes.features
      if (stops != null) {
        val stopCount = stops.size
        val inflater = LayoutInflater.from(context)
        // With no vehicle distance, 0.0 is used, so every stop whose distance is 0 or more counts
        // as upcoming.
        val vehicleShapeDist = vehicleLocation.shapeDistTraveled ?: 0.0
        var firstUpcomingIndex: Int? = null
        var firstUpcomingDist = 0.0
        var scrollIndex: Int? = null
        var scrollDist = 0.0
        // Whether every stop lies in Prague decides both whether tariff zones are shown and how
        // stop names are formatted.
        val allStopsInPrague = vehicleLocation.allStopsInPrague()
        val lineColorFinal = lineColor
        AppLogger.log("Vehicle shape dist: $vehicleShapeDist")

        // Features without properties are skipped and add no row, so row indices can trail stop
        // indices.
        for (i in 0 until stopCount) {
          val stopFeature = stops[i]
          if (stopFeature.properties == null) continue
          val stopProperties = stopFeature.properties

          val isFirst = (i == 0)
          val isLast = (i + 1 == stopCount)
          // Inner stops get one line type and the first and last stop another; the same two values
          // reappear as segment types below.
          val lineType = if (!isFirst && !isLast) 6 else 4

          val timeTopLeft = StringBuilder()
          val timeBottomLeft = StringBuilder()
          val timeTopRight = StringBuilder()
          val timeBottomRight = StringBuilder()

          // The vehicle has not passed this stop yet
          val isUpcomingStop = vehicleShapeDist <= (stopProperties.shapeDistTraveled ?: 0.0)

          // Because the comparison is <=, a stop at exactly the vehicle's distance counts as
          // upcoming; a stop with no distance is treated as 0.
          val stopLabelColorRes = if (isUpcomingStop) {
            ColorResources.label_light_primary
          } else {
            ColorResources.grey_light
          }

          // Inflated unattached so it can be filled before the addView at the end of the
          // iteration.
          val stopView = inflater.inflate(LayoutRes.view_trip_detail_stop, stopsLayout, false) as TripStopView
          val stopBuilder = TripStop.TripStopBuilder()

          if (isUpcomingStop) {
            if (firstUpcomingIndex == null) {
              firstUpcomingIndex = i
              firstUpcomingDist = stopProperties.shapeDistTraveled ?: 0.0
            }
            if (scrollIndex == null) {
              // Scrolling targets the row added before the first upcoming stop, clamped to 0. Stops
              // without properties add no row, so the row index can be lower than the stop index.
              val prevIndex = if (stopsLayout.childCount - 1 > 0) stopsLayout.childCount - 1 else 0
              // E.g. first upcoming stop at index 3 with three earlier rows: childCount is 3, so
              // the target is row 2; at index 1 the target clamps to row 0.
              scrollIndex = prevIndex
              scrollDist = stops[if (i - 1 > 0) i - 1 else 0].properties?.shapeDistTraveled ?: 0.0
            }
          }

          AppLogger.log("Stop: %s, scheduledArr: %s, scheduledDep: %s, actualArr: %s, actualDep: %s",
            stopProperties.stopName,
            formatDate(stopProperties.parseArrivalTime(), "H:mm:ss", "null"),
            formatDate(stopProperties.parseDepartureTime(), "H:mm:ss", "null"),
            formatDate(stopProperties.parseRealtimeArrivalTime(), "H:mm:ss", "null"),
            formatDate(stopProperties.parseRealtimeDepartureTime(), "H:mm:ss", "null"))

          // showDoubleTime marks the two-line arrival/departure layout; isDelayed becomes the
          // row's important flag.
          var showDoubleTime = false
          var isDelayed = false

          // Realtime times go to the left column, scheduled ones to the right when they differ
          run resolveTimes@{
            // Branch for stops where both realtime arrival and realtime departure are known.
            if (stopProperties.parseRealtimeArrivalTime() != null && stopProperties.parseRealtimeDepartureTime() != null) {
              val scheduledArrival = stopProperties.getArrivalDate()
              val actualArrival = stopProperties.parseRealtimeArrivalTime()
              // The truncated realtime arrival is cached on the shared properties object, so later
              // reads, and later setData calls on the same model, reuse it.
              var effectiveRealtimeArrival = stopProperties.realtimeArrivalDate
              if (effectiveRealtimeArrival == null && actualArrival != null) {
                effectiveRealtimeArrival = IptMapUtils.truncateSeconds(actualArrival)
                stopProperties.realtimeArrivalDate = effectiveRealtimeArrival
              }

              // Arrival counts as different only if it differs from the schedule and the realtime
              // dwell is at least 60 s; arrival 10:00:10 with departure 10:00:40 never counts.
              val arrivalDiffers = StopTimeFeatureProperties.datesDiffer(scheduledArrival, effectiveRealtimeArrival) && run {
                val actDep = stopProperties.parseRealtimeDepartureTime()
                val actArr = stopProperties.parseRealtimeArrivalTime()
                actDep != null && actArr != null && abs(actDep.time - actArr.time) >= 60_000L
              }

              // If neither arrival nor departure differs from the timetable, realtime adds nothing
              // and the scheduled fallback is used.
              if (!arrivalDiffers && !StopTimeFeatureProperties.datesDiffer(stopProperties.getDepartureDate(), stopProperties.getRealtimeDepartureDate())) {
                return@resolveTimes
              }

              val actDep = stopProperties.parseRealtimeDepartureTime()
              val actArr = stopProperties.parseRealtimeArrivalTime()
              // A realtime dwell of a minute or more fills all four cells, realtime on the left
              // and scheduled on the right; a shorter dwell shows only the departures on one line.
              if (actDep != null && actArr != null && abs(actDep.time - actArr.time) >= 60_000L) {
                val realtimeArrival = stopProperties.parseRealtimeArrivalTime()
                var truncatedArrival = stopProperties.realtimeArrivalDate
                if (truncatedArrival == null && realtimeArrival != null) {
                  truncatedArrival = IptMapUtils.truncateSeconds(realtimeArrival)
                  stopProperties.realtimeArrivalDate = truncatedArrival
                }
                timeTopLeft.append(formatDate(truncatedArrival, "H:mm", ""))
                timeBottomLeft.append(formatDate(stopProperties.getRealtimeDepartureDate(), "H:mm", ""))
                timeTopRight.append(formatDate(stopProperties.getArrivalDate(), "H:mm", ""))
                timeBottomRight.append(formatDate(stopProperties.getDepartureDate(), "H:mm", ""))
                showDoubleTime = true
              } else {
                timeTopLeft.append(formatDate(stopProperties.getRealtimeDepartureDate(), "H:mm", ""))
                timeTopRight.append(formatDate(stopProperties.getDepartureDate(), "H:mm", ""))
                showDoubleTime = false
              }
              // Passed stops with realtime times still print them but are not marked important.
              isDelayed = isUpcomingStop
            } else if (stopProperties.parseRealtimeDepartureTime() != null || stopProperties.parseRealtimeArrivalTime() != null) {
              // Before drawing, check whether departure really deviates; a matching realtime
              // departure exits at once.
              if (!StopTimeFeatureProperties.datesDiffer(stopProperties.getDepartureDate(), stopProperties.getRealtimeDepartureDate())) {
                if (stopProperties.parseRealtimeDepartureTime() != null) {
                  return@resolveTimes
                }
                val actualArrival = stopProperties.parseRealtimeArrivalTime()
                // With only an arrival, departure is estimated as arrival plus 20 s, then
                // truncated; 10:04:45 gives 10:05:05, so 10:05 is compared with the timetable.
                val estimatedDeparture = if (actualArrival != null) {
                  IptMapUtils.truncateSeconds(Date(actualArrival.time + 20_000L))
                } else {
                  null
                }
                if (!StopTimeFeatureProperties.datesDiffer(stopProperties.getDepartureDate(), estimatedDeparture)) {
                  return@resolveTimes
                }
              }
              val scheduledDeparture = stopProperties.parseDepartureTime()
              val scheduledArrival = stopProperties.parseArrivalTime()
              // The double layout here is chosen by the scheduled dwell, because realtime can't
              // supply both ends.
              if (scheduledDeparture != null && scheduledArrival != null && abs(scheduledDeparture.time - scheduledArrival.time) >= 60_000L) {
                if (stopProperties.parseRealtimeArrivalTime() != null) {
                  val realtimeArrival = stopProperties.parseRealtimeArrivalTime()
                  var truncatedArrival = stopProperties.realtimeArrivalDate
                  if (truncatedArrival == null && realtimeArrival != null) {
                    truncatedArrival = IptMapUtils.truncateSeconds(realtimeArrival)
                    stopProperties.realtimeArrivalDate = truncatedArrival
                  }
                  timeTopLeft.append(formatDate(truncatedArrival, "H:mm", ""))
                  if (stopProperties.getRealtimeDepartureDate() != null) {
                    timeBottomLeft.append(formatDate(stopProperties.getRealtimeDepartureDate(), "H:mm", ""))
                  }
                } else if (stopProperties.getRealtimeDepartureDate() != null) {
                  // Without a realtime arrival, the realtime departure takes the top-left cell and
                  // bottom-left stays empty.
                  timeTopLeft.append(formatDate(stopProperties.getRealtimeDepartureDate(), "H:mm", ""))
                }
                timeTopRight.append(formatDate(stopProperties.getArrivalDate(), "H:mm", ""))
                timeBottomRight.append(formatDate(stopProperties.getDepartureDate(), "H:mm", ""))
                showDoubleTime = true
              } else {
                // Single-line case: prefer the realtime departure, else the same arrival-plus-20-s
                // estimate used above.
                val effectiveTime = if (stopProperties.getRealtimeDepartureDate() != null) {
                  stopProperties.getRealtimeDepartureDate()
                } else {
                  val actualArrival = stopProperties.parseRealtimeArrivalTime()
                  if (actualArrival != null) {
                    IptMapUtils.truncateSeconds(Date(actualArrival.time + 20_000L))
                  } else {
                    null
                  }
                }
                timeTopLeft.append(formatDate(effectiveTime, "H:mm", ""))
                timeTopRight.append(formatDate(stopProperties.getDepartureDate(), "H:mm", ""))
                showDoubleTime = false
              }
              isDelayed = isUpcomingStop
            }
          }

          // Runs when nothing realtime filled the left column; scheduled times then go on the left
          // and the right column stays empty.
          if (timeTopLeft.isEmpty()) {
            val scheduledDeparture = stopProperties.parseDepartureTime()
            val scheduledArrival = stopProperties.parseArrivalTime()
            // A scheduled dwell of 60 s or more shows arrival over departure, e.g. 10:02 then
            // 10:05; otherwise only the departure is shown.
            if (scheduledDeparture != null && scheduledArrival != null && abs(scheduledDeparture.time - scheduledArrival.time) >= 60_000L) {
              timeTopLeft.append(formatDate(stopProperties.getArrivalDate(), "H:mm", ""))
              timeBottomLeft.append(formatDate(stopProperties.getDepartureDate(), "H:mm", ""))
              showDoubleTime = true
            } else {
              timeTopLeft.append(formatDate(stopProperties.getDepartureDate(), "H:mm", ""))
            }
          }

          AppLogger.log("Stop: %s, %b, timeTopLeft: %s, timeBottomLeft: %s, timeTopRight: %s, timeBottomRight: %s",
            stopProperties.stopName, showDoubleTime, timeTopLeft, timeBottomLeft, timeTopRight, timeBottomRight)

          // A row is highlighted when either column has both lines filled, i.e. it uses the
          // two-line layout.
          val highlighted = (!TextUtils.isEmpty(timeTopLeft) && !TextUtils.isEmpty(timeBottomLeft)) ||
            (!TextUtils.isEmpty(timeTopRight) && !TextUtils.isEmpty(timeBottomRight))

          var topLineColor = transparentColor
          var baseColor = greyColor
          val circleStrokeColor: Int
          val bottomLineColor: Int
          val circleFillColor: Int
          val topSegmentType: Int
          val bottomSegmentType: Int
          // First stop: white circle, nothing drawn above, and the line below takes the route
          // colour if upcoming, else grey.
          if (isFirst) {
            if (isUpcomingStop) {
              baseColor = lineColorFinal
              bottomSegmentType = 4
            } else {
              bottomSegmentType = 6
            }
            circleFillColor = whiteColor
            circleStrokeColor = baseColor
            bottomLineColor = baseColor
            topSegmentType = 6
          } else if (isLast) {
            if (isUpcomingStop) {
              baseColor = lineColorFinal
              topSegmentType = 4
            } else {
              topSegmentType = 6
            }
            bottomLineColor = topLineColor
            topLineColor = baseColor
            circleStrokeColor = baseColor
            circleFillColor = baseColor
            bottomSegmentType = 6
          } else if (isUpcomingStop) {
            topLineColor = lineColorFinal
            circleStrokeColor = topLineColor
            bottomLineColor = circleStrokeColor
            circleFillColor = bottomLineColor
            topSegmentType = 4
            bottomSegmentType = 4
          } else {
            topLineColor = baseColor
            circleStrokeColor = topLineColor
            bottomLineColor = circleStrokeColor
            circleFillColor = bottomLineColor
            topSegmentType = 6
            bottomSegmentType = 6
          }

          // Per-stop accessibility badge, built like the vehicle badges in the header.
          val featureList = ImmutableList.Builder<CrwsFixedCodeInfo>()
          if (stopProperties.wheelchairAccessible == true) {
            val lowFloorFeat = CrwsFixedCodeInfo.createLowFloor()
            if (lowFloorFeat != null) {
              featureList.add(lowFloorFeat)
            }
          }

          val tariffList = ImmutableList.Builder<CrwsFixedCodeInfo>()
          val zoneId = stopProperties.zoneId
          // Zones are shown only for trips that leave Prague; commas become slashes, so "P,0" is
          // shown as "P/0".
          if (!allStopsInPrague && zoneId != null) {
            val fixedCode = CrwsFixedCodeInfo.create(zoneId.replace(",", "/"), "", "tar. pásmo", null)
            if (fixedCode != null) {
              tariffList.add(fixedCode)
            }
          }

          // A null stop name is formatted as an empty string so the row still renders its times
          // and badges.
          stopBuilder.styledText = (SpannableString(HtmlFormatter.combinedText(context, stopProperties.stopName ?: "", featureList.build(),
            tariffList.build(), true, allStopsInPrague, false)))

          // Builder fields receive the four time cells in top-left, bottom-left, top-right,
          // bottom-right order.
          stopBuilder.stationName = timeTopLeft.toString()
          stopBuilder.arrivalTime = timeBottomLeft.toString()
          stopBuilder.departureTime = timeTopRight.toString()
          stopBuilder.platform = timeBottomRight.toString()
          stopBuilder.labelColor = stopLabelColorRes
          stopBuilder.important = isDelayed
          // showDeparture follows the upcoming flag alone, independent of whether realtime data
          // existed.
          stopBuilder.showDeparture = isUpcomingStop
          stopBuilder.highlighted = highlighted
          // Carries the line type, segment types and colours computed above, plus the highlighted
          // flag, to the path view.
          stopBuilder.pathView = (TrainPathSegmentView.SegmentState(lineType, topSegmentType, bottomSegmentType, topLineColor,
            circleStrokeColor, bottomLineColor, circleFillColor, highlighted))

          stopView.setStop(stopBuilder.build())
          stopsLayout.addView(stopView)
        }

        // post defers the block until the new rows have been laid out, so screen positions refer
        // to them; it reads the target row and the container positions, logs their y values and
        // swallows any exception.
        if (scrollIndex != null && !expandFully) {
          stopsLayout.post(Runnable {
            // Copied into a val because the captured var can't be smart-cast to non-null inside
            // the lambda.
            val targetIndex = scrollIndex
            val searchedView = if (targetIndex != null) stopsLayout.getChildAt(targetIndex) else null
            if (searchedView != null) {
              try {
                val loc = IntArray(2)
                searchedView.getLocationOnScreen(loc)
                val parentLoc = IntArray(2)
                stopsLayout.getLocationOnScreen(parentLoc)
                AppLogger.log("Scrolling to screen y: %d", loc[1])
                AppLogger.log("Parent location y: %d", parentLoc[1])
              } catch (e: Exception) {}
            }
          })
        }
      }
    }
    // Hidden when no row was added, e.g. stopTimes or its features are null, or no feature had
    // properties.
    ViewVisibility.setVisible(stopsLayout, stopsLayout.childCount > 0)

    val descriptor = vehicleLocation.vehicleDescriptor
    val notesTitle = layoutBinding.notesTitle
    val notesContainer = layoutBinding.notesContainer
    val originRouteName = vehicleLocation.originRouteName
    val runNumber = vehicleLocation.runNumber
    val withinPrague = vehicleLocation.allStopsInPrague()
    // Cleared on every call, like the stop rows, so notes from the previous vehicle never remain.
    notesContainer.removeAllViews()
    // All notes, including the within-Prague note, need a vehicle descriptor; every note uses a
    // dot in the route colour.
    if (descriptor != null) {
      val noteIcon = AppUtils.getDotDrawable(context, lineColor)
      if (withinPrague) {
        addNote(notesContainer, noteIcon, context.getString(StringRes.train_entire_trip_within_p_zone))
      }
      val agencyName = descriptor.operator
      if (agencyName != null && agencyName.isNotEmpty()) {
        addNote(notesContainer, noteIcon,
          context.getString(StringRes.vehicle_location_note_agency_hint, descriptor.operator))
      }
      val vehicleType = descriptor.vehicleType
      if (vehicleType != null && vehicleType.isNotEmpty()) {
        addNote(notesContainer, noteIcon,
          context.getString(StringRes.vehicle_location_note_vehicle_type_hint, descriptor.vehicleType))
      }
      val registrationNumber = descriptor.vehicleRegistrationNumber
      // Registration and run number go into one note when both exist; otherwise the run number
      // alone is shown, with a missing origin route name formatted as empty.
      if (registrationNumber != null && registrationNumber.isNotEmpty() && runNumber != null) {
        addNote(notesContainer, noteIcon,
          context.getString(StringRes.vehicle_location_note_registration_run_number_hint,
            descriptor.vehicleRegistrationNumber, originRouteName ?: "", runNumber))
      } else if (runNumber != null) {
        addNote(notesContainer, noteIcon,
          context.getString(StringRes.vehicle_location_note_run_origin_number_hint, originRouteName ?: "", runNumber))
      }
    }
    // Title and container are toggled together so an empty list never shows its heading.
    val hasNotes = notesContainer.childCount != 0
    ViewVisibility.setVisible(notesTitle, hasNotes)
    ViewVisibility.setVisible(notesContainer, hasNotes)
  }

  /**
   * Inflates a note row unattached, sets its icon and text, then appends it to the end of the
   * container.
   */
  private fun addNote(container: LinearLayout, icon: Drawable?, text: CharSequence) {
    val noteView = LayoutInflater.from(context).inflate(LayoutRes.detail_note, container, false) as TrainNoteLayout
    noteView.setIcon(icon)
    noteView.setText(text)
    container.addView(noteView)
  }
}
