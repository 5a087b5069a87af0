/*
 * Copies each prepacked database from the app's assets into the databases folder, opens the copy
 * with the Android SQLite driver, and runs the app's query objects against it. Every test gets its
 * connection from openPrepacked and closes it in a finally block. The copy is rewritten on each
 * open, so rows a test inserts are gone for the next test. One test goes through ParkingDatabase
 * instead, opening it twice on the same file with a fresh instance in between.
 */
package cz.pelvedex.praguepublictransport.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.driver.AndroidSQLiteDriver;

import cz.pelvedex.praguepublictransport.database.data.CustomerProfileTranslation;
import cz.pelvedex.praguepublictransport.database.data.IptMobilityOperatorGeofencingZones;
import cz.pelvedex.praguepublictransport.database.data.IptSettings;
import cz.pelvedex.praguepublictransport.database.data.Municipality;
import cz.pelvedex.praguepublictransport.models.IptMobilityOperator;
import cz.pelvedex.praguepublictransport.models.PointOfSale;
import cz.pelvedex.praguepublictransport.models.StopZoneException;
import cz.pelvedex.praguepublictransport.models.parking.DbParking;
import cz.pelvedex.praguepublictransport.models.parking.ParkingTower;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import cz.pelvedex.praguepublictransport.AppRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CustomerProfileTranslationQuery;
import unnamed.MapFunction;
import unnamed.MobilityOperatorQuery;
import unnamed.MobilityZonesQuery;
import unnamed.MunicipalityQuery;
import unnamed.NearbyPointsOfSaleQuery;
import unnamed.ParkingSpacesQuery;
import unnamed.ParkingTowersNearestQuery;
import unnamed.SettingQuery;
import unnamed.ZoneExceptionLoader;

/**
 * The offline databases ship in the app's assets; the offline builder copies a missing prepacked file into the
 * databases folder and Room opens it from there. These open the copies and ask them the app's own queries.
 */
@RunWith(AppRunner.class)
public class PrepackedDatabasesTest {

    /**
     * Returns an open connection that the caller must close.
     */
    private static SQLiteConnection openPrepacked(String name) throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // The copy keeps the asset's file name, so the asset path is built from file.getName().
        File file = context.getDatabasePath(name + ".prepacked.sqlite");
        // The databases folder may not exist yet in a fresh test application, and FileOutputStream
        // would fail without it.
        file.getParentFile().mkdirs();
        // FileOutputStream truncates any earlier copy, so each test starts from the shipped file
        // and never sees another test's inserts.
        try (InputStream in = context.getAssets().open("databases/" + file.getName()); OutputStream out = new FileOutputStream(file)) {
            in.transferTo(out);
        }
        // An empty file would still open as a blank database, so this catches a missing or empty
        // copy before the queries fail with less clear errors.
        assertTrue(file.length() > 0);
        return new AndroidSQLiteDriver().open(file.getPath());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void stopsAnswerTheWhispererAndTheZoneQueries() throws IOException {
        SQLiteConnection connection = openPrepacked("Stops");
        try {
            // The pattern is a lower-case prefix without the háček, and the test expects it to
            // match the accented "Černošice", with the limit of 10.
            List<Municipality> found = (List<Municipality>) new MunicipalityQuery("cern%", 10).invoke(connection);
            assertEquals(1, found.size());
            assertEquals("Černošice", found.get(0).name);
            // the zone exceptions are read whole; this city has none
            assertTrue(((List<StopZoneException>) new ZoneExceptionLoader().invoke(connection)).isEmpty());
        } finally {
            connection.close();
        }
    }

