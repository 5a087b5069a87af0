/*
 * Builds a bottom-sheet dialog that turns a planned journey into a plain-text itinerary and offers
 * it to other apps. onViewCreated reads either an IptRoute or a CrwsConnectionInfo from the
 * fragment arguments and writes a title, a date line and one section per leg into a StringBuilder,
 * using the companion helpers. It then gathers share targets in a fixed order (calendar apps get
 * an event intent, then SMS apps, email apps, listed messengers and finally all remaining
 * text-share activities), and addUniqueShareItems drops duplicates across these groups. The
 * targets fill a grid whose column count follows the window width, and tapping one dismisses the
 * sheet and starts that intent. binding must be set by onCreateView before onViewCreated uses it.
 */
package unnamed

import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.CalendarContract
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import cz.pelvedex.praguepublictransport.connections.crws.CrwsConnections
import cz.pelvedex.praguepublictransport.connections.style.HtmlFormatter
import cz.pelvedex.praguepublictransport.models.ShareRouteIntentItem
import cz.pelvedex.praguepublictransport.models.ipt.IptRoute
import cz.pelvedex.praguepublictransport.models.ipt.IptRouteSegment
import cz.pelvedex.praguepublictransport.models.ipt.IptStopTimeInfo
import java.util.ArrayList
import java.util.Date
import java.util.HashSet
import java.util.Locale

