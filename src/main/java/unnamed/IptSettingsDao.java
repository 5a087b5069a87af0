package unnamed;

import cz.pelvedex.praguepublictransport.database.IptSettingsDatabase_Impl;
import cz.pelvedex.praguepublictransport.database.data.IptSettings;

import java.util.List;

/**
 * Each method runs a query object through DbUtil.execute with the same two flags and casts the
 * result to the type the repository promises.
 */
public final class IptSettingsDao implements IptSettingsRepository {
   public final IptSettingsDatabase_Impl __db;

   public IptSettingsDao(IptSettingsDatabase_Impl database) {
      this.__db = database;
   }

   @Override
   public final IptSettings getByKey(String key) {
      return (IptSettings)DbUtil.execute(this.__db, true, false, new SettingQuery(key));
   }

   @Override
   public final IptSettings getFirst() {
      return (IptSettings)DbUtil.execute(this.__db, true, false, new SettingsLoader());
   }

   @Override
   public final List<IptSettings> getAll() {
      return (List)DbUtil.execute(this.__db, true, false, new SettingsQuery());
   }
}
