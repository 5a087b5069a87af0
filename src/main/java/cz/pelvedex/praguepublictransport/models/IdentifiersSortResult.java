/*
 * Groups identifiers into sections (registered, unregistered, expired, inactive and pass lists)
 * plus a default identifier, and flattens them into one list on demand. The full constructor
 * copies each input list, so later changes to the caller's lists do not reach this object.
 * getAllIdentifiers then joins the sections in a fixed order and caches the result.
 */
package cz.pelvedex.praguepublictransport.models;

import java.util.ArrayList;
import java.util.List;

public class IdentifiersSortResult {

    public Identifier defaultIdentifier;
    public ArrayList<ListItem> unregisteredIdentifiers;
    public ArrayList<ListItem> registeredIdentifiers;
    public ArrayList<ListItem> expiredIdentifiers;
    public ArrayList<ListItem> inactiveIdentifiers;
    public ArrayList<ListItem> validPasses;
    public ArrayList<ListItem> expiredPasses;
    public ArrayList<ListItem> allIdentifiersCache;
    public boolean isLoaded = false;

    public IdentifiersSortResult() {
    }

    public IdentifiersSortResult(int i) {
    }

    public IdentifiersSortResult(boolean isLoaded, Identifier defaultIdentifier, List<Identifier> registered,
                                 List<Identifier> unregistered, List<Identifier> expired, List<Identifier> inactive,
                                 List<Identifier> validPasses, List<Identifier> expiredPasses) {
        this.isLoaded = isLoaded;
        this.defaultIdentifier = defaultIdentifier;
        // Each list argument must be non-null, since the ArrayList copy constructor throws on
        // null.
        this.unregisteredIdentifiers = new ArrayList<>(unregistered);
        this.registeredIdentifiers = new ArrayList<>(registered);
        this.expiredIdentifiers = new ArrayList<>(expired);
        this.inactiveIdentifiers = new ArrayList<>(inactive);
        this.validPasses = new ArrayList<>(validPasses);
        this.expiredPasses = new ArrayList<>(expiredPasses);
    }

    /**
     * The order is default identifier, unregistered, registered, expired, valid passes, inactive,
     * then expired passes; null or empty sections are skipped. The list is built once and cached,
     * so later edits to the section fields do not show in it.
     */
    public final List<Identifier> getAllIdentifiers() {
        ArrayList<ListItem> all = allIdentifiersCache;
        if (all == null) {
            all = new ArrayList<>();
            if (defaultIdentifier != null) {
                all.add(defaultIdentifier);
            }
            addIfNotEmpty(all, unregisteredIdentifiers);
            addIfNotEmpty(all, registeredIdentifiers);
            addIfNotEmpty(all, expiredIdentifiers);
            addIfNotEmpty(all, validPasses);
            addIfNotEmpty(all, inactiveIdentifiers);
            addIfNotEmpty(all, expiredPasses);
            allIdentifiersCache = all;
        }

        return (List) all;
    }

    public static void addIfNotEmpty(ArrayList<ListItem> dest, ArrayList<ListItem> src) {
        if (src != null && !src.isEmpty()) {
            dest.addAll(src);
        }
    }

    /**
     * Sums only the inactive and expired-pass sections, counting a null list as 0; 2 inactive and
     * 3 expired passes give 5.
     */
    public final int getItemCount() {
        final int inactiveCount = inactiveIdentifiers != null ? inactiveIdentifiers.size() : 0;
        final int expiredCount = expiredPasses != null ? expiredPasses.size() : 0;
        return inactiveCount + expiredCount;
    }
}
