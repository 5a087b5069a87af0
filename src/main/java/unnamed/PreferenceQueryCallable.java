/*
 * Looks up a preference by key, name and value through the owner's measurement service when run,
 * usually on a background executor.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class PreferenceQueryCallable implements Callable {
   public final String key;
   public final String name;
   public final String value;
   public final Repository2 owner;

   public PreferenceQueryCallable(Repository2 owner, String key, String name, String value) {
      this.key = key;
      this.name = name;
      this.value = value;
      this.owner = owner;
   }

   @Override
   public final Object call() throws Exception {
      MeasurementService service = this.owner.service;
      // The service is initialized before its dao field is read, and the dao is checked before
      // find is called on it.
      service.ensureInitialized();
      PreferenceDao dao = service.dao;
      MeasurementService.checkDao(dao);
      String name = this.name;
      String value = this.value;
      return dao.find(this.key, name, value);
   }
}
