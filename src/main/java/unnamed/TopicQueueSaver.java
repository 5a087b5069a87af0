/*
 * Saves the owner's topic operations to SharedPreferences under "topic_operation_queue". Each
 * entry is followed by a comma, so ["a", "b"] is stored as "a,b,". The method holds the lock on
 * topicOperations while it reads the entries and while it writes, and commit writes synchronously.
 * Threads that lock that collection wait until the write is done.
 */
package unnamed;

public final class TopicQueueSaver implements Runnable {
    public final TopicOperationQueue owner;

    public TopicQueueSaver(TopicOperationQueue owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        TopicOperationQueue queue = this.owner;
        synchronized (queue.topicOperations) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String topic : queue.topicOperations) {
                stringBuilder.append(topic).append(",");
            }
            queue.sharedPreferences.edit().putString("topic_operation_queue", stringBuilder.toString()).commit();
        }
    }
}
