/*
 * Pairs a customer-profile translation with a zone string in public fields.
 */
package cz.pelvedex.praguepublictransport.models;

import cz.pelvedex.praguepublictransport.database.data.CustomerProfileTranslation;

public class PassTypeAndZones {

    public CustomerProfileTranslation customerProfileTranslation;
    public String zones;

}
