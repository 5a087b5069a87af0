/*
 * Takes a SQLiteConnection, runs one prepared statement and returns Parking objects with spaces
 * and tariff attached. Binding follows one of two paths picked by rawQuery: the raw query's
 * binding function, or the bindArgs strings followed by the formatted date at two placeholders.
 * The statement is stepped twice. The first pass only gathers parking ids and tariff ids into two
 * LongSparseArray maps, and the dao's two loaders then receive those maps. The second pass builds
 * each Parking and reads its spaces and tariff back from the maps, so the loaders must run between
 * the passes.
 */
package unnamed;

import androidx.collection.LongSparseArray;
import androidx.room.RoomRawQuery;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import cz.pelvedex.praguepublictransport.models.parking.Parking;
import cz.pelvedex.praguepublictransport.models.parking.ParkingSpace;
import cz.pelvedex.praguepublictransport.models.parking.ParkingTariff;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

// Runs the parkings query and maps each row to a Parking with its spaces and tariff.

public final class ParkingQuery implements Function1 {

    /**
     * Its loadParkingSpaces and loadParkingTariffs receive the two relation maps after the first
     * pass, and the values they leave in those maps are what each Parking gets.
     */
    public final ParkingDaoImpl loader;

    /**
     * Text prepared on every invoke; the raw-query constructor copies it from RoomRawQuery.getSql,
     * so it matches the binding function used later.
     */
    public final String sql;

    /**
     * Strings bound in order from placeholder 1, with each null element bound as SQL NULL. Only
     * read when rawQuery is null; the raw-query constructor leaves it null.
     */
    public final List bindArgs;

    /**
     * Placeholder count the list is taken to fill. The date goes at argCount + 1 and argCount + 2
     * however many strings were bound, so it should equal the size of bindArgs; with three strings
     * bound at 1 to 3, the date lands at 4 and 5.
     */
    public final int argCount;

    /**
     * Passed through DateFormats.format before binding; a null result is bound as SQL NULL at both
     * date placeholders.
     */
    public final Date date;

    /**
     * Not final because the second constructor sets it after delegating; when non-null it replaces
     * the whole list-and-date binding.
     */
    public RoomRawQuery rawQuery;

        /**
         * Leaves rawQuery null, so invoke binds bindArgs and then date.
         */
        public ParkingQuery(ParkingDaoImpl parent, String sql, List bindArgs, int argCount, Date date) {
            this.loader = parent;
            this.sql = sql;
            this.bindArgs = bindArgs;
            this.argCount = argCount;
            this.date = date;
        }

        /**
         * A query of the caller's own (the map's filters), whose arguments the raw query binds.
         */
        public ParkingQuery(ParkingDaoImpl parent, RoomRawQuery rawQuery) {
            // The count, list and date are zero and null here because invoke skips them once
            // rawQuery is assigned below.
            this(parent, rawQuery.getSql(), null, 0, null);
            this.rawQuery = rawQuery;
        }

