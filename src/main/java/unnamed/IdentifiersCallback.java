package unnamed;

import androidx.annotation.NonNull;

import cz.pelvedex.praguepublictransport.models.Identifier;
import cz.pelvedex.praguepublictransport.models.IdentifiersResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The identifiers download of IdentifierInspectionFragment: the list received (or none, when the
 * download failed) is synchronized into the database, then the identifier is checked again.
 */
public final class IdentifiersCallback implements Callback<List<Identifier>> {
    public final IdentifierInspectionFragment fragment;

    public IdentifiersCallback(IdentifierInspectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(@NonNull Call<List<Identifier>> call, @NonNull Response<List<Identifier>> response) {
        if (fragment.isAdded()) {
            fragment.new IdentifierUploadTask().execute(new IdentifiersResponse(response.body()));
        }
    }

    @Override
    public void onFailure(@NonNull Call<List<Identifier>> call, @NonNull Throwable t) {
        if (!call.isCanceled() && fragment.isAdded()) {
            fragment.new IdentifierUploadTask().execute(new IdentifiersResponse(null));
            AppLogger.tree.error(t);
        }
    }
}
