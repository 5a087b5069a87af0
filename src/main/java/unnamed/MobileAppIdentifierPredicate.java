package unnamed;

import cz.pelvedex.praguepublictransport.models.Identifier;

import java.util.function.Predicate;

/**
 * Matches identifiers whose type is exactly "mobapp".
 */
public final class MobileAppIdentifierPredicate implements Predicate<Identifier> {
	public MobileAppIdentifierPredicate() {
	}

	@Override
	public final boolean test(Identifier identifier) {
		// The comparison is case-sensitive, and a null type does not match.
		return "mobapp".equals(identifier.getType());
	}
}
