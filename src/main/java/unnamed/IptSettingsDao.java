package unnamed;

import androidx.room.util.DBUtil;

import cz.pelvedex.praguepublictransport.database.IptSettingsDatabase_Impl;
import cz.pelvedex.praguepublictransport.database.data.IptSettings;

import java.util.List;

/**
 * Each method runs a query object through DBUtil.execute with the same two flags and casts the
 * result to the type the repository promises.
 */
public final class IptSettingsDao implements IptSettingsRepository {
   public final IptSettingsDatabase_Impl __db;

   public IptSettingsDao(IptSettingsDatabase_Impl database) {
      this.__db = database;
   }

   @Override
   public final IptSettings getSetting(String key) {
      return (IptSettings)DBUtil.performBlocking(this.__db, true, false, new SettingQuery(key));
   }

   @Override
   public final IptSettings getFirst() {
      return (IptSettings)DBUtil.performBlocking(this.__db, true, false, new SettingsLoader());
   }

   @Override
   public final List<IptSettings> getAll() {
      return (List)DBUtil.performBlocking(this.__db, true, false, new SettingsQuery());
   }
}
