/*
 * Room database implementation for products, customer profiles and their translations, watching
 * and clearing four tables. Opening goes to ProductsDatabaseOpenDelegate, and no auto-migrations
 * or converters are declared. Three DAOs are created lazily with double-checked locking on this
 * instance. The getter names do not follow the types they return. getProductDao returns the
 * CustomerProfileDao, getCustomerProfileDao returns the TranslationDao_Impl, and getTranslationDao
 * returns the ProductDaoImpl, so callers get the interface named in each signature.
 */
package cz.pelvedex.praguepublictransport.database;

import androidx.room.InvalidationTracker;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.room.RoomOpenDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ProductDao;
import unnamed.CustomerProfileDao;
import unnamed.TranslationProvider;
import unnamed.TranslationDao_Impl;
import unnamed.ProductDaoImpl;
import unnamed.ProductsDatabaseOpenDelegate;
import unnamed.CustomerProfileRepository;

public final class ProductsDatabase_Impl extends ProductsDatabase {
    public static final int VERSION = 0;

    /**
     * Backs getTranslationDao, which returns it as a ProductDao.
     */
    public volatile ProductDaoImpl productDao;

    /**
     * Backs getProductDao, which returns it as a CustomerProfileRepository.
     */
    public volatile CustomerProfileDao customerProfileDao;

    /**
     * Backs getCustomerProfileDao, which returns it as a TranslationProvider.
     */
    public volatile TranslationDao_Impl productTranslationDao;

    public ProductsDatabase_Impl(){}

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap shadowTables = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        // Changes to product, product_translation, customer_profile and
        // customer_profile_translation are reported to observers.
        return new InvalidationTracker(this, shadowTables, viewTables, "product", "product_translation", "customer_profile", "customer_profile_translation");
    }

    @Override
    public final void clearAllTables() {
        // The true flag tells Room these tables use foreign keys, so it relaxes enforcement while
        // deleting and the order of the four names does not matter.
        super.performClear(true, "product", "product_translation", "customer_profile", "customer_profile_translation");
    }

    @Override
    public final RoomOpenDelegate createOpenDelegate() {
        // Room calls this on open; schema creation and checks are left to the delegate built
        // around this database.
        return (RoomOpenDelegate)(new ProductsDatabaseOpenDelegate(this));
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList();
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap converters = new HashMap();
        // Each of the three interface types maps to an empty converter list, so Room needs no
        // converters.
        converters.put(ProductDao.class, Collections.<Class<?>>emptyList());
        converters.put(CustomerProfileRepository.class, Collections.<Class<?>>emptyList());
        converters.put(TranslationProvider.class, Collections.<Class<?>>emptyList());
        return converters;
    }

    @Override
    public final CustomerProfileRepository getProductDao() {
        // Returns the cached CustomerProfileDao without locking once it has been set.
        if(this.customerProfileDao != null) {
            return this.customerProfileDao;
        }else{
            CustomerProfileDao c;
            // Rechecked under the shared database monitor, so two first callers still end up with
            // a single CustomerProfileDao.
            synchronized(this) {
                if(this.customerProfileDao == null) {
                    this.customerProfileDao = new CustomerProfileDao(this);
                }

                c = this.customerProfileDao;
            }

            return c;
        }
    }

    @Override
    public final TranslationProvider getCustomerProfileDao() {
        // Same lazy pattern, building a TranslationDao_Impl in productTranslationDao and returning
        // it as a TranslationProvider.
        if(this.productTranslationDao != null) {
            return this.productTranslationDao;
        }else{
            TranslationDao_Impl t;
            synchronized(this) {
                if(this.productTranslationDao == null) {
                    this.productTranslationDao = new TranslationDao_Impl(this);
                }

                t = this.productTranslationDao;
            }

            return t;
        }
    }

    @Override
    public final ProductDao getTranslationDao() {
        // Same lazy pattern, building a ProductDaoImpl in productDao and returning it as a
        // ProductDao.
        if(this.productDao != null) {
            return this.productDao;
        }else{
            ProductDaoImpl l;
            synchronized(this) {
                if(this.productDao == null) {
                    this.productDao = new ProductDaoImpl(this);
                }

                l = this.productDao;
            }

            return l;
        }
    }
}