        /**
         * Expects a SQLiteConnection and returns an ArrayList of Parking in row order. The list
         * is empty when no row matches, and the loaders are still called with empty maps. The
         * statement is closed on every exit, including when binding, a loader or a row read
         * throws.
         */
        @Override
        public final Object invoke(Object _connection) {
            // The fields are read once into locals, and nothing in invoke writes them, so every
            // invocation prepares and binds the same way.
            ParkingDaoImpl dao = loader;
            List bindArgs = this.bindArgs;
            int argCount = this.argCount;
            Date date = this.date;

            // The argument arrives as Object because of the Function1 signature; anything other
            // than a SQLiteConnection fails this cast with ClassCastException before any statement
            // exists.
            SQLiteConnection connection = (SQLiteConnection) _connection;
            // Prepared outside the try, so if prepare throws there is nothing to close; every
            // later exit goes through the finally that closes it.
            SQLiteStatement _stmt = connection.prepare(sql);
            try {
                if (rawQuery != null) {
                    // The raw query binds all of its own arguments, and neither bindArgs nor date
                    // is touched on this path.
                    rawQuery.getBindingFunction().invoke(_stmt);
                } else {
                // Binds each element at the next 1-based index. The do-while with a break is a
                // plain loop over the list, so an empty list binds nothing and leaves _argIndex at
                // 1.
                Iterator iterator = bindArgs.iterator();
                int _argIndex = 1;
                do {
                    if (!iterator.hasNext())
                        break;
                    String _iVal = (String) iterator.next();
                    if (_iVal == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindText(_argIndex, _iVal);
                    }
                    // Incremented only after a bind, so the n-th element goes to placeholder n.
                    _argIndex++;
                } while ((true));
                // Computed from argCount, not from _argIndex after the loop, so the two agree only
                // when argCount equals the number of strings bound; for argCount 2 the date goes
                // at 3 and then 4.
                int _dateArgIndex = argCount + 1;
                String _iVal = DateFormats.format(date);
                if (_iVal == null) {
                    _stmt.bindNull(_dateArgIndex);
                } else {
                    _stmt.bindText(_dateArgIndex, _iVal);
                }
                _dateArgIndex = argCount + 2;
                // The date is formatted again and bound at the following placeholder, so the SQL
                // receives it in two places, each through its own null check.
                String _secondDateVal = DateFormats.format(date);
                if (_secondDateVal == null) {
                    _stmt.bindNull(_dateArgIndex);
                } else {
                    _stmt.bindText(_dateArgIndex, _secondDateVal);
                }
                }
                // Each column position is resolved by name once, before any step, and reused for
                // every row in both passes; forty-five names are resolved, one for each column the
                // second pass reads.
                int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndex(_stmt, "id");
                int _cursorIndexOfUuid = SQLiteStatementUtil.getColumnIndex(_stmt, "uuid");
                int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndex(_stmt, "name");
                int _cursorIndexOfNameNorm = SQLiteStatementUtil.getColumnIndex(_stmt, "name_norm");
                int _cursorIndexOfArea = SQLiteStatementUtil.getColumnIndex(_stmt, "area");
                int _cursorIndexOfStreetAddress = SQLiteStatementUtil.getColumnIndex(_stmt, "street_address");
                int _cursorIndexOfAddressRegion = SQLiteStatementUtil.getColumnIndex(_stmt, "address_region");
                int _cursorIndexOfAddressLocality = SQLiteStatementUtil.getColumnIndex(_stmt, "address_locality");
                int _cursorIndexOfLat = SQLiteStatementUtil.getColumnIndex(_stmt, "lat");
                int _cursorIndexOfLon = SQLiteStatementUtil.getColumnIndex(_stmt, "lon");
                int _cursorIndexOfMinLat = SQLiteStatementUtil.getColumnIndex(_stmt, "min_lat");
                int _cursorIndexOfMinLon = SQLiteStatementUtil.getColumnIndex(_stmt, "min_lon");
                int _cursorIndexOfMaxLat = SQLiteStatementUtil.getColumnIndex(_stmt, "max_lat");
                int _cursorIndexOfMaxLon = SQLiteStatementUtil.getColumnIndex(_stmt, "max_lon");
                int _cursorIndexOfGeometry = SQLiteStatementUtil.getColumnIndex(_stmt, "geometry");
                int _cursorIndexOfPrimarySource = SQLiteStatementUtil.getColumnIndex(_stmt, "primary_source");
                int _cursorIndexOfSpotCount = SQLiteStatementUtil.getColumnIndex(_stmt, "spot_count");
                int _cursorIndexOfSpotCountDisabled = SQLiteStatementUtil.getColumnIndex(_stmt, "spot_count_disabled");
                int _cursorIndexOfSpotCountCharging = SQLiteStatementUtil.getColumnIndex(_stmt, "spot_count_charging");
                int _cursorIndexOfPaymentDiscoveryUrl = SQLiteStatementUtil.getColumnIndex(_stmt, "payment_discovery_url");
                int _cursorIndexOfPaymentAndroidUrl = SQLiteStatementUtil.getColumnIndex(_stmt, "payment_android_url");
                int _cursorIndexOfPaymentIosUrl = SQLiteStatementUtil.getColumnIndex(_stmt, "payment_ios_url");
                int _cursorIndexOfPaymentWebUrl = SQLiteStatementUtil.getColumnIndex(_stmt, "payment_web_url");
                int _cursorIndexOfReservationType = SQLiteStatementUtil.getColumnIndex(_stmt, "reservation_type");
                int _cursorIndexOfReservationDiscoveryUrl = SQLiteStatementUtil.getColumnIndex(_stmt, "reservation_discovery_url");
                int _cursorIndexOfReservationAndroidUrl = SQLiteStatementUtil.getColumnIndex(_stmt, "reservation_android_url");
                int _cursorIndexOfReservationIosUrl = SQLiteStatementUtil.getColumnIndex(_stmt, "reservation_ios_url");
                int _cursorIndexOfReservationWebUrl = SQLiteStatementUtil.getColumnIndex(_stmt, "reservation_web_url");
                int _cursorIndexOfSecurity = SQLiteStatementUtil.getColumnIndex(_stmt, "security");
                int _cursorIndexOfCovered = SQLiteStatementUtil.getColumnIndex(_stmt, "covered");
                int _cursorIndexOfHasOccupancyInfo = SQLiteStatementUtil.getColumnIndex(_stmt, "has_occupancy_info");
                int _cursorIndexOfProhibitionsLpgCng = SQLiteStatementUtil.getColumnIndex(_stmt, "prohibitions_lpg_cng");
                int _cursorIndexOfProhibitionsBus = SQLiteStatementUtil.getColumnIndex(_stmt, "prohibitions_bus");
                int _cursorIndexOfProhibitionsTruck = SQLiteStatementUtil.getColumnIndex(_stmt, "prohibitions_truck");
                int _cursorIndexOfProhibitionsMotorcycle = SQLiteStatementUtil.getColumnIndex(_stmt, "prohibitions_motorcycle");
                int _cursorIndexOfProhibitionsBicycle = SQLiteStatementUtil.getColumnIndex(_stmt, "prohibitions_bicycle");
                int _cursorIndexOfProhibitionsTrailer = SQLiteStatementUtil.getColumnIndex(_stmt, "prohibitions_trailer");
                int _cursorIndexOfParkingType = SQLiteStatementUtil.getColumnIndex(_stmt, "parking_type");
                int _cursorIndexOfParkingPolicy = SQLiteStatementUtil.getColumnIndex(_stmt, "parking_policy");
                int _cursorIndexOfMaxCharge = SQLiteStatementUtil.getColumnIndex(_stmt, "max_charge");
                int _cursorIndexOfMaxDuration = SQLiteStatementUtil.getColumnIndex(_stmt, "max_duration");
                int _cursorIndexOfFilter = SQLiteStatementUtil.getColumnIndex(_stmt, "filter");
                int _cursorIndexOfAccessDedicatedTo = SQLiteStatementUtil.getColumnIndex(_stmt, "access_dedicated_to");
                int _cursorIndexOfInformationUrl = SQLiteStatementUtil.getColumnIndex(_stmt, "information_url");
                // tariff_id is read in both passes: as a map key in the first, and for the tariff
                // lookup and setTariffId in the second.
                int _cursorIndexOfTariffId = SQLiteStatementUtil.getColumnIndex(_stmt, "tariff_id");

                // Spaces are keyed by parking id with one list each; tariffs are keyed by tariff
                // id and hold a null value until a loader sets one.
                LongSparseArray _collectionSpaces = new LongSparseArray();
                LongSparseArray _collectionTariff = new LongSparseArray();

                // The first pass only collects keys and creates no Parking objects. It exits only
                // through the break when step returns false, so with no rows both maps stay empty.
                while (true) {
                    boolean hasRow = _stmt.step();
                    if (!hasRow) {
                        break;
                    }

                    long tmpKey;
                    boolean containsKey;
                    java.lang.Long tmpTariffKey;

                    // Read as a long so the map key is the full stored value, not the int later
                    // given to setId.
                    tmpKey = _stmt.getLong(_cursorIndexOfId);
                    int i = _collectionSpaces.indexOfKey(tmpKey);

                    if (i >= 0) {
                        containsKey = true;
                    } else {
                        containsKey = false;
                    }
                    // indexOfKey is negative when the key is absent, so a repeated parking id
                    // keeps the list it already has instead of getting a new one, and each
                    // distinct id gets exactly one empty ArrayList.
                    if (!containsKey) {
                        _collectionSpaces.put(tmpKey, new ArrayList<ParkingSpace>());
                    }

                    // A NULL tariff_id yields a null key and registers nothing, so only rows that
                    // reference a tariff add to the tariff map.
                    if (_stmt.isNull(_cursorIndexOfTariffId)) {
                        tmpTariffKey = null;
                    } else {
                        tmpTariffKey = _stmt.getLong(_cursorIndexOfTariffId);
                    }

                    if (tmpTariffKey != null) {
                        // put on an existing key overwrites null with null, so each tariff id
                        // appears once; rows with tariff ids 5, 5 and NULL leave the single key 5.
                        _collectionTariff.put(tmpTariffKey, null);
                    }
                }
                // Rewinds to before the first row so the second pass can step the same results
                // again; values already bound stay bound, so neither binding path runs a second
                // time.
                _stmt.reset();

                // The loaders run after every key is known and before any Parking is built, on the
                // same connection while this statement is still open. The maps are object
                // references, so the loaders work on the same objects the second pass reads.
                dao.loadParkingSpaces(connection, _collectionSpaces);
                dao.loadParkingTariffs(connection, _collectionTariff);

                // Second pass: one Parking per row, added in step order.
                ArrayList _result = new ArrayList();
                while (_stmt.step()) {

                    long tmpKey = _stmt.getLong(_cursorIndexOfId);
                    // Every id seen in the first pass was given a list, so this returns the list
                    // object stored under that full long id; for a parking with id 12 it is
                    // whatever sits under key 12 after the space loader ran.
                    ArrayList tmpValue = (ArrayList) _collectionSpaces.get(tmpKey);

                    java.lang.Long tmpTariffKey;
                    // The tariff id is read again here because the first pass kept no per-row
                    // state beyond the map keys.
                    if (_stmt.isNull(_cursorIndexOfTariffId)) {
                        tmpTariffKey = null;
                    } else {
                        tmpTariffKey = _stmt.getLong(_cursorIndexOfTariffId);
                    }

                    java.lang.Long key = tmpTariffKey;
                    ParkingTariff tariff;
                    if (tmpTariffKey != null) {
                        long key2 = key;
                        // Gets whatever the tariff loader stored for this id, which stays null if
                        // nothing replaced the value put in the first pass; a row with NULL
                        // tariff_id gets null without any lookup.
                        tariff = (ParkingTariff) _collectionTariff.get(key2);
                    } else {
                        tariff = null;
                    }

                    // A fresh Parking per row, so rows that repeat an id still produce separate
                    // Parking objects.
                    Parking _tmpParking = new Parking();

                    int _tmpId;
                    // The id is narrowed to int for setId, keeping only the low 32 bits, while the
                    // spaces map is keyed by the full long; for an id of 4294967297 the key is
                    // that value but setId receives 1.
                    _tmpId = (int) _stmt.getLong(_cursorIndexOfId);
                    _tmpParking.setId(_tmpId);

                    String _tmpUuid;
                    // Each nullable text column follows this shape: isNull first, then getText
                    // only for a non-NULL value, so SQL NULL becomes Java null.
                    if (_stmt.isNull(_cursorIndexOfUuid)) {
                        _tmpUuid = null;
                    } else {
                        _tmpUuid = _stmt.getText(_cursorIndexOfUuid);
                    }
                    _tmpParking.setUuid(_tmpUuid);

                    String _tmpName;
                    if (_stmt.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _stmt.getText(_cursorIndexOfName);
                    }
                    _tmpParking.setName(_tmpName);

                    String _tmpNameNorm;
                    if (_stmt.isNull(_cursorIndexOfNameNorm)) {
                        _tmpNameNorm = null;
                    } else {
                        _tmpNameNorm = _stmt.getText(_cursorIndexOfNameNorm);
                    }
                    _tmpParking.setNameNorm(_tmpNameNorm);

                    java.lang.Float _tmpArea;
                    if (_stmt.isNull(_cursorIndexOfArea)) {
                        _tmpArea = null;
                    } else {
                        // REAL values are read as double and narrowed to float, which drops any
                        // precision beyond what float holds; a NULL area stays null rather than
                        // becoming zero.
                        _tmpArea = (float) _stmt.getDouble(_cursorIndexOfArea);
                    }
                    _tmpParking.setArea(_tmpArea);

                    String _tmpStreetAddress;
                    if (_stmt.isNull(_cursorIndexOfStreetAddress)) {
                        _tmpStreetAddress = null;
                    } else {
                        _tmpStreetAddress = _stmt.getText(_cursorIndexOfStreetAddress);
                    }
                    _tmpParking.setStreetAddress(_tmpStreetAddress);

                    String _tmpAddressRegion;
                    if (_stmt.isNull(_cursorIndexOfAddressRegion)) {
                        _tmpAddressRegion = null;
                    } else {
                        _tmpAddressRegion = _stmt.getText(_cursorIndexOfAddressRegion);
                    }
                    _tmpParking.setAddressRegion(_tmpAddressRegion);

                    String _tmpAddressLocality;
                    if (_stmt.isNull(_cursorIndexOfAddressLocality)) {
                        _tmpAddressLocality = null;
                    } else {
                        _tmpAddressLocality = _stmt.getText(_cursorIndexOfAddressLocality);
                    }
                    _tmpParking.setAddressLocality(_tmpAddressLocality);

                    float _tmpLat;
                    // lat and lon are read straight into primitive floats without a null check,
                    // unlike the nullable bounding-box columns below.
                    _tmpLat = (float) _stmt.getDouble(_cursorIndexOfLat);
                    _tmpParking.setLat(_tmpLat);

                    float _tmpLon;
                    _tmpLon = (float) _stmt.getDouble(_cursorIndexOfLon);
                    _tmpParking.setLon(_tmpLon);

                    // The bounding-box edges are optional, so each stays null on its own when its
                    // column is NULL.
                    java.lang.Float _tmpMinLat;
                    if (_stmt.isNull(_cursorIndexOfMinLat)) {
                        _tmpMinLat = null;
                    } else {
                        _tmpMinLat = (float) _stmt.getDouble(_cursorIndexOfMinLat);
                    }
                    _tmpParking.setMinLat(_tmpMinLat);

                    java.lang.Float _tmpMinLon;
                    if (_stmt.isNull(_cursorIndexOfMinLon)) {
                        _tmpMinLon = null;
                    } else {
                        _tmpMinLon = (float) _stmt.getDouble(_cursorIndexOfMinLon);
                    }
                    _tmpParking.setMinLon(_tmpMinLon);

                    java.lang.Float _tmpMaxLat;
                    if (_stmt.isNull(_cursorIndexOfMaxLat)) {
                        _tmpMaxLat = null;
                    } else {
                        _tmpMaxLat = (float) _stmt.getDouble(_cursorIndexOfMaxLat);
                    }
                    _tmpParking.setMaxLat(_tmpMaxLat);

                    java.lang.Float _tmpMaxLon;
                    if (_stmt.isNull(_cursorIndexOfMaxLon)) {
                        _tmpMaxLon = null;
                    } else {
                        _tmpMaxLon = (float) _stmt.getDouble(_cursorIndexOfMaxLon);
                    }
                    _tmpParking.setMaxLon(_tmpMaxLon);

                    String _tmpGeometry;
                    if (_stmt.isNull(_cursorIndexOfGeometry)) {
                        _tmpGeometry = null;
                    } else {
                        // geometry is kept as the stored text and is not parsed here.
                        _tmpGeometry = _stmt.getText(_cursorIndexOfGeometry);
                    }
                    _tmpParking.setGeometry(_tmpGeometry);

                    String _tmpPrimarySource;
                    if (_stmt.isNull(_cursorIndexOfPrimarySource)) {
                        _tmpPrimarySource = null;
                    } else {
                        _tmpPrimarySource = _stmt.getText(_cursorIndexOfPrimarySource);
                    }
                    _tmpParking.setPrimarySource(_tmpPrimarySource);

                    Integer _tmpSpotCount;
                    if (_stmt.isNull(_cursorIndexOfSpotCount)) {
                        _tmpSpotCount = null;
                    } else {
                        // Counts are read as long and cast to int, keeping the low 32 bits; NULL
                        // stays null instead of becoming 0.
                        _tmpSpotCount = (int) _stmt.getLong(_cursorIndexOfSpotCount);
                    }
                    _tmpParking.setSpotCount(_tmpSpotCount);

                    Integer _tmpSpotCountDisabled;
                    if (_stmt.isNull(_cursorIndexOfSpotCountDisabled)) {
                        _tmpSpotCountDisabled = null;
                    } else {
                        _tmpSpotCountDisabled = (int) _stmt.getLong(_cursorIndexOfSpotCountDisabled);
                    }
                    _tmpParking.setSpotCountDisabled(_tmpSpotCountDisabled);

                    Integer _tmpSpotCountCharging;
                    if (_stmt.isNull(_cursorIndexOfSpotCountCharging)) {
                        _tmpSpotCountCharging = null;
                    } else {
                        _tmpSpotCountCharging = (int) _stmt.getLong(_cursorIndexOfSpotCountCharging);
                    }
                    _tmpParking.setSpotCountCharging(_tmpSpotCountCharging);

                    String _tmpPaymentDiscoveryUrl;
                    if (_stmt.isNull(_cursorIndexOfPaymentDiscoveryUrl)) {
                        _tmpPaymentDiscoveryUrl = null;
                    } else {
                        // The four payment URL columns and the reservation columns after them are
                        // nullable text copied exactly as read.
                        _tmpPaymentDiscoveryUrl = _stmt.getText(_cursorIndexOfPaymentDiscoveryUrl);
                    }
                    _tmpParking.setPaymentDiscoveryUrl(_tmpPaymentDiscoveryUrl);

                    String _tmpPaymentAndroidUrl;
                    if (_stmt.isNull(_cursorIndexOfPaymentAndroidUrl)) {
                        _tmpPaymentAndroidUrl = null;
                    } else {
                        _tmpPaymentAndroidUrl = _stmt.getText(_cursorIndexOfPaymentAndroidUrl);
                    }
                    _tmpParking.setPaymentAndroidUrl(_tmpPaymentAndroidUrl);

                    String _tmpPaymentIosUrl;
                    if (_stmt.isNull(_cursorIndexOfPaymentIosUrl)) {
                        _tmpPaymentIosUrl = null;
                    } else {
                        _tmpPaymentIosUrl = _stmt.getText(_cursorIndexOfPaymentIosUrl);
                    }
                    _tmpParking.setPaymentIosUrl(_tmpPaymentIosUrl);

                    String _tmpPaymentWebUrl;
                    if (_stmt.isNull(_cursorIndexOfPaymentWebUrl)) {
                        _tmpPaymentWebUrl = null;
                    } else {
                        _tmpPaymentWebUrl = _stmt.getText(_cursorIndexOfPaymentWebUrl);
                    }
                    _tmpParking.setPaymentWebUrl(_tmpPaymentWebUrl);

                    String _tmpReservationType;
                    if (_stmt.isNull(_cursorIndexOfReservationType)) {
                        _tmpReservationType = null;
                    } else {
                        _tmpReservationType = _stmt.getText(_cursorIndexOfReservationType);
                    }
                    _tmpParking.setReservationType(_tmpReservationType);

                    String _tmpReservationDiscoveryUrl;
                    if (_stmt.isNull(_cursorIndexOfReservationDiscoveryUrl)) {
                        _tmpReservationDiscoveryUrl = null;
                    } else {
                        _tmpReservationDiscoveryUrl = _stmt.getText(_cursorIndexOfReservationDiscoveryUrl);
                    }
                    _tmpParking.setReservationDiscoveryUrl(_tmpReservationDiscoveryUrl);

                    String _tmpReservationAndroidUrl;
                    if (_stmt.isNull(_cursorIndexOfReservationAndroidUrl)) {
                        _tmpReservationAndroidUrl = null;
                    } else {
                        _tmpReservationAndroidUrl = _stmt.getText(_cursorIndexOfReservationAndroidUrl);
                    }
                    _tmpParking.setReservationAndroidUrl(_tmpReservationAndroidUrl);

                    String _tmpReservationIosUrl;
                    if (_stmt.isNull(_cursorIndexOfReservationIosUrl)) {
                        _tmpReservationIosUrl = null;
                    } else {
                        _tmpReservationIosUrl = _stmt.getText(_cursorIndexOfReservationIosUrl);
                    }
                    _tmpParking.setReservationIosUrl(_tmpReservationIosUrl);

                    String _tmpReservationWebUrl;
                    if (_stmt.isNull(_cursorIndexOfReservationWebUrl)) {
                        _tmpReservationWebUrl = null;
                    } else {
                        _tmpReservationWebUrl = _stmt.getText(_cursorIndexOfReservationWebUrl);
                    }
                    _tmpParking.setReservationWebUrl(_tmpReservationWebUrl);

                    java.lang.Boolean _tmpSecurity;
                    Integer _tmpSecurityInt;
                    // Flags stored as integers become Boolean in two steps: NULL gives null, 0
                    // gives false and any other value gives true, so 2 reads as true. The same
                    // conversion repeats for every flag column below.
                    if (_stmt.isNull(_cursorIndexOfSecurity)) {
                        _tmpSecurityInt = null;
                    } else {
                        _tmpSecurityInt = (int) _stmt.getLong(_cursorIndexOfSecurity);
                    }
                    if (_tmpSecurityInt == null) {
                        _tmpSecurity = null;
                    } else {
                        _tmpSecurity = _tmpSecurityInt != 0;
                    }
                    _tmpParking.setSecurity(_tmpSecurity);

                    java.lang.Boolean _tmpCovered;
                    Integer _tmpCoveredInt;
                    if (_stmt.isNull(_cursorIndexOfCovered)) {
                        _tmpCoveredInt = null;
                    } else {
                        _tmpCoveredInt = (int) _stmt.getLong(_cursorIndexOfCovered);
                    }
                    if (_tmpCoveredInt == null) {
                        _tmpCovered = null;
                    } else {
                        _tmpCovered = _tmpCoveredInt != 0;
                    }
                    _tmpParking.setCovered(_tmpCovered);

                    java.lang.Boolean _tmpHasOccupancyInfo;
                    Integer _tmpHasOccupancyInfoInt;
                    if (_stmt.isNull(_cursorIndexOfHasOccupancyInfo)) {
                        _tmpHasOccupancyInfoInt = null;
                    } else {
                        _tmpHasOccupancyInfoInt = (int) _stmt.getLong(_cursorIndexOfHasOccupancyInfo);
                    }
                    if (_tmpHasOccupancyInfoInt == null) {
                        _tmpHasOccupancyInfo = null;
                    } else {
                        _tmpHasOccupancyInfo = _tmpHasOccupancyInfoInt != 0;
                    }
                    _tmpParking.setHasOccupancyInfo(_tmpHasOccupancyInfo);

                    // Each prohibitions column uses the same three-way conversion, so NULL stays
                    // distinct from 0.
                    java.lang.Boolean _tmpProhibitionsLpgCng;
                    Integer _tmpProhibitionsLpgCngInt;
                    if (_stmt.isNull(_cursorIndexOfProhibitionsLpgCng)) {
                        _tmpProhibitionsLpgCngInt = null;
                    } else {
                        _tmpProhibitionsLpgCngInt = (int) _stmt.getLong(_cursorIndexOfProhibitionsLpgCng);
                    }
                    if (_tmpProhibitionsLpgCngInt == null) {
                        _tmpProhibitionsLpgCng = null;
                    } else {
                        _tmpProhibitionsLpgCng = _tmpProhibitionsLpgCngInt != 0;
                    }
                    _tmpParking.setProhibitionsLpgCng(_tmpProhibitionsLpgCng);

                    java.lang.Boolean _tmpProhibitionsBus;
                    Integer _tmpProhibitionsBusInt;
                    if (_stmt.isNull(_cursorIndexOfProhibitionsBus)) {
                        _tmpProhibitionsBusInt = null;
                    } else {
                        _tmpProhibitionsBusInt = (int) _stmt.getLong(_cursorIndexOfProhibitionsBus);
                    }
                    if (_tmpProhibitionsBusInt == null) {
                        _tmpProhibitionsBus = null;
                    } else {
                        _tmpProhibitionsBus = _tmpProhibitionsBusInt != 0;
                    }
                    _tmpParking.setProhibitionsBus(_tmpProhibitionsBus);

                    java.lang.Boolean _tmpProhibitionsTruck;
                    Integer _tmpProhibitionsTruckInt;
                    if (_stmt.isNull(_cursorIndexOfProhibitionsTruck)) {
                        _tmpProhibitionsTruckInt = null;
                    } else {
                        _tmpProhibitionsTruckInt = (int) _stmt.getLong(_cursorIndexOfProhibitionsTruck);
                    }
                    if (_tmpProhibitionsTruckInt == null) {
                        _tmpProhibitionsTruck = null;
                    } else {
                        _tmpProhibitionsTruck = _tmpProhibitionsTruckInt != 0;
                    }
                    _tmpParking.setProhibitionsTruck(_tmpProhibitionsTruck);

                    java.lang.Boolean _tmpProhibitionsMotorcycle;
                    Integer _tmpProhibitionsMotorcycleInt;
                    if (_stmt.isNull(_cursorIndexOfProhibitionsMotorcycle)) {
                        _tmpProhibitionsMotorcycleInt = null;
                    } else {
                        _tmpProhibitionsMotorcycleInt = (int) _stmt.getLong(_cursorIndexOfProhibitionsMotorcycle);
                    }
                    if (_tmpProhibitionsMotorcycleInt == null) {
                        _tmpProhibitionsMotorcycle = null;
                    } else {
                        _tmpProhibitionsMotorcycle = _tmpProhibitionsMotorcycleInt != 0;
                    }
                    _tmpParking.setProhibitionsMotorcycle(_tmpProhibitionsMotorcycle);

                    java.lang.Boolean _tmpProhibitionsBicycle;
                    Integer _tmpProhibitionsBicycleInt;
                    if (_stmt.isNull(_cursorIndexOfProhibitionsBicycle)) {
                        _tmpProhibitionsBicycleInt = null;
                    } else {
                        _tmpProhibitionsBicycleInt = (int) _stmt.getLong(_cursorIndexOfProhibitionsBicycle);
                    }
                    if (_tmpProhibitionsBicycleInt == null) {
                        _tmpProhibitionsBicycle = null;
                    } else {
                        _tmpProhibitionsBicycle = _tmpProhibitionsBicycleInt != 0;
                    }
                    _tmpParking.setProhibitionsBicycle(_tmpProhibitionsBicycle);

                    java.lang.Boolean _tmpProhibitionsTrailer;
                    Integer _tmpProhibitionsTrailerInt;
                    if (_stmt.isNull(_cursorIndexOfProhibitionsTrailer)) {
                        _tmpProhibitionsTrailerInt = null;
                    } else {
                        _tmpProhibitionsTrailerInt = (int) _stmt.getLong(_cursorIndexOfProhibitionsTrailer);
                    }
                    if (_tmpProhibitionsTrailerInt == null) {
                        _tmpProhibitionsTrailer = null;
                    } else {
                        _tmpProhibitionsTrailer = _tmpProhibitionsTrailerInt != 0;
                    }
                    _tmpParking.setProhibitionsTrailer(_tmpProhibitionsTrailer);
                    // parking_type and parking_policy are copied as text, without checking them
                    // against any set of values.
                    String _tmpParkingType;
                    if (_stmt.isNull(_cursorIndexOfParkingType)) {
                        _tmpParkingType = null;
                    } else {
                        _tmpParkingType = _stmt.getText(_cursorIndexOfParkingType);
                    }
                    _tmpParking.setParkingType(_tmpParkingType);

                    String _tmpParkingPolicy;
                    if (_stmt.isNull(_cursorIndexOfParkingPolicy)) {
                        _tmpParkingPolicy = null;
                    } else {
                        _tmpParkingPolicy = _stmt.getText(_cursorIndexOfParkingPolicy);
                    }
                    _tmpParking.setParkingPolicy(_tmpParkingPolicy);

                    // max_charge and max_duration are nullable REAL columns narrowed to float in
                    // the same way as area.
                    java.lang.Float _tmpMaxCharge;
                    if (_stmt.isNull(_cursorIndexOfMaxCharge)) {
                        _tmpMaxCharge = null;
                    } else {
                        _tmpMaxCharge = (float) _stmt.getDouble(_cursorIndexOfMaxCharge);
                    }
                    _tmpParking.setMaxCharge(_tmpMaxCharge);

                    java.lang.Float _tmpMaxDuration;
                    if (_stmt.isNull(_cursorIndexOfMaxDuration)) {
                        _tmpMaxDuration = null;
                    } else {
                        _tmpMaxDuration = (float) _stmt.getDouble(_cursorIndexOfMaxDuration);
                    }
                    _tmpParking.setMaxDuration(_tmpMaxDuration);

                    // filter is copied as plain text and is not applied to the query here.
                    String _tmpFilter;
                    if (_stmt.isNull(_cursorIndexOfFilter)) {
                        _tmpFilter = null;
                    } else {
                        _tmpFilter = _stmt.getText(_cursorIndexOfFilter);
                    }
                    _tmpParking.setFilter(_tmpFilter);

                    String _tmpAccessDedicatedTo;
                    if (_stmt.isNull(_cursorIndexOfAccessDedicatedTo)) {
                        _tmpAccessDedicatedTo = null;
                    } else {
                        _tmpAccessDedicatedTo = _stmt.getText(_cursorIndexOfAccessDedicatedTo);
                    }
                    _tmpParking.setAccessDedicatedTo(_tmpAccessDedicatedTo);

                    String _tmpInformationUrl;
                    if (_stmt.isNull(_cursorIndexOfInformationUrl)) {
                        _tmpInformationUrl = null;
                    } else {
                        _tmpInformationUrl = _stmt.getText(_cursorIndexOfInformationUrl);
                    }
                    _tmpParking.setInformationUrl(_tmpInformationUrl);

                    // tariffId is stored as an int, while the tariff lookup above used the full
                    // long id.
                    java.lang.Integer _tmpTariffId;
                    if (_stmt.isNull(_cursorIndexOfTariffId)) {
                        _tmpTariffId = null;
                    } else {
                        _tmpTariffId = (int) _stmt.getLong(_cursorIndexOfTariffId);
                    }
                    _tmpParking.setTariffId(_tmpTariffId);
                    // The relation fields are set last, from the values looked up at the start of
                    // this row. tmpValue is the list object held in the spaces map, so two rows
                    // with the same id share one list.
                    _tmpParking.setSpaces(tmpValue);
                    _tmpParking.setTariff(tariff);
                    _result.add(_tmpParking);
                }
                return _result;
            } finally {
                // One close covers both passes, since they step the same prepared statement.
                _stmt.close();
            }
        }
}
