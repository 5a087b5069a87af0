/*
 * Deduplicating bridge: each incoming value is handed to a serial scheduler, mapped there, and
 * posted to the consumer only when the mapped result differs from the last one posted. The lock
 * serialises the comparison and the update of lastValue.
 */
package unnamed;

public final class DistinctValueObserver implements ConnectionStateObserver<Object> {


    public final Object lock;
    public final ObservableValue consumer;
    public final Transformer mapper;
    /**
     * Last mapped value posted. It is read and written only inside the lock, and null means either
     * nothing has been posted yet or null was the last change.
     */
    public Object lastValue;
    public final TaskScheduler source;

    public DistinctValueObserver(SerialTaskScheduler source, Object lock,
                                  Transformer mapper,
                                  ObservableValue consumer) {
        this.source = source;
        this.lock = lock;
        this.mapper = mapper;
        this.consumer = consumer;
        lastValue = null;
    }

    @Override
    public final void onNext(final Object value) {

        // Maps the value and passes it on only when it differs from the last one.
        Runnable task = new Runnable() {
            @Override
            public final void run() {
                synchronized (lock) {
                    Object currentValue = mapper.apply(value);
                    // Example: mapped values A, A, null, null, B post A, null, B. A null that
                    // arrives before any other value is never posted.
                    if (lastValue == null && currentValue != null) {
                        lastValue = currentValue;
                        consumer.postValue(currentValue);
                    } else if (lastValue != null && !lastValue.equals(currentValue)) {
                        lastValue = currentValue;
                        consumer.postValue(currentValue);
                    }
                }
            }
        };

        ((SerialTaskScheduler) source).execute(task);


    }
}