    @Test
    public void plannerSettingsGiveTheirJsonValues() throws IOException {
        SQLiteConnection connection = openPrepacked("IptSettings");
        try {
            // The query returns the settings row itself, cast here, with the primary value and a
            // secondary JSON value.
            IptSettings maxResults = (IptSettings) new SettingQuery("SEARCH_MAX_RESULTS").invoke(connection);
            assertEquals("5", maxResults.value);
            assertEquals("10", maxResults.secondaryJsonValue);
            // An unknown key gives null rather than an exception.
            assertNull(new SettingQuery("NO_SUCH_SETTING").invoke(connection));
        } finally {
            connection.close();
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void parkingAnswersTheWhispererAndTheNearestTowerQueries() throws IOException {
        SQLiteConnection connection = openPrepacked("Parking");
        try {
            // As with municipalities, an unaccented lower-case prefix is expected to find the
            // accented name.
            List<DbParking> found = (List<DbParking>) new ParkingSpacesQuery("p+r smich%", 10).invoke(connection);
            assertEquals(1, found.size());
            assertEquals("P+R Smíchovské nádraží", found.get(0).getName());
            // Only the first tower is checked, so this asserts which one the query ranks first for
            // a point near the city centre.
            List<ParkingTower> towers = (List<ParkingTower>) new ParkingTowersNearestQuery(50.08, 14.43, 3).invoke(connection);
            assertEquals("Cyklověž Hlavní nádraží", towers.get(0).name);
        } finally {
            connection.close();
        }
    }

    /**
     * The app's builder rebuilds the copied file's schema each time it opens it; the next start (a new instance on
     * the same file) finds it as Room declares it.
     */
    @Test
    public void parkingOpensAgainOnTheNextStart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The work runs on a background thread, and get() waits for it. Any exception inside comes
        // back as an ExecutionException that fails the test.
        java.util.concurrent.Executors.newSingleThreadExecutor().submit(() -> {
            // This first getFirst forces the database to be opened and built from its prepacked
            // file.
            ParkingDatabase.getInstance(context).getParkingDao().getFirst();
            ParkingDatabase.getInstance(context).close();
            // Clearing the instance makes the next getInstance build a new database object on the
            // same file, as a new app start would.
            ParkingDatabase.Companion.setInstance(null);
            // A failure while reopening the rebuilt file would surface here.
            return ParkingDatabase.getInstance(context).getParkingDao().getFirst();
        }).get();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pointsOfSaleComeNearestFirstWithTheirTypeInTheAppLanguageOrEnglish() throws IOException {
        SQLiteConnection connection = openPrepacked("PointOfSales");
        try {
            // Both calls use the same point and change only the language. The first result's
            // address carries the sale point's type.
            List<PointOfSale> czech = (List<PointOfSale>) new NearbyPointsOfSaleQuery("cs", 50.083, 14.435).invoke(connection);
            assertEquals("Pokladna Hlavní nádraží", czech.get(0).name);
            assertEquals("Pokladna", czech.get(0).address);
            // "de" has no translation of its own, so the English type is expected.
            List<PointOfSale> other = (List<PointOfSale>) new NearbyPointsOfSaleQuery("de", 50.083, 14.435).invoke(connection);
            assertEquals("Ticket office", other.get(0).address);
        } finally {
            connection.close();
        }
    }

    /** An operator that rents both bikes and scooters has both mode flags in its transport_modes. */
    @Test
    @SuppressWarnings("unchecked")
    public void anOperatorOfTwoModesIsListedForEachAndFoundById() throws IOException {
        // The copy is fresh, so the inserted operator is the only row with this id.
        SQLiteConnection connection = openPrepacked("Ipt");
        try {
            SQLite.execSQL(connection, "INSERT INTO mobility_operator (id, name, is_on_demand, transport_modes, payment_methods, is_parking_provider) VALUES ('bikesandscooters', 'Kola a koloběžky', 0, 3, 1, 0)");
            // The operator must show up in the scooter list and in the bike list.
            List<IptMobilityOperator> scooters = (List<IptMobilityOperator>) new MobilityOperatorQuery("SHARED_SCOOTER").invoke(connection);
            assertTrue(scooters.stream().anyMatch(operator -> "bikesandscooters".equals(operator.id)));
            List<IptMobilityOperator> bikes = (List<IptMobilityOperator>) new MobilityOperatorQuery("SHARED_BIKE").invoke(connection);
            assertTrue(bikes.stream().anyMatch(operator -> "bikesandscooters".equals(operator.id)));
            // The lookup by id goes through the same connection, so it sees the row inserted
            // above.
            assertEquals("Kola a koloběžky", ((IptMobilityOperator) new MapFunction("bikesandscooters", 0).invoke(connection)).name);
        } finally {
            connection.close();
        }
    }

    /** An operator's geofencing zones keep their own name and their operator's id. */
    @Test
    @SuppressWarnings("unchecked")
    public void anOperatorsZonesComeWithTheirNames() throws IOException {
        SQLiteConnection connection = openPrepacked("Ipt");
        try {
            // The row is inserted under an operator id that needs no matching operator row for
            // this query. Its geometry is an empty JSON array.
            SQLite.execSQL(connection, "INSERT INTO geofencing_zones (id, mobility_operator_id, name, geometry, ride_allowed, ride_through_allowed, parking_allowed) VALUES (9001, 'zoneoperator', 'Centrum', '[]', 1, 1, 0)");
            // The zones are looked up by operator id. Only one zone exists for it, so exactly one
            // comes back.
            List<IptMobilityOperatorGeofencingZones> zones = (List<IptMobilityOperatorGeofencingZones>) new MobilityZonesQuery("zoneoperator").invoke(connection);
            assertEquals(1, zones.size());
            assertEquals("Centrum", zones.get(0).name);
            assertEquals("zoneoperator", zones.get(0).mobilityOperatorId);
        } finally {
            connection.close();
        }
    }

    @Test
    public void customerProfilesAreNamedInTheAppLanguageOrEnglish() throws IOException {
        SQLiteConnection connection = openPrepacked("Products");
        try {
            // Profile 2 in Czech returns its own translation, and getCp echoes the profile id
            // asked for.
            CustomerProfileTranslation czech = (CustomerProfileTranslation) new CustomerProfileTranslationQuery(2, "cs").invoke(connection);
            assertEquals(2, czech.getCp());
            assertEquals("Zlevněný", czech.getName());
            // A language without its own translation falls back to the English name.
            assertEquals("Reduced", ((CustomerProfileTranslation) new CustomerProfileTranslationQuery(2, "de").invoke(connection)).getName());
        } finally {
            connection.close();
        }
    }
}
