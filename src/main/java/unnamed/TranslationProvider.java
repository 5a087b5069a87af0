/*
 * Supplies a customer profile translation looked up by an int and a string.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.database.data.CustomerProfileTranslation;

public interface TranslationProvider {
    CustomerProfileTranslation getTranslation(int i, String str);
}
