package unnamed;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** A screen whose layout (getLayoutId) is bound through data binding into binding. */
public abstract class BaseBindingActivity<T> extends BaseActivity {
    public T binding;

    public abstract int getLayoutId();

    /** Whether the toolbar shows the up arrow. */
    public boolean isHomeEnabled() {
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bound before it is shown: setContentView's insets may add a scrim to the content, which
        // DataBindingUtil.setContentView would take for a second root and bind nothing
        ViewDataBinding bound = DataBindingUtil.inflate(getLayoutInflater(), getLayoutId(), null, false);
        binding = (T) bound;
        setContentView(bound != null ? bound.getRoot() : getLayoutInflater().inflate(getLayoutId(), null));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        applyNavigationBarInsets();
    }

    /** Pads the bound layout for the system bars; setContentView already did it for the content. */
    public void applyNavigationBarInsets() {
    }
}
