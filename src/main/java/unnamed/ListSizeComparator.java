package unnamed;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

public final class ListSizeComparator implements Comparator {

   @Override
   public final int compare(Object first, Object second) {
      List firstList = (List) first;
      List groups = (List) second;
      // Larger lists sort first. Equal-size lists compare as 0 when each contains all of the
      // other; otherwise their first elements decide. Two empty lists return 0 before get(0) is
      // reached.
      int sizeDiff = Integer.compare(firstList.size(), groups.size());
      int result;
      if(sizeDiff == 0) {
         if(new HashSet<>(firstList).containsAll(groups) && new HashSet<>(groups).containsAll(firstList)) {
            return 0;
         }
         result = ParkingViewUtils.compareZeroLast((Integer)firstList.get(0), (Integer)groups.get(0));
      } else {
         result = sizeDiff * -1;
      }

      return result;
   }
}
