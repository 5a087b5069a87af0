package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the payment gateway, which is not rebuilt: every payment the stand-ins create stays unpaid. Its
 * gateway page (gateway/{id} on the server that made the payment) reports that nothing was paid. Only a test's own
 * call to {@link #approve(String)} makes a payment paid; the server that made it then issues what was bought.
 */
public final class Payments {
    private final Map<String, Runnable> pending = new ConcurrentHashMap<>();
    private final List<String> order = new ArrayList<>();
    private final Map<String, Boolean> paid = new ConcurrentHashMap<>();

    /** Registers a new unpaid payment; onPaid runs if a test approves it. */
    synchronized void register(String id, Runnable onPaid) {
        pending.put(id, onPaid);
        order.add(id);
        paid.put(id, false);
    }

    public boolean isPaid(String id) { return paid.getOrDefault(id, false); }

    public boolean exists(String id) { return paid.containsKey(id); }

    /** Payment ids not paid yet, oldest first. */
    public synchronized List<String> pending() {
        List<String> out = new ArrayList<>();
        for (String id : order) if (!isPaid(id)) out.add(id);
        return out;
    }

    /** For tests only: marks the payment paid and issues what it was for. */
    public void approve(String id) {
        Runnable r = pending.remove(id);
        if (r == null) throw new IllegalArgumentException("No unpaid payment " + id);
        r.run();
        paid.put(id, true);
    }

    /** The gateway page: the payment step is not rebuilt, so it reports the payment as not made. */
    StubServer.Reply page(String id) {
        String state = !exists(id) ? "Platba neexistuje." : isPaid(id) ? "Zaplaceno." : "Platba nebyla provedena.";
        return StubServer.Reply.text("text/html; charset=utf-8",
                "<html><body><h1>Platební brána</h1><p>" + state + "</p><p>" + id + "</p></body></html>");
    }
}
