/*
 * Manages this device's identity and the account's locally stored identifiers and passes. A device
 * id is made by signing an app identifier with a key kept by DeviceInfo, or, when no key can be
 * used, by hashing SIM data. That id is cached until clearDeviceId drops it together with the key.
 * syncIdentifiers replaces local identifiers and passes from a server response and refreshes time
 * keys for this device's identifier; getSortedIdentifiers and the validity checks read that data
 * back. They compare against ServerClock time, which must be initialized first, and most database
 * methods refuse to run on the main thread.
 */
package unnamed;

import com.google.common.collect.Sets;
import com.google.common.collect.UnmodifiableIterator;
import androidx.core.content.ContextCompat;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cz.pelvedex.praguepublictransport.database.IdentifiersDatabase;
import cz.pelvedex.praguepublictransport.database.ProductsDatabase;
import cz.pelvedex.praguepublictransport.database.TimeKeysDatabase;
import cz.pelvedex.praguepublictransport.models.Account;
import cz.pelvedex.praguepublictransport.models.CustomerProfile;
import cz.pelvedex.praguepublictransport.models.Identifier;
import cz.pelvedex.praguepublictransport.models.IdentifiersResponse;
import cz.pelvedex.praguepublictransport.models.IdentifiersSortResult;
import cz.pelvedex.praguepublictransport.models.Pass;
import cz.pelvedex.praguepublictransport.models.TariffCategory;
import cz.pelvedex.praguepublictransport.models.TimeKey;
import cz.pelvedex.praguepublictransport.utils.CustomApplication;
import cz.pelvedex.praguepublictransport.workers.TimeKeysExpirationWorker;
import cz.pelvedex.praguepublictransport.workers.TimeKeysWorker;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Helper to access registered identifiers.
 */
public final class IdentifierHelper
{
    /**
     * Id computed by getDeviceId; null or empty means it must be derived again. Both getDeviceId
     * and clearDeviceId write it under the class lock.
     */
    public static String cachedDeviceId;

    public static boolean deviceIdReady;

    /**
     * Checks whether the device key exists, creating it when missing.
     */
    public static synchronized boolean isDeviceKeyReady()
    {
        // The keyed path needs API 23 (M) or later, so older devices always report no key.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            return false;
        }

        DeviceInfo devInfo = DeviceInfo.getInstance();

        // An existing key is reused. Otherwise one is created, and success also requires reading
        // the new key back.
        if (devInfo.getPrivateKey(StringTable.decode(-20728939258680L)) != null)
        {
            return true;
        }
        else if (devInfo.createKey(StringTable.decode(-20728939258680L)) && devInfo.getPrivateKey(StringTable.decode(-20728939258680L)) != null)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Checks whether the day after the given date lies before 60 days from the current server time.
     */
    public static boolean isWithinSixtyDays(Date date)
    {
        if (date != null)
        {
            long time = date.getTime();
            // The test uses the day after the given date. For example, a date exactly 59 days from
            // now gives a next day exactly 60 days away, which is not before the limit, so the
            // result is false.
            Date nextDay = new DateTime(time).plusDays(1).toDate();
            if (nextDay != null)
            {
                // Server time is placed in the Prague zone before 60 calendar days are added, and
                // the next-day instant is compared in the same zone.
                DateTimeZone zone = DateTimeZone.forID("Europe/Prague");
                ServerClock clock = ServerClock.instance;
                if (clock != null)
                {
                    long now = clock.now().getTime();
                    DateTime limit = new DateTime(now, zone).plusDays(60);
                    long nextDayTime = nextDay.getTime();
                    return new DateTime(nextDayTime, zone).isBefore(limit);
                }
                // Without an initialized ServerClock the problem is reported and the method falls
                // through to false.
                ErrorReporter.report("ServerTime not initialized. Call init(context) first.");
            }
        }
        return false;
    }

    /**
     * Checks whether valid device key exists.
     */
    public static synchronized boolean hasDeviceKey()
    {
        // Unlike isDeviceKeyReady, this never creates a key; it only reports whether one can be
        // read.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            return false;
        }

        DeviceInfo devInfo = DeviceInfo.getInstance();

