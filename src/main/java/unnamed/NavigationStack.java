package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The back stacks of the main screen's tabs: each tab keeps its own stack of fragments in one
 * container, with the tab's root fragment (from rootFragmentListener) at the bottom. Only the top
 * fragment of the current tab is shown; the others are hidden (hideStrategy 1) or detached.
 */
public final class NavigationStack {
    private static final String STATE_INDEX = "NavigationStack.currentStackIndex";
    private static final String STATE_STACK = "NavigationStack.stack";

    /** Gives the number of tabs and each tab's root fragment. */
    public interface RootFragmentListener {
        int getRootFragmentCount();

        Fragment getRootFragment(int index);
    }

    public final FragmentManager fragmentManager;
    private boolean executing;
    public final int containerId;
    public RootFragmentListener rootFragmentListener;
    public HashUtils hashStrategy = new HashUtils();
    public int hideStrategy;
    public StackConfig defaultConfig = new StackConfig(new StackConfig.Builder());
    /** The fragment tags of each tab, its root first. */
    public final ArrayList<Stack<String>> fragmentTagStacks = new ArrayList<>();
    public int currentStackIndex;

    public NavigationStack(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    /** Makes the tabs' stacks, taken back from savedInstanceState if given, and shows the current tab. */
    public void initialize(Bundle savedInstanceState) {
        fragmentTagStacks.clear();
        int count = rootFragmentListener.getRootFragmentCount();
        for (int i = 0; i < count; i++) {
            Stack<String> stack = new Stack<>();
            ArrayList<String> saved = savedInstanceState == null ? null : savedInstanceState.getStringArrayList(STATE_STACK + i);
            if (saved != null) {
                stack.addAll(saved);
            }
            fragmentTagStacks.add(stack);
        }
        if (savedInstanceState == null) {
            switchTab(currentStackIndex);
        } else {
            currentStackIndex = savedInstanceState.getInt(STATE_INDEX, 0);
        }
    }

    public void saveInstanceState(Bundle outState) {
        outState.putInt(STATE_INDEX, currentStackIndex);
        for (int i = 0; i < fragmentTagStacks.size(); i++) {
            outState.putStringArrayList(STATE_STACK + i, new ArrayList<>(fragmentTagStacks.get(i)));
        }
    }

    public Fragment findFragment(String tag) {
        return fragmentManager.findFragmentByTag(tag);
    }

    public Fragment getCurrentFragment() {
        Stack<String> stack = fragmentTagStacks.isEmpty() ? null : fragmentTagStacks.get(currentStackIndex);
        return stack == null || stack.isEmpty() ? null : findFragment(stack.peek());
    }

    /** True while the current tab shows its root fragment. */
    public boolean isRootFragment() {
        return fragmentTagStacks.isEmpty() || fragmentTagStacks.get(currentStackIndex).size() <= 1;
    }

    /** Shows the top of the tab's stack, adding the tab's root fragment the first time. */
    public void switchTab(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        conceal(transaction, getCurrentFragment());
        currentStackIndex = index;
        Stack<String> stack = fragmentTagStacks.get(index);
        Fragment top = stack.isEmpty() ? null : findFragment(stack.peek());
        if (top == null) {
            stack.clear();
            Fragment root = rootFragmentListener.getRootFragment(index);
            if (root != null) {
                add(transaction, stack, root);
            }
        } else {
            reveal(transaction, top);
        }
        commit(transaction, defaultConfig);
    }

    /** Puts the fragment on top of the current tab's stack. */
    public void pushFragment(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        conceal(transaction, getCurrentFragment());
        add(transaction, fragmentTagStacks.get(currentStackIndex), fragment);
        commit(transaction, defaultConfig);
    }

    /** Removes the top fragment of the current tab and shows the one below it. */
    public void popFragment() {
        if (isRootFragment()) {
            return;
        }
        Stack<String> stack = fragmentTagStacks.get(currentStackIndex);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment top = findFragment(stack.pop());
        if (top != null) {
            transaction.remove(top);
        }
        Fragment below = findFragment(stack.peek());
        if (below != null) {
            reveal(transaction, below);
        }
        commit(transaction, defaultConfig);
    }

    /** Pops the current tab's top fragment (popFragment) and says whether there was one above the root. */
    public boolean canPopBack() {
        boolean canPop = !isRootFragment();
        popFragment();
        return canPop;
    }

    /** Removes every fragment of the tab's stack above its root. */
    public void clearStack(int index, StackConfig config) {
        Stack<String> stack = fragmentTagStacks.get(index);
        if (stack.size() <= 1) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        while (stack.size() > 1) {
            Fragment fragment = findFragment(stack.pop());
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }
        Fragment root = findFragment(stack.peek());
        if (root != null && index == currentStackIndex) {
            reveal(transaction, root);
        }
        commit(transaction, config);
    }

    private void add(FragmentTransaction transaction, Stack<String> stack, Fragment fragment) {
        String tag = hashStrategy.tagFor(fragment);
        transaction.add(containerId, fragment, tag);
        stack.push(tag);
    }

    private void conceal(FragmentTransaction transaction, Fragment fragment) {
        if (fragment != null) {
            if (hideStrategy == 1) {
                transaction.hide(fragment);
            } else {
                transaction.detach(fragment);
            }
        }
    }

    private void reveal(FragmentTransaction transaction, Fragment fragment) {
        if (hideStrategy == 1) {
            transaction.show(fragment);
        } else {
            transaction.attach(fragment);
        }
    }

    /** Runs the transaction at once; one committed while another runs (a fragment's onViewCreated pushing the next) runs right after it. */
    private void commit(FragmentTransaction transaction, StackConfig config) {
        if (config.allowStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
        if (!executing) {
            executing = true;
            try {
                fragmentManager.executePendingTransactions();
            } finally {
                executing = false;
            }
        }
    }
}
