/*
 * Room DAO implementation that fetches one customer-profile translation by profile ID and
 * language. The query is wrapped in a CustomerProfileTranslationQuery and run through
 * DBUtil.performBlocking on the products database.
 */
package unnamed;

import androidx.room.util.DBUtil;

import cz.pelvedex.praguepublictransport.database.ProductsDatabase_Impl;
import cz.pelvedex.praguepublictransport.database.data.CustomerProfileTranslation;

public final class TranslationDao_Impl implements TranslationProvider {
	public final ProductsDatabase_Impl database;

	public TranslationDao_Impl(ProductsDatabase_Impl productsDatabase2) {
		this.database = productsDatabase2;
	}

	@Override
	public final CustomerProfileTranslation getTranslation(int customerProfileId, String language) {
		CustomerProfileTranslationQuery customerProfileTranslationQuery = new CustomerProfileTranslationQuery(customerProfileId, language);
		// Read-only, non-transactional call that blocks the calling thread until the query
		// finishes; the untyped result is cast back.
		return (CustomerProfileTranslation) DBUtil.performBlocking(database, true, false, customerProfileTranslationQuery);
	}
}
