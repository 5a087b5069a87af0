/*
 * Matches fixed-code entries whose text equals the empty literal; a null text gives false because
 * the literal is the receiver of equals.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.connections.crws.CrwsTrains;

import java.util.function.Predicate;

public final class EmptyFixedCodePredicate implements Predicate<CrwsTrains.CrwsFixedCodeInfo> {
	@Override
	public final boolean test(CrwsTrains.CrwsFixedCodeInfo crwsFixedCodeInfo) {
		return "".equals(crwsFixedCodeInfo.text);
	}
}
