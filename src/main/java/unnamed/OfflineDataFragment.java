/*
 * Shows the offline databases screen: the chosen update interval, when each of six databases was
 * last updated, and the size of each database file. onViewCreated fills in the interval and the
 * update times at once and then starts a background task that does one read on each database
 * through its DAO. After the task, its result step reads the file sizes on the main thread and
 * writes them into the bound views. Only one size task is tracked at a time, and a new refresh
 * cancels the previous one.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import androidx.core.content.ContextCompat;

import cz.pelvedex.praguepublictransport.database.IptDatabase;
import cz.pelvedex.praguepublictransport.database.IptSettingsDatabase;
import cz.pelvedex.praguepublictransport.database.ParkingDatabase;
import cz.pelvedex.praguepublictransport.database.PointOfSalesDatabase;
import cz.pelvedex.praguepublictransport.database.ProductsDatabase;
import cz.pelvedex.praguepublictransport.database.StopsDatabase;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Date;

public class OfflineDataFragment extends BaseBindingFragment<DatabaseInfoBinding> {
  /**
   * The last started size task, kept so refreshDatabaseSizes can cancel it before starting
   * another.
   */
  public DatabaseSizeTask sizeTask;

  @Override
  public final int getLayoutId() {
    return Layouts.fragment_database_info;
  }

  public final long getDatabaseFileSize(final String filePath, final String filePathNewer) {
    // Both names are resolved in the context's database directory, so only bare file names are
    // expected.
    final File database = new File(context.getDatabasePath(filePath).toString());
    // falls back to the newer copy when the main file is missing
    return (!database.exists() ? new File(context.getDatabasePath(filePathNewer).toString()) : database).length();
  }

  public final void refreshDatabaseSizes() {
    if (sizeTask != null) {
      // Cancelling without interrupting lets a running read finish, but AsyncTask then skips
      // onPostExecute, so a stale task does not write its sizes.
      sizeTask.cancel(false);
    }
    sizeTask = new DatabaseSizeTask(context);
    sizeTask.execute();
  }

  public final void showUpdateInterval() {
    final int databaseUpdateInterval =
        AppPreferences.instance.getInt("database_update_interval", 2);
    // Values other than 0, 1 and 2 leave the row text unchanged; a missing preference reads as 2
    // and shows as weekly.
    switch (databaseUpdateInterval) {
      case 0:
        binding.updateIntervalValue.setText(StringRes.database_info_update_interval_off);
        break;

      case 1:
        binding.updateIntervalValue.setText(StringRes.database_info_update_interval_daily);
        break;

      case 2:
        binding.updateIntervalValue.setText(StringRes.database_info_update_interval_weekly);
        break;
    }
  }

  public final void showLastUpdateTimes() {
    final AppPreferences preferences = AppPreferences.instance;
    final String format = getString(StringRes.date_pattern_full_long);
    // The stored times are in seconds and Date takes milliseconds, so 86400 becomes 86400000. Each
    // row reads its own preference key.
    binding.stopsUpdateValue.setText(PragueDateUtilsKt.formatDate(new Date(preferences.getLastUpdateSeconds("offline_db_stops_last_update") * 1000L), format, "-"));
    binding.parkingUpdateValue.setText(PragueDateUtilsKt.formatDate(new Date(preferences.getLastUpdateSeconds("offline_db_parking_last_update") * 1000L), format, "-"));
    binding.pointsUpdateValue.setText(PragueDateUtilsKt.formatDate(new Date(preferences.getLastUpdateSeconds("offline_db_points_last_update") * 1000L), format, "-"));
    binding.productsUpdateValue.setText(PragueDateUtilsKt.formatDate(new Date(preferences.getLastUpdateSeconds("offline_db_products_last_update") * 1000L), format, "-"));
    binding.iptUpdateValue.setText(PragueDateUtilsKt.formatDate(new Date(preferences.getLastUpdateSeconds("offline_db_ipt_last_update") * 1000L), format, "-"));
    binding.iptSettingsUpdateValue.setText(PragueDateUtilsKt.formatDate(new Date(preferences.getLastUpdateSeconds("offline_db_ipt_settings_last_update") * 1000L), format, "-"));
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The action button is enabled and restyled each time the view is created, before its click
    // handler is attached at the end.
    binding.actionButton.setEnabled(true);
    binding.actionButton.setBackground(ContextCompat.getDrawable(context, DrawableResources2.button_green_selector));
    binding.updateIntervalRow.setOnClickListener(new ClickActionHandler(2, this));
    showUpdateInterval();
    showLastUpdateTimes();
    // The sizes come last because they are loaded in the background and fill in later.
    refreshDatabaseSizes();

    binding.actionButton.setOnClickListener(new MultiActionClickListener4(1, this));
  }

  /**
   * The context is held through a weak reference, and as an inner class the task reaches the
   * fragment's binding and isVisible directly.
   */
  public final class DatabaseSizeTask extends AsyncTask<Void, Integer, Void> {
    public final WeakReference<Context> contextRef;

    public DatabaseSizeTask(final Context context) {
      contextRef = new WeakReference<>(context);
    }

    @Override
    public final Void doInBackground(final Void... nothing) {
      // If the context has been collected the task does nothing, and the result step still runs.
      final Context context = contextRef.get();
      if (context == null) {
        return null;
      }

      // Each database gets one small read between its write lock and unlock, in a fixed order; the
      // values read are not used.
      StopsDatabase.lockWrite();
      StopsDatabase.getInstance(context).zoneExceptionDao().getFirst();
      StopsDatabase.unlockWrite();

      ParkingDatabase.lockForWrite();
      ParkingDatabase.getInstance(context).getParkingDao().getFirst();
      ParkingDatabase.unlockForWrite();

      PointOfSalesDatabase.lockWrite();
      PointOfSalesDatabase.getInstance(context).getPointOfSaleDao().getFirst();
      PointOfSalesDatabase.unlockWrite();

      ProductsDatabase.lockWrite();
      ProductsDatabase.getInstance(context).getTranslationDao().getFirstTranslation();
      ProductsDatabase.unlockWrite();

      IptDatabase.lockForWrite();
      IptDatabase.getInstance(context).getDao().getDbOperator();
      IptDatabase.unlockForWrite();
      IptSettingsDatabase.lockForWrite();
      IptSettingsDatabase.getInstance(context).settingsDao().getFirst();
      IptSettingsDatabase.unlockForWrite();
      return null;
    }

    @Override
    public final void onPostExecute(final Void nothing) {
      super.onPostExecute(nothing);
      // Nothing is written when the fragment is not visible.
      if (isVisible()) {
        // Each size falls back to the .newer.sqlite file when the main file is missing, and
        // integer division by 1024 gives whole kilobytes, so 5000 bytes shows as 4 and a missing
        // pair shows as 0.
        final long stopsSize = getDatabaseFileSize(
            "Stops".concat(".sqlite"), "Stops".concat(".newer.sqlite")) / 1024;
        final long parkingSize = getDatabaseFileSize(
            "Parking".concat(".sqlite"), "Parking".concat(".newer.sqlite")) / 1024;
        final long pointsSize = getDatabaseFileSize(
            "PointOfSales".concat(".sqlite"), "PointOfSales".concat(".newer.sqlite")) / 1024;
        final long productsSize = getDatabaseFileSize(
            "Products".concat(".sqlite"), "Products".concat(".newer.sqlite")) / 1024;
        final long iptSize = getDatabaseFileSize(
            "Ipt".concat(".sqlite"), "Ipt".concat(".newer.sqlite")) / 1024;
        final long iptSettingsSize = getDatabaseFileSize(
            "IptSettings".concat(".sqlite"), "IptSettings".concat(".newer.sqlite")) / 1024;

        // The kilobyte count is cast to int and passed as text into one shared format string for
        // all six rows.
        binding.stopsSizeValue.setText(
            getString(StringRes.database_info_size_values, Integer.toString((int) stopsSize)));
        binding.parkingSizeValue.setText(
            getString(StringRes.database_info_size_values, Integer.toString((int) parkingSize)));
        binding.pointsSizeValue.setText(
            getString(StringRes.database_info_size_values, Integer.toString((int) pointsSize)));
        binding.productsSizeValue.setText(
            getString(StringRes.database_info_size_values, Integer.toString((int) productsSize)));
        binding.iptSizeValue.setText(
            getString(StringRes.database_info_size_values, Integer.toString((int) iptSize)));
        binding.iptSettingsSizeValue.setText(
            getString(StringRes.database_info_size_values, Integer.toString((int) iptSettingsSize)));
      }
    }
  }
}
