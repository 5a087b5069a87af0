package unnamed;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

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
        binding = (T) DataBindingUtil.setContentView(this, getLayoutId());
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
