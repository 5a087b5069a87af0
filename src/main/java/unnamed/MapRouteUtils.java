/*
 * Draws a planned public-transport trip on a Google map and supplies helpers for the trip's
 * labels, times and tariff-zone data. createRouteMarkers works through the trip in order: an
 * optional start walk, then each train's stop-to-stop polyline with its stop markers and line
 * icon, a dashed walk wherever one train ends away from where the next begins, and finally an
 * optional end walk. addWalkSegment draws every walk. The returned map links stop markers to ids.
 * addTariffZonesToConnection collects a connection's route stops and passes each one to
 * addTariffZoneInfo, which edits that stop's fixed codes in place.
 */
package unnamed;

import com.google.common.collect.UnmodifiableListIterator;
import com.google.common.collect.ImmutableList;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.GoogleMap;
import androidx.core.content.ContextCompat;
import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.PolylineOptions;

import cz.pelvedex.praguepublictransport.connections.activity.BaseActivityWithMap;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsConnections.CrwsConnectionInfo;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsConnections.CrwsConnectionTrainInfo;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsTrains.CrwsFixedCodeInfo;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsTrains.CrwsStationInfo;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsTrains.CrwsTrainInfo;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsTrains.CrwsTrainRouteInfo;
import cz.pelvedex.praguepublictransport.connections.lib.location.LocPoint;
import cz.pelvedex.praguepublictransport.models.CrwsStartEndWalkSegment;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONException;
import org.json.JSONObject;

public final class MapRouteUtils {

    public static final DateTimeFormatter DATE_FORMAT = DateTimeFormat.forPattern("dd.MM.yyyy");
    public static final DateTimeFormatter DATE_TIME_FORMAT = DateTimeFormat.forPattern("dd.MM.yyyy HH:mm");
    public static final DateTimeFormatter PRAGUE_DATE_TIME_FORMAT = DateTimeFormat.forPattern("dd.MM.yyyy HH:mm").withZone(DateTimeZone.forID("Europe/Prague"));
    public static final DateTimeFormatter SLASH_DATE_TIME_FORMAT = DateTimeFormat.forPattern("yyyy/MM/dd HH:mm");
    public static final DateTimeFormatter PRAGUE_DATE_TIME_SECONDS_FORMAT = DateTimeFormat.forPattern("dd.MM.yyyy HH:mm:ss").withZone(DateTimeZone.forID("Europe/Prague"));
    /** A stop's time as the timetable server writes it, e.g. "7:05"; read back by parseTimeToMinutes. */
    public static final DateTimeFormatter ROUTE_TIME_FORMAT = DateTimeFormat.forPattern("H:mm");

