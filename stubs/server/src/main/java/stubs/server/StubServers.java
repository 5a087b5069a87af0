package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts every server stand-in, each on a free port of this machine, and gives their base URLs by service name
 * (the names are the keys of {@link #urls()}). Tests start them in-process; the app's settings are then pointed at
 * these URLs. {@code main} runs them alone and prints the URLs.
 */
public final class StubServers {
    private final List<StubServer> servers = new ArrayList<>();
    private final Map<String, String> urls = new LinkedHashMap<>();
    private final Payments payments = new Payments();

    private StubServers() {}

    public static StubServers start() {
        StubServers s = new StubServers();
        s.add("backend", new BackendServer(s.payments), "");
        s.add("crws", new CrwsServer(), "");
        s.add("ipt", new IptServer(), "");
        ParkingServer parking = new ParkingServer(s.payments);
        s.add("parking", parking, "");
        s.urls.put("parkingAlternate", parking.url(""));
        s.add("globdata", new GlobdataServer(s.payments), "");
        s.add("golemio", new GolemioServer(), "");
        s.add("photon", new PhotonServer(), "");
        s.add("pidHalo", new PidHaloServer(), "");
        s.add("pid", new FeedsServer(), "");
        ParkingInfoServer info = new ParkingInfoServer();
        s.add("oict", info, "");
        s.urls.put("pZone", info.url(""));
        return s;
    }

    private void add(String name, StubServer server, String path) {
        servers.add(server);
        urls.put(name, server.url(path));
    }

    /** The payment step (unpaid unless a test approves a payment). */
    public Payments payments() { return payments; }

    /** Base URL of each service, ending in "/". */
    public Map<String, String> urls() { return urls; }

    public String url(String service) { return urls.get(service); }

    public void stop() {
        for (StubServer s : servers) s.stop();
    }

    public static void main(String[] args) throws InterruptedException {
        StubServers s = start();
        s.urls.forEach((k, v) -> System.out.println(k + " " + v));
        Thread.currentThread().join();
    }
}
