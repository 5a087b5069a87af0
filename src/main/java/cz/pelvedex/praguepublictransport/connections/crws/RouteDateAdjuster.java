/*
 * Finds the stop in a train's route that matches the requested station and time of day, and
 * records its position in the shared holder. It then rebases every stop's arrival and departure
 * dates onto the requested date, shifting each by its day-cycle offset from the matched stop. If
 * no stop matches, the input list is returned unchanged.
 */
package cz.pelvedex.praguepublictransport.connections.crws;

import com.google.common.collect.ImmutableList;

import java.util.Iterator;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import unnamed.ListTransformer;

public final class RouteDateAdjuster implements ListTransformer {
  public final CrwsDepartures.CrwsGetTrainDataParam paramRef;
  /**
   * transform writes index only on a match, so a negative starting value is what signals that no
   * stop was found.
   */
  public final CrwsDepartures.CrwsGetTrainDataResult.MatchIndexHolder holder;

  public RouteDateAdjuster(CrwsDepartures.CrwsGetTrainDataParam param, CrwsDepartures.CrwsGetTrainDataResult.MatchIndexHolder holder) {
    this.paramRef = param;
    this.holder = holder;
  }

  @Override
  public final ImmutableList<CrwsTrains.CrwsTrainRouteInfo> transform(ImmutableList<CrwsTrains.CrwsTrainRouteInfo> input) {
    ImmutableList<CrwsTrains.CrwsTrainRouteInfo> list = input;
    CrwsDepartures.CrwsGetTrainDataParam param = paramRef;
    DateTime paramDate = param.date;
    boolean showArr = param.isArrival;
    // find the requested station by its time of day
    for (int i = 0; i < list.size(); i++) {
      CrwsTrains.CrwsTrainRouteInfo route = (CrwsTrains.CrwsTrainRouteInfo) list.get(i);
      if (route.station.stationId == param.station) {
        DateTime time = showArr ? route.getArrivalOrDeparture() : route.getDepartureOrArrival();
        // Only the minute of day is compared, so the date part of the request plays no role here,
        // and the first matching stop wins.
        if (time.getMinuteOfDay() == paramDate.getMinuteOfDay()) {
          holder.index = i;
          break;
        }
      }
    }

    if (holder.index >= 0) {
      // shift every stop's dates by its day cycle relative to the matched stop
      LocalDate date = paramDate.toLocalDate();
      CrwsDepartures.CrwsGetTrainDataParam param2 = paramRef;
      CrwsTrains.CrwsTrainRouteInfo inf = (CrwsTrains.CrwsTrainRouteInfo) list.get(holder.index);
      int startCycle = param2.isArrival ? inf.arrCycle : inf.depCycle;
      ImmutableList.Builder<CrwsTrains.CrwsTrainRouteInfo> outItems = ImmutableList.builder();
      Iterator<?> iterator = list.listIterator(0);
      while (iterator.hasNext()) {
        CrwsTrains.CrwsTrainRouteInfo info = (CrwsTrains.CrwsTrainRouteInfo) iterator.next();
        int arrCycle = info.arrCycle;
        int depCycle = info.depCycle;
        // An arrival at minute 0 whose cycles differ takes the departure's offset: with startCycle
        // 0 and depCycle 1, it lands on date plus one day.
        LocalDate arr = arrCycle == startCycle
            ? (info.getArrivalOrDeparture().getMinuteOfDay() == 0 && info.arrCycle != depCycle ? date.plusDays(depCycle - startCycle) : date)
            : date.plusDays(arrCycle - startCycle);
        // With depCycle 2 and startCycle 1, this gives the next day.
        LocalDate dep = depCycle == startCycle ? date : date.plusDays(depCycle - startCycle);
        CrwsTrains.CrwsTrainRouteInfo adjusted = info.withDates(arr, dep);
        outItems.add(adjusted);
      }
      return outItems.build();
    }
    return list;
  }
}