    /**
     * Order matters because prevTrainEndPoint carries the last drawn stop from one train to the
     * next. Stop markers and walk-end markers are recorded in the returned map. The line and walk
     * icons placed at segment midpoints are added to the map but not recorded.
     */
    public static HashMap<Marker, BaseActivityWithMap.IMarkerId> createRouteMarkers(Context context, GoogleMap gMap, List<TrainQueryParams> trains, CrwsStartEndWalkSegment startWalk, CrwsStartEndWalkSegment endWalk, StopMarkerFactory factoryInstance, BaseActivityWithMap.TripPosId selectedTrip, List<PatternItem> patternItems, float lineWidth, boolean isFavoriteStation, boolean isZoneActive) {
        HashMap<Marker, BaseActivityWithMap.IMarkerId> recreatedMarkers = new HashMap<>();
        if (startWalk != null) {
            // The start walk's label sits on its first point and is dropped when isToEnd is set;
            // the end walk below uses the opposite rule.
            addWalkSegment(context, gMap, recreatedMarkers, factoryInstance, startWalk.startPoint, startWalk.endPoint, patternItems, lineWidth, true, false, startWalk.isToEnd ? null : startWalk.startName);
        }
        if (trains != null) {
            // Last drawn stop; kept across trains so that transfers get a walk segment
            LocPoint prevTrainEndPoint = LocPoint.INVALID;
            ArrayList<LatLng> trainMarkerLocs = new ArrayList<>();
            for (int i = 0; i < trains.size(); i++) {
                TrainQueryParams trainQuery = trains.get(i);
                CrwsTrainInfo trainInfo = trainQuery.getTrainDataInfo().info;
                List<CrwsTrainRouteInfo> routes = trainQuery.getTrainDataInfo().routes;
                // Zone styling applies only when the caller enables it and this train carries a
                // zone code. It changes both the line icon and the line colour.
                boolean isTrainZoneActive = isZoneActive && trainInfo.hasZoneCode();
                int webPidIcon = AppUtils.getWebPidIcon(CrwsTrainInfo.getTrainCategory(trainInfo.id), trainInfo.num1, isTrainZoneActive);
                int mainColorId = ContextCompat.getColor(context, AppUtils.getLineColor(CrwsTrainInfo.getTrainCategory(trainInfo.id), trainInfo.num1, isTrainZoneActive));
                LocPoint trainStartPoint = ((CrwsTrainRouteInfo) routes.get(trainQuery.getFrom())).station.location;
                trainMarkerLocs.clear();
                // A train whose boarding route entry has no coordinates gets no polyline, no stop
                // markers and no transfer walk, and prevTrainEndPoint keeps its earlier value.
                if (!((CrwsTrainRouteInfo) routes.get(trainQuery.getFrom())).coordinates.isEmpty()) {
                    // Example: train 1 ends at A and train 2 boards at B, a different point, so a
                    // dashed walk from A to B is drawn. If train 2 boards at A, no walk is drawn.
                    // For the first drawn train prevTrainEndPoint is INVALID, so no walk appears.
                    if (LocPoint.isValid(prevTrainEndPoint) && LocPoint.isValid(trainStartPoint) && !prevTrainEndPoint.equals(trainStartPoint)) {
                        addWalkSegment(context, gMap, recreatedMarkers, factoryInstance, prevTrainEndPoint, trainStartPoint, patternItems, lineWidth, false, false, null);
                    }
                    PolylineOptions trainPolyline = new PolylineOptions();
                    trainPolyline.width(lineWidth);
                    trainPolyline.color(ContextCompat.getColor(context, AppUtils.getLineColor(CrwsTrainInfo.getTrainCategory(trainInfo.id), trainInfo.num1, isTrainZoneActive)));
                    // Walks the inclusive route slice getFrom()..getTo(). Example: from 2 and to 4
                    // gives stop 2, entry 2's geometry, stop 3, entry 3's geometry, then stop 4.
                    for (int trainIndex = trainQuery.getFrom(); trainIndex <= trainQuery.getTo(); trainIndex++) {
                        LocPoint lastStopPoint = ((CrwsTrainRouteInfo) routes.get(trainIndex)).station.location;
                        double lon = lastStopPoint.lon;
                        double lat = lastStopPoint.lat;
                        // Skips stops without a valid location. It also skips a stop lying exactly
                        // on the previously drawn stop, so a transfer point shared by two trains
                        // gets one marker.
                        if (LocPoint.isValid(lastStopPoint) && !prevTrainEndPoint.equals(lastStopPoint)) {
                            trainPolyline.add(new LatLng(lat, lon));
                            int stopType = 0;
                            // Resulting types: boarding stop 1, last stop 2, intermediate stops 0.
                            if (trainIndex == trainQuery.getFrom()) {
                                stopType = 1;
                            }
                            if (i < trains.size() && trainIndex == trainQuery.getTo()) {
                                stopType = 3;
                            }
                            if (trainIndex == trainQuery.getTo()) {
                                stopType = 2;
                            }
                            MarkerOptions stopMarker = factoryInstance.createStopMarker(mainColorId, -1 != i || -1 != trainIndex ? 0 : trainInfo.color, stopType);
                            stopMarker.position(new LatLng(lat, lon));
                            stopMarker.title(((CrwsTrainRouteInfo) routes.get(trainIndex)).station.name);
                            Marker marker = gMap.addMarker(stopMarker);
                            // Train stop markers are visible only when isFavoriteStation is true;
                            // walk-end markers keep the default visibility.
                            marker.setVisible(isFavoriteStation);
                            // The id keeps train position i, route index and stop type, so a
                            // tapped marker can be traced back to its stop.
                            recreatedMarkers.put(marker, new BaseActivityWithMap.TripStopId(i, trainIndex, stopType));
                            prevTrainEndPoint = lastStopPoint;
                        }
                        // An entry's coordinates are appended between that stop and the next one,
                        // so the last stop adds none and the line ends where the rider alights.
                        if (trainIndex < trainQuery.getTo()) {
                            Iterator<?> connectionIterator = ((CrwsTrainRouteInfo) routes.get(trainIndex)).coordinates.listIterator(0);
                            while (connectionIterator.hasNext()) {
                                LocPoint p = (LocPoint) connectionIterator.next();
                                trainPolyline.add(new LatLng(p.lat, p.lon));
                            }
                        }
                    }
                    // The points are copied first so the line icon below can be centred on this
                    // train's drawn path.
                    trainMarkerLocs.addAll(trainPolyline.getPoints());
                    gMap.addPolyline(trainPolyline);
                }
                LatLng markerPos = IptMapUtils.findMidpoint(trainMarkerLocs);
                gMap.addMarker(IptMapUtils.createCircleMarker(context, webPidIcon, markerPos.latitude, markerPos.longitude));
            }
        }
        if (endWalk != null) {
            // The endpoints are passed swapped and isEndMarker is true, so the marker lands on
            // endWalk.startPoint. Its label is shown only when isToEnd is set.
            addWalkSegment(context, gMap, recreatedMarkers, factoryInstance, endWalk.endPoint, endWalk.startPoint, patternItems, lineWidth, true, true, endWalk.isToEnd ? endWalk.startName : null);
        }
        return recreatedMarkers;
    }

