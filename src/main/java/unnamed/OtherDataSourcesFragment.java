/*
 * Lists the data sources read from the IPT database as rows, one per source, each opening a link
 * or an operator action on click. loadDataSources starts a LoadDataSourcesTask, which reads the
 * sources and their labels off the main thread under the database's write lock. Its onPostExecute
 * then rebuilds the row container.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cz.pelvedex.praguepublictransport.database.IptDatabase;
import cz.pelvedex.praguepublictransport.models.ipt.IptDataSource;
import cz.pelvedex.praguepublictransport.view.ParkingItemInfoLayout;

import java.lang.ref.WeakReference;
import java.util.List;

public class OtherDataSourcesFragment extends BaseBindingFragment<FragmentOtherDataSourcesBinding> {

    public LoadDataSourcesTask task;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_other_data_sources;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadDataSources();
    }

    public final void loadDataSources() {
        // cancel(false) lets a running read finish but keeps its onPostExecute from running, so
        // only the newest task fills the list.
        if (task != null) {
            task.cancel(false);
        }
        task = new LoadDataSourcesTask(context);
        task.execute();
    }

    public final class LoadDataSourcesTask extends AsyncTask<Void, Void, List<IptDataSource>> {

        /**
         * Weak, so a queued task does not hold the context; if the context has been collected, the
         * task returns null and no rows are added.
         */
        public final WeakReference<Context> contextRef;

        public LoadDataSourcesTask(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        public final List<IptDataSource> doInBackground(Void... voids) {
            Context context = contextRef.get();
            if (context != null) {
                // Reading and labelling run between lockForWrite and unlockForWrite, so they do
                // not interleave with other holders of that lock.
                IptDatabase.lockForWrite();
                IptDatabase db = IptDatabase.getInstance(context);
                List<IptDataSource> dataSources = db.getDao().getDataSources();
                if (dataSources != null) {
                    for (IptDataSource dataSource : dataSources) {
                        if (dataSource.mobilityOperator != null) {
                            // The label is looked up from the operator's transport modes; sources
                            // without an operator keep their existing label.
                            dataSource.label = db.getDao().getOperatorName(dataSource.mobilityOperator.transportModes);
                        }
                    }
                }
                IptDatabase.unlockForWrite();
                return dataSources;
            }
            return null;
        }

        @Override
        public final void onPostExecute(List<IptDataSource> dataSources) {
            super.onPostExecute(dataSources);
            // Rows are touched only while the fragment is visible; removeAllViews runs first so a
            // reload replaces the rows instead of appending to them.
            if (isVisible()) {
                binding.dataSourcesLayout.removeAllViews();
                if (dataSources != null && !dataSources.isEmpty()) {
                    for (IptDataSource dataSource : dataSources) {
                        ParkingItemInfoLayout vto = new ParkingItemInfoLayout(binding.dataSourcesLayout.getContext());
                        vto.setTitle(dataSource.name);
                        vto.setImageVisible(false);
                        // A source with a web URL shows it and gets ClickHandler2. Without one, an
                        // operator source gets an empty subtitle and ActionClickListener4. A
                        // source with neither gets no click listener.
                        if (!TextUtils.isEmpty(dataSource.webUrl)) {
                            vto.setSubTitle(dataSource.webUrl);
                            vto.setOnLayoutClickListener(new ClickHandler2(1, OtherDataSourcesFragment.this, dataSource));
                        } else if (dataSource.mobilityOperator != null) {
                            vto.setSubTitle("");
                            vto.setOnLayoutClickListener(new ActionClickListener4(3, OtherDataSourcesFragment.this, dataSource));
                        }

                        binding.dataSourcesLayout.addView(vto);
                    }
                }
            }
        }
    }
}
