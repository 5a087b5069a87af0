package unnamed;

import java.util.function.Predicate;

/** Keeps the map trips of the train with the given number. */
public final class TrainNumberFilter implements Predicate<TrainQueryParams> {
    public final int trainNumber;

    public TrainNumberFilter(int trainNumber) {
        this.trainNumber = trainNumber;
    }

    @Override
    public final boolean test(TrainQueryParams params) {
        return params.getTrainDataInfo().info.train == trainNumber;
    }
}
