/*
 * Wraps a list of identifiers in one object; the list is kept as passed, not copied.
 */
package cz.pelvedex.praguepublictransport.models;

import java.util.List;

public class IdentifiersResponse {

    public final List<Identifier> identifiers;

    public IdentifiersResponse(List<Identifier> identifiers) {
        this.identifiers = identifiers;
    }

}