class ShareRouteDialog : BottomSheetDialogFragment() {
    /**
    * Create a dialog box for this fragment.
    */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog. The show
        // listener gets this dialog so it can act on it once the dialog appears.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(ShareRouteDialogShowListener(dialog))
        return dialog
    }

    override fun getTheme(): Int = StyleRes.BottomSheetDialogTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated binding is kept in the lateinit field because onViewCreated reads the
        // progress bar, recycler view, message view and container from it.
        binding = DialogShareRouteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Android 13 (TIRAMISU) added the typed getParcelable overload and deprecated the untyped
        // one, so both lookups switch on the SDK level. Either key may be missing, which gives
        // null; the IPT route wins if both are present.
        val iptRoute: IptRoute? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            requireArguments().getParcelable("cz.pelvedex.praguepublictransport.BUNDLE_IPT_ROUTE", IptRoute::class.java)
        else
            @Suppress("DEPRECATION")
            requireArguments().getParcelable("cz.pelvedex.praguepublictransport.BUNDLE_IPT_ROUTE")

        val crwsRoute: CrwsConnections.CrwsConnectionInfo? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            requireArguments().getParcelable("cz.pelvedex.praguepublictransport.BUNDLE_CRWS_ROUTE", CrwsConnections.CrwsConnectionInfo::class.java)
        else
            @Suppress("DEPRECATION")
            requireArguments().getParcelable("cz.pelvedex.praguepublictransport.BUNDLE_CRWS_ROUTE")

        // Without a server clock the method returns early, so no share targets are built and the
        // progress bar stays as inflated.
        val stime = ServerClock.instance ?: run {
            Logger2.warn("ServerTime not initialized. Call init(context) first.")
            return
        }
        // Both timestamps default to the current server time and are replaced by the route's
        // departure and arrival below. If neither route is present, the calendar event starts and
        // ends at the same moment.
        var beginTimestamp: Date = stime.currentDate()

        val endClock = ServerClock.instance ?: run {
            Logger2.warn("ServerTime not initialized. Call init(context) first.")
            return
        }
        var endTimestamp: Date = endClock.currentDate()

        var content = ""
        var title = ""

        if (iptRoute != null) {
            beginTimestamp = iptRoute.departureTime
            endTimestamp = iptRoute.arrivalTime

            val context = requireContext()

            // build title with route stops

            var start: String? = null
            var end: String? = null

            // The title uses the first segment (scanning forward) that yields a label as its start
            // and the last such segment (scanning backward) as its end. getSegmentLabel returns
            // null for unhandled segment types, so those are skipped. For example, for [WALK
            // without a start name, PT, DROPOFF], the start comes from the PT boarding stop and
            // the end from the drop-off parking label.
            iptRoute.segments?.takeIf { it.isNotEmpty() }?.let { segments ->
                for (arrayIt in segments) {
                    start = getSegmentLabel(context, arrayIt, true)

                    if (start != null) {
                        break
                    }
                }

                // The reversal works on a copy, so iptRoute.segments keeps its order for the main
                // loop below.
                for (arrayIt in if (segments.size <= 1) segments.toList() else segments.toMutableList().apply { reverse() }) {
                    end = getSegmentLabel(context, arrayIt, false)

                    if (end != null) {
                        break
                    }
                }
            }

            // pos is 1 until the first PT, vehicle or WALK section has been written. The WALK
            // branch checks it so that only a walk opening the journey adds a separate "start"
            // line with its time and origin.
            var pos = 1

            title = getString(R.string.route_share_event_name_hint, start ?: "", end ?: "")
            val builder = StringBuilder(title).append("\n\n")
                .append(PointOfSaleTranslator.translate(formatDate(beginTimestamp, "EEEE d.M.", "?")))

            // The loop uses an index instead of for-each because a vehicle ride may consume the
            // DROPOFF segment that follows it by advancing i an extra step.
            val segmentCount = iptRoute.segments!!.size

            var i = 0

            while (i < segmentCount) {
                val it = iptRoute.segments!![i]

                // Only RIDE segments with a transport mode produce sections. DROPOFF segments are
                // reached only through the look-ahead in the vehicle branch.
                if ("RIDE" != it.segmentType || it.transportMode == null) {
                    i++

                    continue
                }

                val mainText = StringBuilder()
                val extraText = StringBuilder()

                var startTime: String? = null
                var startLabel: String? = null

                var endTime: String? = null
                var endLabel: String? = null

                when (it.transportMode) {
                    "PT" -> {
                        val details = it.rideDetails.ptDetails
                        // The shown delay starts from this leg's delay and adds the delays of each
                        // sub-segment when the vehicle changes route. For example, null, then
                        // change segments with 2 and 3, gives 2 and then 5. A null delay in a
                        // change segment leaves the running value unchanged.
                        var delayMinutes = details.delayMinutes
                        val start = getStopTimeInfo(it, true)
                        val end = getStopTimeInfo(it, false)

                        // The trip headsign is passed only for TRAIN vehicles, so other modes are
                        // labelled without it.
                        mainText.append(IptMapUtils.getTransportLabel(context,
                            details.route.ptVehicle, it.ptRouteName,
                            if ("TRAIN" == details.route.ptVehicle) details.trip?.tripHeadsign else null))

                        if (it.isPtRouteChange) {
                            for (changeSegment in it.routeChangeSegments) {
                                if (changeSegment.rideDetails != null && changeSegment.rideDetails.ptDetails != null) {
                                    if (delayMinutes == null) {
                                        delayMinutes = changeSegment.rideDetails.ptDetails.delayMinutes
                                    } else if (changeSegment.rideDetails.ptDetails.delayMinutes != null) {
                                        delayMinutes = delayMinutes + changeSegment.rideDetails.ptDetails.delayMinutes
                                    }
                                }
                            }
                        }

                        startLabel = start.stop.gtfsStopName
                        // Scheduled times are shown, not real-time ones. Any lateness appears only
                        // as the delay bullet below.
                        startTime = TimeFormatter.formatClock(context, IptMapUtils.toDateTime(start.scheduledDepartureForView), false, false)
                        endLabel = end.stop.gtfsStopName
                        endTime = TimeFormatter.formatClock(context, IptMapUtils.toDateTime(end.scheduledArrivalForView), false, false)

                        // Zero or negative delays add no bullet. The delay text is built as HTML
                        // and then flattened to plain text for the share message.
                        if (delayMinutes != null && delayMinutes > 0) {
                            appendBullet(HtmlFormatter.fromHtml(context, IptMapUtils.getDelayText(context, delayMinutes, true, true)).toString(), extraText)
                        }

                        if (it.isPtRouteChange) {
                            val text = getString(R.string.search_results_route_change_within_vehicle)
                            appendBullet(text, extraText)
                        }

                        pos = 0
                    }
                    "BICYCLE",
                    "CAR",
                    "SHARED_MOPED",
                    "SHARED_BIKE",
                    "SHARED_CAR",
                    "SHARED_SCOOTER",
                    "TAXI" -> {
                        // Own bike and own car use fixed strings. Shared and taxi modes use the
                        // operator name, or nothing if it is missing, and appendSection then skips
                        // the whole section because mainText stays empty.
                        if (it.transportMode == "BICYCLE") {
                            mainText.append(getString(R.string.transfer_own_bike_unknown))
                        } else if (it.transportMode == "CAR") {
                            mainText.append(getString(R.string.transfer_own_car_unknown))
                        } else {
                            mainText.append(it.mobilityOperator?.name ?: "")
                        }

                        startTime = TimeFormatter.formatClock(context, IptMapUtils.toDateTime(it.start.localDateTime), false, false)
                        startLabel = getSegmentLabel(context, it, true)
                        endTime = TimeFormatter.formatClock(context, IptMapUtils.toDateTime(it.end.localDateTime), false, false)
                        endLabel = getSegmentLabel(context, it, false)

                        // When the next segment is the DROPOFF for this vehicle, its parking
                        // details become bullets under this ride instead of a separate section.
                        if (i + 1 < segmentCount && iptRoute.segments!![i + 1].segmentType == "DROPOFF") {
                            val it = iptRoute.segments!![i + 1]

                            if (it.transportMode != null) {
                                val dropOff = it.dropOffDetails

                                when (it.transportMode) {
                                    "SHARED_MOPED",
                                    "SHARED_CAR",
                                    "CAR" -> {
                                        val zone = dropOff?.carParkingDetails?.carParking

                                        // A known zone type maps to the blue/orange/violet parking
                                        // filter titles. An unknown non-empty type gives no label,
                                        // even if the zone has a name. The zone name is used only
                                        // when the type is empty.
                                        val label = if (zone != null && !TextUtils.isEmpty(zone.zoneType)) {
                                            when (zone.zoneType) {
                                                "BLUE_ZONE" -> getString(R.string.parking_map_filter_category_res_title)
                                                "ORANGE_ZONE" -> getString(R.string.parking_map_filter_category_vis_title)
                                                "VIOLET_ZONE" -> getString(R.string.parking_map_filter_category_mix_title)
                                                else -> null
                                            }
                                        } else if (zone != null && !TextUtils.isEmpty(zone.name)) {
                                            zone.name
                                        } else {
                                            null
                                        }

                                        if (label != null) appendBullet(label, extraText)
                                    }
                                    "BICYCLE" -> {
                                        if (dropOff?.bicycleParkingDetails?.bicycleParking?.type == "BIKE_STAND") {
                                            appendBullet(getString(R.string.ipt_route_detail_parking_stand_title), extraText)
                                        }
                                    }
                                    "SHARED_BIKE",
                                    "SHARED_SCOOTER" -> {
                                        dropOff?.dropOffStation?.let { station ->
                                            station.stationInformation?.let {
                                                if (it.virtualStation == true) {
                                                    appendBullet(getString(R.string.ipt_route_detail_parking_virtual_station_title), extraText)
                                                } else {
                                                    appendBullet(getString(R.string.ipt_route_detail_parking_station_hint, ""), extraText)
                                                }
                                            }
                                        }
                                    }
                                }

                                // extraText is new for each segment and only parking bullets can
                                // have been added here, so an empty buffer means no parking detail
                                // matched. A generic "Parking" bullet marks the drop-off instead.
                                if (extraText.isEmpty()) {
                                    // no parking information specified so just add "Parking" to indicate parking
                                    appendBullet(getString(R.string.ipt_route_detail_parking_title), extraText)
                                }
                            }

                            // the drop-off segment is covered by this section
                            i++
                        }

                        pos = 0
                    }
                    "WALK" -> {
                        if (pos == 1) {
                            appendSimpleSection(builder, StringBuilder().append(getString(R.string.route_share_start)),
                                TimeFormatter.formatClock(context, IptMapUtils.toDateTime(it.start.localDateTime), false, false), it.start.name ?: "")
                        }

                        val duration = it.durationSecondsForView
                        // Walk sections show a "transfer" label plus the formatted duration. A
                        // null or empty duration leaves only the label.
                        val formattedDuration = IptMapUtils.formatDuration(this.context, "", duration.toLong())

                        mainText.append(getString(R.string.transfer_unknown))

                        if (formattedDuration != null && formattedDuration.isNotEmpty()) {
                            mainText.append(" ").append(formattedDuration)
                        }

                        pos = 0
                    }
                    else -> {
                        // Other RIDE modes are skipped without writing a section and without
                        // resetting pos.
                        i++

                        continue
                    }
                }

                appendSection(builder, mainText, startTime, startLabel, endTime, endLabel, extraText)

                // i already points past any consumed drop-off, so this adds the "end" line with
                // arrival time and destination only when a walk is the final segment of the route.
                if (it.transportMode == "WALK" && segmentCount == i + 1) {
                    appendSimpleSection(builder, StringBuilder().append(getString(R.string.route_share_end)),
                        TimeFormatter.formatClock(context, IptMapUtils.toDateTime(it.end.localDateTime), false, false), it.end.name ?: "")
                }

                i++
            }

            // Both route branches finish the text with three line breaks and a "generated by"
            // footer. The same string feeds every share target and the calendar description.
            content = builder.append("\n\n\n").append(getString(R.string.route_share_generated_by)).toString()
        } else if (crwsRoute != null) {
            var start: String? = null
            var end: String? = null

            beginTimestamp = crwsRoute.departureTime.toDate()
            endTimestamp = crwsRoute.arrivalTime.toDate()
            // The CRWS title uses the station of the first and last train route directly, without
            // the segment scan used for IPT routes.
            start = crwsRoute.firstTrainRoute.station.name
            end = crwsRoute.lastTrainRoute.station.name
            title = getString(R.string.route_share_event_name_hint, start ?: "", end ?: "")

            val context = requireContext()

            val builder = StringBuilder(title).append("\n\n")
                .append(PointOfSaleTranslator.translate(formatDate(beginTimestamp, "EEEE d.M.", "?")))

            for (train in crwsRoute.trains) {
                var mainText = StringBuilder()
                var extraText = StringBuilder()

                // A positive linkDistance is written as a "transfer N min" section before the
                // train's own section, with no time or place line. For example, 4 gives "… 4 min".
                if (train.linkDistance > 0) {
                    appendSimpleSection(builder, StringBuilder().append(getString(R.string.transfer_unknown)).append(" ")
                        .append(String.format(Locale.getDefault(), "%d min", train.linkDistance).trim()),
                        null, null)
                }

                mainText.append(HtmlFormatter.resultsText(context,
                    train.currentTrain.trainData.info.getConnectionName(context, train.currentTrain.trainData.trainNameRemark),
                    null, train.currentTrain.trainData.trainNameRemark,
                    true, train.currentTrain.trainData.info.hasZoneCode()))

                val delay = train.delay

                if (delay > 0) {
                    appendBullet(HtmlFormatter.fromHtml(context, HtmlFormatter.delayText(context, delay, train.delayText, false, true, false)).toString(), extraText)
                }

                // The boarding and alighting stations are taken from the train's full route list
                // at fromIndex and toIndex, so both indices must be within routes.
                appendSection(builder, mainText, TimeFormatter.formatClock(context,
                    train.startTime, false, false),
                    train.currentTrain.trainData.routes[train.fromIndex].station.name,
                    TimeFormatter.formatClock(context, train.endTime, false, false),
                    train.currentTrain.trainData.routes[train.toIndex].station.name,
                    extraText)
            }

            content = builder.append("\n\n\n").append(getString(R.string.route_share_generated_by)).toString()
        } else {
            dismiss()
        }

        // This generic ACTION_SEND text intent is resolved once. Its matches (shareableActivities)
        // are reused by the SMS, email, messenger and "other apps" groups, which only pick and
        // retarget these activities.
        val textShareIntent = Intent(Intent.ACTION_SEND)
        textShareIntent.setType("text/plain")
        textShareIntent.putExtra(Intent.EXTRA_TEXT, content)

        val packageManager = requireContext().packageManager
        val shareableActivities = queryShareActivities(packageManager, textShareIntent)
        // shareableIntents is the final ordered list. The two sets record component names and
        // package names already used, so later groups can skip repeats.
        val shareableIntents = ArrayList<ShareRouteIntentItem>()
        val shareableActivityNames = HashSet<String>()
        val sharedPackageNames = HashSet<String>()

        // build calendar event

        val context = requireContext()
        val packageManager2 = context.packageManager

        // The calendar target is an ACTION_EDIT for an event item carrying title, description and
        // the begin/end times in epoch milliseconds, as CalendarContract defines. It is timed, not
        // all-day.
        val intent = Intent(Intent.ACTION_EDIT)
        intent.setType("vnd.android.cursor.item/event")
        intent.putExtra(CalendarContract.Events.TITLE, title)
        intent.putExtra(CalendarContract.Events.DESCRIPTION, content)
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTimestamp.time)
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTimestamp.time)
        intent.putExtra(CalendarContract.Events.ALL_DAY, false)

        val queryCalendars = queryShareActivities(packageManager2, intent)
        val tempIntents = ArrayList<ShareRouteIntentItem>()

        // Each resolved calendar activity gets its own copy of the event intent with an explicit
        // package and class. addUniqueShareItems relies on that component and ignores intents
        // without one.
        for (curr in queryCalendars) {
            if (curr.activityInfo == null || curr.activityInfo.packageName == null) {
                continue
            }

            val newIntent = Intent(intent)
            newIntent.setPackage(curr.activityInfo.packageName)
            newIntent.setClassName(curr.activityInfo.packageName, curr.activityInfo.name)

            tempIntents.add(ShareRouteIntentItem(packageManager2, curr, newIntent))
        }

        // Sorting uses ShareRouteIntentItem's natural ordering, so items must be Comparable.
        // Calendar items are added first, so they lead the grid.
        tempIntents.sort()
        addUniqueShareItems(tempIntents, shareableIntents, shareableActivityNames, sharedPackageNames, true)

        // build sms

        val context2 = requireContext()
        val packageManager3 = context2.packageManager

        // The smsto: query only discovers which packages handle SMS. The items actually offered
        // are those packages' ACTION_SEND text activities, which receive the content as EXTRA_TEXT
        // rather than sms_body.
        val smsIntent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("smsto:")
            putExtra("sms_body", content)
        }

        val smsIntentTemplate = Intent(Intent.ACTION_SEND)
        smsIntentTemplate.setType("text/plain")
        smsIntentTemplate.putExtra(Intent.EXTRA_TEXT, content)

        val queriedSmsApps = queryShareActivities(packageManager3, smsIntent)
        val validSmsPackages = HashSet<String>()

        val tempIntents3 = ArrayList<ShareRouteIntentItem>()

        for (curr in queriedSmsApps) {
            if (curr.activityInfo == null || curr.activityInfo.packageName == null || curr.activityInfo.name == null) {
                continue
            }

            // collect the packages of all sms applications
            validSmsPackages.add(ComponentName(curr.activityInfo.packageName, curr.activityInfo.name).packageName)
        }

        // Only activities from the generic text-share results whose package also handles smsto:
        // are kept. An SMS app without a text-share activity is not offered.
        for (curr in shareableActivities) {
            if (curr.activityInfo == null || curr.activityInfo.packageName == null || curr.activityInfo.name == null) {
                continue
            }

            val packageName = curr.activityInfo.packageName

            if (validSmsPackages.contains(packageName)) {
                val componentName = ComponentName(curr.activityInfo.packageName, curr.activityInfo.name)
                val newIntent = Intent(smsIntentTemplate)
                newIntent.setComponent(componentName)

                tempIntents3.add(ShareRouteIntentItem(packageManager3, curr, newIntent))
            }
        }

        tempIntents3.sort()
        addUniqueShareItems(tempIntents3, shareableIntents, shareableActivityNames, sharedPackageNames, true)

        // build email app

        val context3 = requireContext()
        val packageManager4 = context3.packageManager

        // As with SMS, the mailto query only identifies email packages. The offered intents are
        // ACTION_SEND with the title as subject and the content passed through
        // HtmlFormatter.fromHtml as body.
        val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "example@example.com", null))
        val emailIntentTemplate = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, title)
            putExtra(Intent.EXTRA_TEXT, HtmlFormatter.fromHtml(context3, content))
        }

        val queriedEmailApps = queryShareActivities(packageManager4, emailIntent)
        val validEmailPackages = HashSet<String>()

        val tempIntents4 = ArrayList<ShareRouteIntentItem>()

        for (curr in queriedEmailApps) {
            if (curr.activityInfo == null || curr.activityInfo.packageName == null || curr.activityInfo.name == null) {
                continue
            }

            // collect the packages of all email applications
            validEmailPackages.add(curr.activityInfo.packageName)
        }

        // Components already added by the SMS group are skipped later in addUniqueShareItems, so
        // an app that handles both smsto: and mailto: with the same share activity appears only
        // once, under SMS.
        for (curr in shareableActivities) {
            if (curr.activityInfo == null || curr.activityInfo.packageName == null || curr.activityInfo.name == null) {
                continue
            }

            val packageName = curr.activityInfo.packageName

            if (validEmailPackages.contains(packageName)) {
                val componentName = ComponentName(curr.activityInfo.packageName, curr.activityInfo.name)
                val newIntent = Intent(emailIntentTemplate)
                newIntent.setComponent(componentName)

                tempIntents4.add(ShareRouteIntentItem(packageManager4, curr, newIntent))
            }
        }

        tempIntents4.sort()
        addUniqueShareItems(tempIntents4, shareableIntents, shareableActivityNames, sharedPackageNames, true)

        // build known messengers

        val context4 = requireContext()
        val packageManager5 = context4.packageManager

        val messengerIntentTemplate = Intent(Intent.ACTION_SEND)
        messengerIntentTemplate.setType("text/plain")
        messengerIntentTemplate.putExtra(Intent.EXTRA_TEXT, content)

        val tempIntents5 = ArrayList<ShareRouteIntentItem>()
        val invalidMessengerPackages = listOf(
            "com.google.android.apps.plus",
            "com.Slack",
            "com.discord",
            "com.facebook",
            "com.twitter.android",
            "com.blizzard.messenger",
            "com.mattermost.rn",
            "us.zoom.videomeetings",
            "com.skype.raider",
            "com.handmark.tweetcaster",
            "com.instagram.android",
            "org.telegram.messenger",
            "com.whatsapp",
            "com.seesmic",
            "com.reddit",
        )

        // An activity joins this group when its lower-cased package name contains any entry of
        // invalidMessengerPackages, compared ignoring case. Prefix entries therefore also match
        // sub-packages of the same vendor.
        curr@ for (curr in shareableActivities) {
            if (curr.activityInfo == null || curr.activityInfo.packageName == null) {
                continue@curr
            }

            val packageName = curr.activityInfo.packageName

            var validPackage = false

            // include if the package name contains one of the listed package names
            for (invalidPackage in invalidMessengerPackages) {
                if (packageName.lowercase(Locale.ROOT).contains(invalidPackage, true)) {
                    validPackage = true
                    break
                }
            }

            // only messengers
            if (validPackage) {
                val componentName = ComponentName(curr.activityInfo.packageName, curr.activityInfo.name)
                val newIntent = Intent(messengerIntentTemplate)
                newIntent.setComponent(componentName)

                tempIntents5.add(ShareRouteIntentItem(packageManager5, curr, newIntent))
            }
        }

        tempIntents5.sort()
        addUniqueShareItems(tempIntents5, shareableIntents, shareableActivityNames, sharedPackageNames, true)

        // build other apps

        val context5 = requireContext()
        val packageManager6 = context5.packageManager
        val tempIntents6 = ArrayList<ShareRouteIntentItem>()

        // Every remaining text-share activity is a candidate. Passing false to addUniqueShareItems
        // excludes any activity whose package was already used by an earlier group, and activities
        // already listed.
        for (curr in shareableActivities) {
            if (curr.activityInfo == null || curr.activityInfo.packageName == null) {
                continue
            }

            val newIntent = Intent(textShareIntent)
            newIntent.setPackage(curr.activityInfo.packageName)
            newIntent.setClassName(curr.activityInfo.packageName, curr.activityInfo.name)

            tempIntents6.add(ShareRouteIntentItem(packageManager6, curr, newIntent))
        }

        tempIntents6.sort()
        addUniqueShareItems(tempIntents6, shareableIntents, shareableActivityNames, sharedPackageNames, false)

        // show the collected share targets

        val progress = binding.progressBar
        // All targets are resolved synchronously above, so the progress bar is hidden only after
        // the list is complete or found empty.
        progress.setVisibility(View.GONE)

        if (!shareableIntents.isEmpty()) {
            val context = requireContext()
            val data = ArrayList<ShareRouteIntentItem>()
            val adapter = ShareRouteAdapter(context, data, LayoutRes.item_share_route)
            adapter.replaceItems(shareableIntents, false)
            // dismiss runs before the chosen activity starts. requireActivity still works here
            // because dismissing does not detach the fragment at once.
            adapter.listener = object : ShareRouteAdapter.AdapterListener {
                override fun onItemClicked(intent: Intent, position: Int) {
                    dismiss()
                    requireActivity().startActivity(intent)
                }
            }

            val width: Int

            // From Android 11 (R) the width is the window bounds minus the left and right
            // system-bar insets. Older versions use the display width from the deprecated
            // getMetrics.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val activity = requireActivity()
                val windowMetrics = activity.windowManager.currentWindowMetrics
                val insets = windowMetrics.windowInsets
                    .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())

                width = windowMetrics.bounds.width() - insets.left - insets.right
            } else {
                val metrics = DisplayMetrics()
                val activity = requireActivity()

                @Suppress("DEPRECATION")
                activity.windowManager.defaultDisplay.getMetrics(metrics)

                width = metrics.widthPixels
            }

            val itemWidth = dpToPx(requireContext(), 90f)
            // Integer division gives the number of whole 90dp cells that fit. For example, 1080 px
            // across with an item width of 270 px gives 4 columns, and a width of 1000 px also
            // gives 3 full cells, so 3 columns.
            val columnCount = width / itemWidth

            val layoutManager = GridLayoutManager(requireContext(), columnCount)

            binding.recyclerView.setLayoutManager(layoutManager)

            binding.recyclerView.setAdapter(adapter)

            binding.recyclerView.setVisibility(View.VISIBLE)
            binding.messageView.setVisibility(View.GONE)
        } else {
            binding.recyclerView.setVisibility(View.GONE)
            binding.messageView.setVisibility(View.VISIBLE)
        }

        binding.container.setOnClickListener(MultiActionClickListener4(8, this))
    }

    /**
     * Assigned in onCreateView. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogShareRouteBinding

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun queryShareActivities(manager: PackageManager, intent: Intent): List<ResolveInfo> {
            // Both branches pass flags 0. Only the API shape differs, because Android 13 replaced
            // the int overload with ResolveInfoFlags.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                manager.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(0))
            } else {
                manager.queryIntentActivities(intent, 0)
            }
        }

        @JvmStatic
        fun getStopTimeInfo(segment: IptRouteSegment, isFromPos: Boolean): IptStopTimeInfo {
            return if (isFromPos) {
                val details = segment.rideDetails.ptDetails
                val stopTimes = details.correctedStopTimes

                stopTimes[details.correctedOnStopIndex.toInt()]
            } else if (segment.isPtRouteChange) {
                val stopTimes = segment.ptDetailStopTimes.last()

                stopTimes.stopTimes[stopTimes.endIndex]
            } else {
                val details = segment.rideDetails.ptDetails
                val stopTimes = details.correctedStopTimes

                stopTimes[details.correctedOffStopIndex.toInt()]
            }
        }

        @JvmStatic
        fun addUniqueShareItems(input: ArrayList<ShareRouteIntentItem>, output: ArrayList<ShareRouteIntentItem>, shareableActivityNames: HashSet<String>, sharedPackageNames: HashSet<String>, onlyUniquePackages: Boolean) {
            for (curr in input) {
                val componentName = curr.intent.component ?: continue
                val packageName = componentName.packageName
                val flattenedName = componentName.flattenToShortString()

                if (!shareableActivityNames.contains(flattenedName) && (onlyUniquePackages || !sharedPackageNames.contains(packageName))) {
                    output.add(curr)
                    shareableActivityNames.add(flattenedName)

                    if (onlyUniquePackages) {
                        sharedPackageNames.add(packageName)
                    }
                }
            }
        }

        @JvmStatic
        fun appendSection(builder: StringBuilder, mainText: StringBuilder, startTime: String?, startLabel: String?, endTime: String?, endLabel: String?, extraText: StringBuilder) {
            // Sections whose mainText is empty are dropped entirely, including their times and
            // bullets. Start and end lines appear only when the time is non-empty and the label is
            // non-null.
            if (mainText.length > 0) {
                builder.append("\n\n")
                builder.append(mainText)

                if (startTime != null && !TextUtils.isEmpty(startTime) && startLabel != null) {
                    builder.append("\n")
                    builder.append("- ")
                    builder.append(startTime).append(" ").append(startLabel)
                }

                if (endTime != null && !TextUtils.isEmpty(endTime) && endLabel != null) {
                    builder.append("\n")
                    builder.append("- ")
                    builder.append(endTime).append(" ").append(endLabel)
                }

                // extraText already holds lines that start with a line break and "- " from
                // appendBullet, so it is appended without a separator.
                if (extraText.length > 0) {
                    builder.append(extraText)
                }
            }
        }

        @JvmStatic
        fun appendSimpleSection(builder: StringBuilder, mainText: StringBuilder, startTime: String?, startLabel: String?) {
            // A simple section has at most one "- time label" line, and it is skipped when either
            // value is null.
            appendSection(builder, mainText, startTime, startLabel, null, null, StringBuilder())
        }

        @JvmStatic
        fun appendBullet(text: String, builder: StringBuilder) {
            // Each bullet begins with its own line break, so bullets can be chained into one
            // buffer and appended directly after a section's last line.
            builder.append("\n")
            builder.append("- ")
            builder.append(text)
        }
    }

    /**
     * Gives the place text for the start or end of a segment, used for the share title and for
     * vehicle sections. Own car, walk and bike rides use the stop names directly. Shared and taxi
     * rides use formatLabel. DROPOFF segments describe the parking. Any other combination returns
     * null.
     */
    fun getSegmentLabel(context: Context, segment: IptRouteSegment, isFromPos: Boolean): String? {
        if ("RIDE" == segment.segmentType) {
            when (segment.transportMode) {
                "PT" -> return getStopTimeInfo(segment, isFromPos).stop.gtfsStopName
                "CAR",
                "WALK",
                "BICYCLE" -> {
                    return if (isFromPos) segment.start.name else segment.end.name
                }
                "SHARED_MOPED",
                "SHARED_BIKE",
                "SHARED_CAR",
                "SHARED_SCOOTER",
                "TAXI" -> {
                    return if (isFromPos)
                        segment.start.formatLabel(context)?.toString()
                    else
                        segment.end.formatLabel(context)?.toString()
                }
            }
        } else if ("DROPOFF" == segment.segmentType) {
            val dropOff = segment.dropOffDetails

            when (segment.transportMode) {
                "CAR",
                "SHARED_MOPED",
                "SHARED_CAR" -> {
                    val string = getString(R.string.ipt_route_detail_parking_title)
                    val zone = dropOff?.carParkingDetails?.carParking
                    // This uses the same zone mapping as the share text. For example, a BLUE_ZONE
                    // car drop-off yields "Parking" followed by the blue-zone title, and a zone
                    // with neither a known type nor a name yields only "Parking".
                    val zoneLabel = if (zone != null && !TextUtils.isEmpty(zone.zoneType)) {
                        when (zone.zoneType) {
                            "BLUE_ZONE" -> getString(R.string.parking_map_filter_category_res_title)
                            "ORANGE_ZONE" -> getString(R.string.parking_map_filter_category_vis_title)
                            "VIOLET_ZONE" -> getString(R.string.parking_map_filter_category_mix_title)
                            else -> null
                        }
                    } else if (zone != null && !TextUtils.isEmpty(zone.name)) {
                        zone.name
                    } else {
                        null
                    }

                    return if (zoneLabel != null) string + " " + zoneLabel else string
                }
                "BICYCLE" -> {
                    val isParkingStand = dropOff?.bicycleParkingDetails?.bicycleParking?.type == "BIKE_STAND"

                    val string = if (isParkingStand)
                        getString(R.string.ipt_route_detail_parking_stand_title)
                    else
                        getString(R.string.ipt_route_detail_parking_title)

                    val stop = if (isFromPos) segment.start else segment.end

                    // The formatted stop label is appended only when the chosen stop has an
                    // extraValue. Otherwise only the stand or parking title is returned.
                    return if (stop != null && stop.extraValue != null) "$string ${stop.formatLabel(context)}" else string
                }
                "SHARED_BIKE",
                "SHARED_SCOOTER" -> {
                    val station = dropOff?.dropOffStation
                    val label: String?
                    val string: String?

                    if (station != null) {
                        val station = station.stationInformation
                        label = station.name
                        string = if (station.virtualStation == true)
                            getString(R.string.ipt_route_detail_parking_virtual_station_title)
                        else
                            getString(R.string.ipt_route_detail_parking_station_hint, "")
                    } else {
                        label = null
                        string = getString(R.string.ipt_route_detail_parking_title)
                    }

                    return if (label != null) "$string $label" else string
                }
            }
        }

        return null
    }
}