    /**
     * Draws one straight walking leg in the walk colour with the given dash pattern and places a
     * walking icon at its midpoint. When addMarker is true it also adds one stop marker and
     * records it. A start marker (type 1) sits on startPoint with index -1. An end marker (type 2)
     * sits on endPoint with index one past the current map size; for example, 7 recorded markers
     * give 8.
     */
    public static void addWalkSegment(Context context, GoogleMap gMap, HashMap<Marker, BaseActivityWithMap.IMarkerId> recreatedMarkers, StopMarkerFactory factoryInstance, LocPoint startPoint, LocPoint endPoint, List<PatternItem> patternItems, float lineWidth, boolean addMarker, boolean isEndMarker, String walkPlaceStopName) {
        LocPoint locPoint = endPoint;
        LatLng mapStartPoint = new LatLng(startPoint.lat, startPoint.lon);
        LatLng mapEndPoint = new LatLng(locPoint.lat, locPoint.lon);
        PolylineOptions walkPolyline = new PolylineOptions();
        int walkColor = ContextCompat.getColor(context, R.color.walk_color);
        walkPolyline.add(mapStartPoint);
        walkPolyline.add(mapEndPoint);
        walkPolyline.color(walkColor);
        walkPolyline.width(lineWidth);
        walkPolyline.pattern(patternItems);
        LatLng markerPos = IptMapUtils.findMidpoint(Arrays.asList(new LatLng[]{mapStartPoint, mapEndPoint}));
        gMap.addMarker(IptMapUtils.createCircleMarker(context, R.drawable.web_pid_ikona_walk, markerPos.latitude, markerPos.longitude));
        if (addMarker) {
            int stopType = 1;
            LatLng stopCoord = new LatLng(mapStartPoint.latitude, mapStartPoint.longitude);
            int stopIdx = -1;
            if (isEndMarker) {
                stopIdx = recreatedMarkers.size() + 1;
                stopType = 2;
                stopCoord = new LatLng(mapEndPoint.latitude, mapEndPoint.longitude);
            }
            MarkerOptions stopMarker = factoryInstance.createStopMarker(walkColor, 0, stopType);
            stopMarker.position(stopCoord);
            stopMarker.title(walkPlaceStopName);
            recreatedMarkers.put(gMap.addMarker(stopMarker), new BaseActivityWithMap.TripStopId(stopIdx, stopType, 0));
        }
        gMap.addPolyline(walkPolyline);
    }

