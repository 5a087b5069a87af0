package unnamed;

/**
 * The tariff setting of the Prague zone: "P" counts as itself plus {@link #zoneCount} zones
 * (TicketUtils.countZones, AppUtils.parseLineInfo, the zone activation screen).
 */
public final class PublicTransportConfig {
    private static final PublicTransportConfig INSTANCE = new PublicTransportConfig();

    public int zoneCount = 1;

    public static PublicTransportConfig getInstance() {
        return INSTANCE;
    }
}
