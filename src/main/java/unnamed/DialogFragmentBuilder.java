package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Builds the arguments of a DialogFragmentBase subclass and shows it: the subclass's builder adds
 * its own arguments in prepareArguments; the request code, cancelability and target are kept here.
 */
public abstract class DialogFragmentBuilder {
    public static final String DEFAULT_TAG = "simple_dialog";

    public final Context context;
    public final FragmentManager fragmentManager;
    public final Class<? extends DialogFragmentBase> fragmentClass;
    public Fragment targetFragment;
    public int requestCode = DialogFragmentBase.NO_REQUEST_CODE;
    public String tag = DEFAULT_TAG;
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;
    /** An icon beside the title; -1 for none. */
    public int iconRes = -1;

    @SuppressWarnings("unchecked")
    public DialogFragmentBuilder(Context context, FragmentManager fragmentManager, Class fragmentClass) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.fragmentClass = fragmentClass;
    }

    public abstract DialogFragmentBuilder self();

    public abstract Bundle prepareArguments();

    /** Results go to this fragment, under this request code. */
    public DialogFragmentBuilder setTarget(Fragment fragment, int requestCode) {
        this.targetFragment = fragment;
        this.requestCode = requestCode;
        return self();
    }

    public DialogFragmentBuilder setTargetFragment(Fragment fragment, int requestCode) {
        return setTarget(fragment, requestCode);
    }

    public DialogFragmentBuilder withTarget(Fragment fragment, int requestCode) {
        return setTarget(fragment, requestCode);
    }

    public DialogFragmentBuilder targetFragment(Fragment fragment, int requestCode) {
        return setTarget(fragment, requestCode);
    }

    public DialogFragmentBase create() {
        Bundle args = prepareArguments();
        args.putInt(DialogFragmentBase.ARG_REQUEST_CODE, requestCode);
        args.putBoolean(DialogFragmentBase.ARG_CANCELED_ON_TOUCH_OUTSIDE, canceledOnTouchOutside);
        args.putInt(DialogFragmentBase.ARG_ICON, iconRes);
        DialogFragmentBase fragment = (DialogFragmentBase) Fragment.instantiate(context, fragmentClass.getName(), args);
        if (targetFragment != null) {
            fragment.setTargetFragment(targetFragment, requestCode);
        }
        fragment.setCancelable(cancelable);
        return fragment;
    }

    /** Shows the dialog; state loss is allowed, so a dialog asked for late still shows. */
    public DialogFragmentBase show() {
        DialogFragmentBase fragment = create();
        fragmentManager.beginTransaction().add(fragment, tag).commitAllowingStateLoss();
        return fragment;
    }
}