        if (devInfo.getPrivateKey(StringTable.decode(-20728939258680L)) == null)
        {
            return false;
        }
        return true;
    }

    /**
     * Return identifiers sorted according to their validity period.
     */
    public static synchronized IdentifiersSortResult getSortedIdentifiers(Context context)
    {
        // Stays null when context is null, and that null is what gets passed to sortIdentifiers.
        List<Identifier> accountIds = null;
        if (context != null)
        {
            IdentifiersDatabase db = IdentifiersDatabase.getInstance(context);
            Account acc = AppPreferences.instance.getAccount();
            String deviceId = getDeviceId(context);
            ServerClock clock = ServerClock.instance;
            // Here a missing server clock throws, rather than returning an empty result.
            if (clock == null)
            {
                throw new IllegalStateException("ServerTime not initialized. Call init(context) first.");
            }
            Date now = clock.now();

            // The products database write lock is held while identifiers and passes are read and
            // annotated, and finally releases it even if a query throws.
            ProductsDatabase.lockWrite();
            try
            {
            ProductsDatabase pDB = ProductsDatabase.getInstance(context);
            accountIds = db.identifierDao().getAll();

            if (accountIds != null)
            {
                PassDaoBase pDao = db.passDao();
                String profileName = AppState.instance.getLanguage();
                for (Identifier id: accountIds)
                {
                    // Only passes after the current server time are attached, after TicketUtils
                    // sorts them.
                    id.setPasses(TicketUtils.sortPasses(pDao.getPassesForTypeAfter(id.getId(), now)));

                    // Check if registered
                    if (deviceId != null && deviceId.equals(id.getDeviceId()))
                    {
                        // The identifier bound to this device is marked registered only while it
                        // has not expired. An expired one clears the cached id and deletes the
                        // key, so the next getDeviceId call derives a new id.
                        if (id.getValidUntil() != null && id.getValidUntil().after(now))
                        {
                            id.setRegistered(true);
                        }
                        else
                        {
                            IdentifierHelper.clearDeviceId();
                        }
                    }

                    // Each identifier's passes get profile names in the current language, plus the
                    // identifier's display name, expiry and registered flag. acc is dereferenced
                    // here, so AppPreferences must hold an account whenever identifiers are
                    // stored.
                    applyProfileToPasses(pDB, id.getPasses(), profileName,
                            id.getNameWithType(context, acc.getId()), id.getValidUntil(), id.isRegistered());
                }
            }
            }
            finally
            {
                ProductsDatabase.unlockWrite();
            }
        }

        return TicketUtils.sortIdentifiers(accountIds);
    }


    /**
     * Resolve customer profile of the account valid for the given period.
     *
     * @param acc Account with customer profiles
     * @param validSince Profile must be valid since this date
     * @param validUntil Profile must be valid after this date
     * @return Customer profile id
     */
    public static int resolveCustomerProfileCp(Account acc, Date validSince, Date validUntil)
    {
        TariffCategory selected = null;
        // A null account or profile list skips the search and yields the default cp of 1.
        if (acc != null && acc.getCustomerProfiles() != null)
        {
            for (TariffCategory candidate : acc.getCustomerProfiles())
            {
                // A profile qualifies only if both its dates are present, it starts on or before
                // validSince, and it ends strictly after validUntil.
                if (candidate.getValidSince() != null && candidate.getValidSince().getTime() <= validSince.getTime() &&
                        candidate.getValidUntil() != null && candidate.getValidUntil().after(validUntil))
                {
                    // The first qualifying profile is taken even when its cp is 1, so that it can
                    // be replaced later.
                    if (selected == null)
                    {
                        selected = candidate;
                    }

                    // A profile with cp 1 never replaces the choice. Any other profile wins if the
                    // current cp is 1, if it ends later, or if its cp is lower. For example,
                    // current cp 3 ending on day 10 loses to cp 5 ending on day 20. A later cp 2
                    // ending on day 15 then wins on the lower cp.
                    if (candidate.getCp() != 1)
                    {
                        if (selected.getCp() == 1 || (selected.getValidUntil() != null && candidate.getValidUntil() != null &&
                                selected.getValidUntil().before(candidate.getValidUntil())) || candidate.getCp() < selected.getCp())
                        {
                            // Valid for more time or lower cp
                            selected = candidate;
                        }
                    }
                }
            }

            if (selected != null)
            {
                return selected.getCp();
            }
        }

        // Not found
        return 1;
    }

    /**
     * Generate UID unique for this device.
     */
    public static synchronized String getDeviceId(Context context)
    {
        // The id is derived once and cached, and later calls return the cache. A failed derivation
        // leaves it null, so the next call tries again.
        if (TextUtils.isEmpty(cachedDeviceId))
        {
            // On API 23+ the id is the hex form of DeviceInfo's signature of the app identifier,
            // made with the device key.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                DeviceInfo devInfo = DeviceInfo.getInstance();
                String appIdentifier = AppIdProvider.getAppId(context);
                PrivateKey privateKey = devInfo.getPrivateKey(StringTable.decode(-20728939258680L));

                if (privateKey == null)
                {
                    // If the key cannot be created, or is created but cannot be read back, the
                    // SIM-based id is used when READ_PHONE_STATE is granted. Otherwise the id
                    // stays null.
                    if (devInfo.createKey(StringTable.decode(-20728939258680L)))
                    {
                        // Key was just created, read it back
                        privateKey = devInfo.getPrivateKey(StringTable.decode(-20728939258680L));
                        if (privateKey != null)
                        {
                            byte[] did = DeviceInfo.getInstance().sign(privateKey, appIdentifier);
                            // A null signature leaves the cached id null.
                            cachedDeviceId = did != null ? AppUtils.toHex(did) : null;
                        }
                        else if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
                        {
                            // Use fallback imsi/iccid
                            cachedDeviceId = computeSimDeviceId(context);
                        }
                    }
                    else if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
                    {
                        // Use fallback imsi/iccid
                        cachedDeviceId = computeSimDeviceId(context);
                    }
                }
                else
                {
                    byte[] did = DeviceInfo.getInstance().sign(privateKey, appIdentifier);
                    cachedDeviceId = did != null ? AppUtils.toHex(did) : null;
                }
            }
            else if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
            {
                // Use fallback imsi/iccid
                cachedDeviceId = computeSimDeviceId(context);
            }
        }

        return cachedDeviceId;
    }

    /**
     * Hashes the SIM's ICCID followed by its IMSI with SHA-256 and returns the first 16 bytes as
     * hex, which is 32 characters. It returns null without READ_PHONE_STATE, when either value is
     * missing, or when hashing fails.
     */
    public static String computeSimDeviceId(Context context)
    {
        String imsi = null;
        String iccid = null;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
        {
            // Cannot read IMSI and ICCID
            return null;
        }

        // API 22+ chooses among active subscriptions; older releases read the single SIM through
        // TelephonyManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
        {
            SubscriptionManager subTelMgr = (SubscriptionManager)context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            if (subTelMgr != null)
            {
                List<SubscriptionInfo> subInfo = subTelMgr.getActiveSubscriptionInfoList();
                SubscriptionInfo selectedInfo = null;

                if (subInfo != null && !subInfo.isEmpty())
                {
                    // Select subscription with longest associated IMSI
                    for (SubscriptionInfo info : subInfo)
                    {
                        if (selectedInfo == null)
                        {
                            // First item
                            selectedInfo = info;
                        }
                        else
                        {
                            // A later subscription replaces the choice if it has an IMSI and the
                            // current one has none, or if its IMSI is longer; ties keep the
                            // earlier one. The IMSIs are fetched again by reflection on every
                            // comparison.
                            String simImsi = getSubscriberIdForSlot(context, selectedInfo.getSubscriptionId());
                            String infoImsi = getSubscriberIdForSlot(context, info.getSubscriptionId());

                            if ((simImsi == null && infoImsi != null) || (simImsi != null && infoImsi != null &&
                                    simImsi.length() < infoImsi.length()))
                            {
                                // Not null or longer
                                selectedInfo = info;
                            }
                        }
                    }
                }

                if (selectedInfo != null)
                {
                    imsi = getSubscriberIdForSlot(context, selectedInfo.getSubscriptionId());
                    iccid = selectedInfo.getIccId();
                }
            }
        }
        else
        {
            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null)
            {
                imsi = tm.getSubscriberId();
                iccid = tm.getSimSerialNumber();
            }
        }

        String simId = null;
        if (imsi != null && iccid != null)
        {
            // The ICCID comes first in the hashed string; changing the order or the encoding would
            // change every derived id.
            String subscriberInfo = iccid + imsi;
            byte[] subscriberHash = null;

            try
            {
                MessageDigest hashAgent = MessageDigest.getInstance("SHA-256");
                hashAgent.reset();
                subscriberHash = hashAgent.digest(subscriberInfo.getBytes());
            }
            catch (NoSuchAlgorithmException ex)
            {
                ServerAPIErrorLogger.logException(ex);
            }

            if (subscriberHash != null)
            {
                // The 32-byte digest is cut to its first 16 bytes before hex encoding.
                subscriberHash = Arrays.copyOfRange(subscriberHash, 0, 16);
                simId = AppUtils.toHex(subscriberHash);
            }
        }

        return simId;
    }

    /**
     * Calls getSubscriberId(int) on the TelephonyManager by reflection, passing the subscription
     * id. Any exception, such as a missing method or a null manager, is logged and yields null.
     */
    public static String getSubscriberIdForSlot(Context context, int subscriptionId)
    {
        final TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = null;

        try
        {
            final Class<?> cls = Class.forName(telephonyManager.getClass().getName());
            final Method method = cls.getMethod("getSubscriberId", int.class);
            final Object result = method.invoke(telephonyManager, subscriptionId);

            if (result != null)
            {
                imsi = result.toString();
            }
        }
        catch (Exception ex)
        {
            ServerAPIErrorLogger.logException(ex);
        }

        return imsi;
    }

    /**
     * Get all Identifier names with upcoming passes that needs photo.
     */
    public static String getPhotoRequiredPassNames(Context context)
    {
        // Must run off the main thread. On the main thread it reports the failure and returns null
        // without touching the database.
        if (Looper.myLooper() == Looper.getMainLooper())
        {
            WorkerThreadCheck.fail("Must be called from worker thread");
            return null;
        }

        if (context == null)
        {
            return null;
        }

        IdentifiersDatabase db = IdentifiersDatabase.getInstance(context);
        ServerClock clock = ServerClock.instance;
        if (clock == null)
        {
            ErrorReporter.report("ServerTime not initialized. Call init(context) first.");
            return null;
        }
        Date today = clock.now();

        // Only identifiers that getIdentifiersSince returns for the current server time are
        // considered.
        List<Identifier> identifiers = db.identifierDao().getIdentifiersSince(today);

        if (identifiers != null)
        {
            StringBuilder names = new StringBuilder();
            for (Identifier id: identifiers)
            {
                // A name is added only if the identifier needs a photo and getPassesByType finds
                // at least one pass for today. Names are joined with a comma and space, for
                // example "A, B".
                if (id.isPhotoRequired())
                {
                    // Check for passes
                    List<Pass> passes = db.passDao().getPassesByType(id.getId(), today);

                    if (passes != null && !passes.isEmpty())
                    {
                        if (names.length() > 0)
                        {
                            names.append(", ");
                        }
                        names.append(id.getName());
                    }
                }
            }

            // No matching names gives null, not an empty string.
            if (names.length() > 0)
            {
                return names.toString();
            }
        }

        return null;
    }

    /**
     * Check local DB for valid registered device's identifier.
     *
     * @return true if this device was registered and has not expired
     */
    public static boolean isDeviceIdentifierValid(Context context)
    {
        if (Looper.myLooper() == Looper.getMainLooper())
        {
            WorkerThreadCheck.fail("Must be called from worker thread");
            return false;
        }

        if (context == null)
        {
            return false;
        }

        IdentifiersDatabase db = IdentifiersDatabase.getInstance(context);
        // Getting the id may create the device key or fall back to the SIM id as a side effect.
        String identifier = getDeviceId(context);

        return isIdentifierValid(db, identifier);
    }

    /**
     * Check local DB for valid registered identifier.
     *
     * @return true if this identifier was found and has not expired
     */
    public static boolean isIdentifierValid(IdentifiersDatabase db, String identifier)
    {
        if (Looper.myLooper() == Looper.getMainLooper())
        {
            WorkerThreadCheck.fail("Must be called from worker thread");
            return false;
        }

        // A null or empty identifier is never looked up and counts as invalid.
        if (!TextUtils.isEmpty(identifier))
        {
            Identifier id = db.identifierDao().getByDeviceId(identifier);
            if (id != null)
            {
                // A found identifier with no validUntil goes to the expiry cleanup below, just as
                // an expired one does. A missing server clock returns false before that cleanup
                // runs.
                if (id.getValidUntil() != null)
                {
                    Date validUntil = id.getValidUntil();
                    ServerClock clock = ServerClock.instance;
                    if (clock == null)
                    {
                        ErrorReporter.report("ServerTime not initialized. Call init(context) first.");
                        return false;
                    }
                    // Valid only while validUntil is strictly after the server time.
                    if (validUntil.after(clock.now()))
                    {
                        // All valid
                        return true;
                    }
                }

                // Expired, remove local device registration
                TimeKeysExpirationWorker.registerTimeCallback();
                // Clearing the cached id and key here means the next getDeviceId call derives a
                // different id.
                clearDeviceId();
            }
        }
        return false;
    }

    /**
     * Remove this device registration data.
     */
    public static synchronized void clearDeviceId()
    {
        ServerAPIErrorLogger.tree.warn("Removing device id!!!!", new Object[0]);

        // Resetting the cache makes getDeviceId derive again. Deleting the key as well means that
        // id comes from a newly created key or from the SIM fallback.
        cachedDeviceId = null;

        // hasDeviceKey is synchronized on the same class lock this thread already holds, so the
        // nested call does not block.
        if (IdentifierHelper.hasDeviceKey())
        {
            DeviceInfo devInfo = DeviceInfo.getInstance();
            devInfo.deleteKey(StringTable.decode(-20728939258680L));
        }
    }

    /**
     * Store registered identifiers from server to local DB.
     *
     * @param context Valid context.
     * @param idsResponse Account identifiers response.
     * @return True if a still valid identifier belongs to this device.
     */
    public static synchronized boolean syncIdentifiers(Context context, IdentifiersResponse idsResponse)
    {
        if (Looper.myLooper() == Looper.getMainLooper())
        {
            // Unlike the other database methods, this one throws on the main thread instead of
            // reporting the problem and returning.
            throw new RuntimeException("Must be called from worker thread");
        }

        boolean hasDeviceId = false;
        if (context != null && idsResponse != null && idsResponse.identifiers != null)
        {
            IdentifiersDatabase db = IdentifiersDatabase.getInstance(context);
            PassDaoBase pDao = db.passDao();
            ServerClock clock = ServerClock.instance;
            if (clock == null)
            {
                throw new IllegalStateException("ServerTime not initialized. Call init(context) first.");
            }
            Date now = clock.now();
            // The device id is resolved before any write, so every comparison below uses the same
            // id.
            String deviceId = IdentifierHelper.getDeviceId(context);

            // Make sure previous data are deleted
            pDao.clearAll();

            IdentifierDao identifierDb = db.identifierDao();
            List<Identifier> mergedIdsList = identifierDb.getAll();

            // TreeSet orders by Identifier's compareTo, so whether an identifier is "present on
            // the server" depends on that ordering, not on equals.
            TreeSet<Identifier> currIds = new TreeSet<>(mergedIdsList);
            TreeSet<Identifier> newIds = new TreeSet<>(idsResponse.identifiers);

            Sets.SetView<Identifier> diff = Sets.difference(currIds, newIds);

            // Delete identifiers no longer present on the server
            for (UnmodifiableIterator<Identifier> it = diff.iterator(); it.hasNext();)
            {
                // Each local identifier missing from the server set is passed to writeValue.
                identifierDb.writeValue((Identifier) it.next());
            }

            // Server identifiers are inserted only after the missing ones are handled.
            identifierDb.insertAll(idsResponse.identifiers);

            for (Identifier serverId: idsResponse.identifiers)
            {
                List<Pass> passes = serverId.getPasses();

                // Only this device's identifier is checked. If it is unexpired, its time keys are
                // refreshed and the method will return true; if it has expired, the local id and
                // key are cleared.
                if (serverId.getDeviceId() != null && serverId.getDeviceId().equals(deviceId))
                {
                    if (serverId.getValidUntil() != null && serverId.getValidUntil().after(now))
                    {
                        // Sync timeKeys to local DB
                        updateTimeKeys(TimeKeysDatabase.getInstance(context), serverId);
                        hasDeviceId = true;
                    }
                    else
                    {
                        // Expired ticket
                        IdentifierHelper.clearDeviceId();
                    }
                }

                // Each pass gets its identifier's id as a foreign key before insertion. All old
                // passes were already removed by clearAll above.
                if (passes != null)
                {
                    for (Pass pass: passes)
                    {
                        // Set foreign key
                        pass.setIdentifierId(serverId.getId());
                    }
                    pDao.insertAll(passes);
                }
            }
        }
        return hasDeviceId;
    }

    public static void updateTimeKeys(TimeKeysDatabase tkDb, Identifier serverId)
    {
        if (Looper.myLooper() == Looper.getMainLooper())
        {
            // On the main thread it reports the failure and changes nothing.
            WorkerThreadCheck.fail("Must be called from worker thread");
            return;
        }

        ServerAPIErrorLogger.tree.debug("Stop TimeKeysWorker", new Object[0]);

        // Pending time-keys work is cancelled before the local keys change; scheduleTimeKeysWorker
        // enqueues it again under the same unique name.
        WorkManager.getInstance(CustomApplication.instance.getApplicationContext())
                .cancelUniqueWork("cz.pelvedex.praguepublictransport.TimeKeysWorker");

        long mergedIdTimestamp = serverId.getTimeKeysTimestamp();
        // The stored key for the server's timestamp is compared with the first server key, and
        // only a mismatch deletes all stored keys. When no key is stored for that timestamp, or
        // the server list is empty, nothing is deleted.
        String localKey = tkDb.getTimeKeyDao().getKeyForTimestamp(mergedIdTimestamp);

        if (localKey != null)
        {
            List<String> serverKeys = serverId.getTimeKeys();

            if (serverKeys != null && !serverKeys.isEmpty())
            {
                if (!localKey.equals(serverKeys.get(0)))
                {
                    // Time keys do not match, clear them all
                    tkDb.getTimeKeyDao().deleteAll();
                }
            }
        }

        List<TimeKey> timeKeys = TimeKey.convertFromServer(serverId.getTimeKeysTimestamp(), serverId.getTimeKeys());
        // Converted server keys are inserted whether or not the old ones were deleted.
        tkDb.getTimeKeyDao().insertAll(timeKeys);
    }

    /**
     * Update profile data for every ticket given.
     *
     * @param pDB Products database.
     * @param passes Passes for this ticket.
     * @param profile Language used to look up the customer profile.
     * @param customName Locally-generated name containing type name.
     * @param identifierValidUntil Date, when identifier is going to expire.
     * @param registered Whether ticket is registered
     */
    public static void applyProfileToPasses(ProductsDatabase pDB, List<Pass> passes, String profile, String customName,
                                             Date identifierValidUntil, boolean registered)
    {
        if (passes != null)
        {
            for(Pass p: passes)
            {
                // The profile is looked up by the pass's cp and the given language. Without a
                // match the pass keeps its type fields but still receives the identifier data
                // below.
                CustomerProfile cp = pDB.getProductDao().getProfile(p.getCp(), profile);

                if (cp != null)
                {
                    p.setTypeTranslation(cp.getLocalizedName());
                    p.setTypeTranslationShort(cp.getTypeTranslationShort());
                    p.setType(cp.getPassType());
                }

                p.setIdentifierValidUntil(identifierValidUntil);
                    p.setIdentifierName(customName);
                    p.setAppPass(registered);
            }
        }
    }

    public static void scheduleTimeKeysWorker()
    {
        ServerAPIErrorLogger.tree.debug("Start TimeKeysWorker", new Object[0]);

        // The work runs only once a network connection is available.
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();

        OneTimeWorkRequest.Builder reqBuilder = new OneTimeWorkRequest.Builder(TimeKeysWorker.class);
        reqBuilder.setConstraints(constraints);
        reqBuilder.addTag("cz.pelvedex.praguepublictransport.TimeKeysWorker");

        OneTimeWorkRequest request = reqBuilder.build();

        // The REPLACE policy cancels any queued or running request with this unique name, so
        // repeated calls leave a single request.
        WorkManager.getInstance(CustomApplication.instance.getApplicationContext())
                .enqueueUniqueWork("cz.pelvedex.praguepublictransport.TimeKeysWorker", ExistingWorkPolicy.REPLACE, request);
    }
}