    /**
     * Builds "label value": the labelResId string tinted with colorResId, one space, then value in
     * a fixed grey. A null value yields the label plus the trailing space. Example: label
     * "Platform" and value "3" give "Platform 3" in two colours.
     */
    public static SpannableStringBuilder buildColoredLabel(Context context, int labelResId, int colorResId, String value) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString labelSpannable = new SpannableString(context.getString(labelResId));
        if (value == null) {
            value = "";
        }
        SpannableString valueSpannable = new SpannableString(value);
        labelSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorResId)), 0, labelSpannable.length(), 0);
        valueSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.grey_3_dark)), 0, valueSpannable.length(), 0);
        spannableStringBuilder.append(labelSpannable).append(" ").append(valueSpannable);
        return spannableStringBuilder;
    }

    /**
     * Converts an "H:mm" string to minutes by splitting at the first ':' (char code 58). Example:
     * "7:05" gives 7*60+5 = 425, and "25:10" gives 1510, so hours past 23 are kept. Input with no
     * colon makes substring(0, -1) throw StringIndexOutOfBoundsException, and non-digit parts
     * throw NumberFormatException.
     */
    public static int parseTimeToMinutes(String time) {
        int colonIndex = time.indexOf(58);
        return (Integer.valueOf(time.substring(0, colonIndex)).intValue() * 60) + Integer.valueOf(time.substring(colonIndex + 1)).intValue();
    }

    /**
     * Runs addTariffZoneInfo on every route stop that the connection's trains pass, including the
     * stops of each train's prevTrains and nextTrains. A null connection or a null train list does
     * nothing.
     */
    public static void addTariffZonesToConnection(CrwsConnectionInfo conn) {
        if (conn != null && conn.trains != null) {
            Iterator<?> it = conn.trains.listIterator(0);
            while (it.hasNext()) {
                CrwsConnectionTrainInfo train = (CrwsConnectionTrainInfo) it.next();
                // The slice is read with selection 0, and the caller's selection is then restored,
                // so a normal return leaves selectedTrainIndex unchanged.
                int currentTrainIndex = train.selectedTrainIndex;
                train.selectedTrainIndex = 0;
                // subList's end is exclusive, hence toIndex + 1; for example, fromIndex 3 and
                // toIndex 5 copy entries 3, 4 and 5. The new list holds the same route objects, so
                // the edits below change the trains' own data.
                ArrayList arrayList = new ArrayList(train.getCurrentTrain().trainData.routes.subList(train.fromIndex, train.toIndex + 1));
                train.selectedTrainIndex = currentTrainIndex;
                if (train.prevTrains != null) {
                    Iterator<?> connectionIterator = train.prevTrains.listIterator(0);
                    while (connectionIterator.hasNext()) {
                        CrwsConnectionTrainInfo prevTrain = (CrwsConnectionTrainInfo) connectionIterator.next();
                        arrayList.addAll(prevTrain.getCurrentTrain().trainData.routes.subList(prevTrain.fromIndex, prevTrain.toIndex + 1));
                    }
                }
                if (train.nextTrains != null) {
                    Iterator<?> connectionIterator2 = train.nextTrains.listIterator(0);
                    while (connectionIterator2.hasNext()) {
                        CrwsConnectionTrainInfo nextTrain = (CrwsConnectionTrainInfo) connectionIterator2.next();
                        arrayList.addAll(nextTrain.getCurrentTrain().trainData.routes.subList(nextTrain.fromIndex, nextTrain.toIndex + 1));
                    }
                }
                for (CrwsTrainRouteInfo route : (ArrayList<CrwsTrainRouteInfo>) arrayList) {
                    addTariffZoneInfo(route);
                }
            }
        }
    }

    /**
     * Prepends a tariff-zone fixed code, but only when the stop has no station, or its station has
     * neither an accessible code nor a section code. If any existing code is already a tariff-zone
     * or accessible code, the list is left unchanged. Otherwise the existing codes follow the new
     * one. A null or empty list becomes a one-element list. A JSONException is logged and leaves
     * the route unchanged.
     */
    public static void addTariffZoneInfo(CrwsTrainRouteInfo route) {
        if (route != null) {
            CrwsStationInfo station = route.station;
            if (station == null || !station.hasAccessibleCode() && !station.hasSectionCode()) {
                try {
                    JSONObject zoneCode = new JSONObject();
                    zoneCode.put("text", "");
                    zoneCode.put("ttText", "");
                    // Picks one of two description texts depending on the app's language setting.
                    zoneCode.put("desc", AppState.instance.getLanguage().equals("") ? "tar. pásmo" : "tariff zone");
                    zoneCode.put("", "");
                    ImmutableList.Builder<CrwsFixedCodeInfo> builder = new ImmutableList.Builder<>();
                    if (route.fixedCodes != null && !route.fixedCodes.isEmpty()) {
                        Iterator<?> iterator = route.fixedCodes.listIterator(0);
                        while (true) {
                            if (!iterator.hasNext()) {
                                break;
                            }
                            CrwsFixedCodeInfo fixedCode = (CrwsFixedCodeInfo) iterator.next();
                            if (fixedCode.isTariffZone() || fixedCode.isAccessible()) {
                                return;
                            }
                        }
                        builder.add(new CrwsFixedCodeInfo(zoneCode));
                        builder.addAll(route.fixedCodes);
                        // ImmutableList.Builder keeps insertion order, so the new code comes first
                        // and the stored list cannot be modified in place.
                        route.fixedCodes = builder.build();
                        return;
                    }
                    builder.add(new CrwsFixedCodeInfo(zoneCode));
                    route.fixedCodes = builder.build();
                } catch (JSONException e) {
                    AppLogger.log(e);
                }
            }
        }
    }

    /**
     * Returns false for a null route, or for a station that has an accessible code or a section
     * code. Otherwise it keeps the fixed codes that pass CrwsFixedCodePredicate and reports
     * whether all of them pass EmptyFixedCodePredicate. If none are left, allMatch gives true. On
     * this path fixedCodes must not be null.
     */
    public static boolean hasOnlyMatchingStops(CrwsTrainRouteInfo route) {
        if (route != null) {
            CrwsStationInfo station = route.station;
            if (station == null || !station.hasAccessibleCode() && !station.hasSectionCode()) {
                return route.fixedCodes.stream().filter(new CrwsFixedCodePredicate()).allMatch(new EmptyFixedCodePredicate());
            }
        }
        return false;
    }

    /**
     * Checks whether the train offset positions away from currentTrainId touches
     * targetStationName. For offset > 0 it reads that train's boarding station, unless that train
     * has a positive linkDistance. Otherwise it reads the target train's alighting station, unless
     * the current train has a positive linkDistance. Example: current 2 with offset -1 compares
     * train 1's station at toIndex. An out-of-range index, an empty name or a link gives false.
     */
    public static boolean isSameStationAtOffset(int currentTrainId, int offset, List<?> trainIds, String targetStationName) {
        boolean hasLink;
        int targetTrainId = currentTrainId + offset;
        if (targetTrainId < 0 || targetTrainId >= trainIds.size()) {
            return false;
        }
        CrwsConnectionTrainInfo targetTrainInfo = (CrwsConnectionTrainInfo) trainIds.get(targetTrainId);
        if (TextUtils.isEmpty(targetStationName)) {
            return false;
        }
        String currentStationName = "";
        if (offset > 0) {
            if (targetTrainInfo.linkDistance > 0) {
                hasLink = true;
            } else {
                hasLink = false;
            }
            if (!hasLink) {
                currentStationName = targetTrainInfo.getCurrentTrain().trainData.routes.get(targetTrainInfo.fromIndex).station.name;
            }
        } else if (((CrwsConnectionTrainInfo) trainIds.get(currentTrainId)).linkDistance <= 0) {
            currentStationName = targetTrainInfo.getCurrentTrain().trainData.routes.get(targetTrainInfo.toIndex).station.name;
        }
        return targetStationName.equals(currentStationName);
    }
}
