/*
 * Bottom sheet that pages through release notes. onCreateDialog hooks a show listener onto the
 * dialog, and onCreateView inflates the layout into binding. onViewCreated wires both buttons,
 * reads the notes from assets and feeds the matching ones to the view pager and its page
 * indicator. The show listener reads binding, so the view must already exist when the dialog is
 * shown.
 */
package unnamed;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;

import cz.pelvedex.praguepublictransport.models.WhatsNewItem;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The bottom sheet that the main screen shows once after an update: one page for each item of the
 * running version in the app's assets/whats_new.json. Its close and next buttons clear the
 * "show_whats_new_dialog" flag and close it; the sheet opens expanded.
 */
public class WhatsNewDialogFragment extends BottomSheetDialogFragment {
    public ViewPagerLayoutBinding binding;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new WhatsNewDialogShowListener(dialog, this));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, LayoutRes.dialog_whats_new, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both buttons get the same listener kind on this fragment, so they act the same.
        binding.container.setOnClickListener(new MultiActionClickListener2(7, this));
        binding.continueButton.setOnClickListener(new MultiActionClickListener2(7, this));
        List<WhatsNewItem> items = new ArrayList<>();
        // try-with-resources closes the asset reader whether parsing succeeds or throws.
        try (Reader reader = new InputStreamReader(requireContext().getAssets().open("whats_new.json"), StandardCharsets.UTF_8)) {
            // Only items whose versionCode equals the running build's are kept. With items for
            // 120, 120 and 119 and the app at 120, the pager gets two pages.
            int versionCode = requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0).versionCode;
            for (WhatsNewItem item : new Gson().fromJson(reader, WhatsNewItem[].class)) {
                if (item.getVersionCode() == versionCode) {
                    items.add(item);
                }
            }
        } catch (IOException | PackageManager.NameNotFoundException e) {
            // A missing asset or a failed package lookup is logged and leaves the list empty, so
            // the pager shows no pages and the sheet stays open.
            AppLogger.logError(e);
        }
        binding.viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View page, Object object) {
                // Each page is the inflated root view itself, so instantiateItem's return value is
                // matched by identity.
                return page == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Inflated without attaching, then added to the container by hand before it is
                // returned, as PagerAdapter expects.
                WhatsNewItemBinding page = DataBindingUtil.inflate(getLayoutInflater(), LayoutRes.item_whats_new, container, false);
                page.title.setText(items.get(position).getTitle());
                page.description.setText(items.get(position).getBody());
                container.addView(page.getRoot());
                return page.getRoot();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        binding.pageIndicator.setViewPager(binding.viewPager);
    }
}
