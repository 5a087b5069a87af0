/*
 * Adapts platform android.transition.Transition objects to an interface that passes transitions as
 * plain Object, casting each one before use. It merges enter, shared and exit transitions into
 * TransitionSets, spreads target views through nested sets, swaps one target list for another, and
 * sets epicenters. Target changes recurse through TransitionSet children and only touch leaves
 * with no id, name or type filters. Listener helpers hide and show views when a transition ends
 * and attach separate removal and cancel listeners.
 */
package unnamed;

import android.graphics.Rect;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class FragmentTransitionImpl extends FragmentTransitionBase {
    @Override
    public final boolean canHandle(Object obj) {
        return obj instanceof Transition;
    }

    @Override
    public final Object cloneTransition(Object transition) {
        // Null stays null; otherwise the clone can be changed without touching the original.
        return transition != null ? ((Transition) transition).clone() : null;
    }

    @Override
    public final Object wrapInSet(Object transition) {
        if (transition == null) {
            return null;
        } else {
            TransitionSet transitionSet = new TransitionSet();
            transitionSet.addTransition((Transition) transition);
            return transitionSet;
        }
    }

    /**
     * Combines up to three parts, each possibly null. Enter and shared, when both exist, go into a
     * set with ordering 1 (sequential), so shared starts after enter ends; that result joins exit
     * in an outer set, which plays its parts together by default. Example: enter A, shared null,
     * exit C gives a set of A and C; all three null gives null.
     */
    @Override
    public final Object mergeTransitions(Object enter, Object shared, Object exit) {
        Transition transition1 = (Transition) enter;
        Transition transition2 = (Transition) shared;
        Transition transition3 = (Transition) exit;

        Transition mergedTransitions;
        if (transition1 != null && transition2 != null) {
            TransitionSet newTransitionSet = new TransitionSet();
            newTransitionSet.addTransition(transition1);
            newTransitionSet.addTransition(transition2);
            newTransitionSet.setOrdering(1);

            mergedTransitions = newTransitionSet;
        } else {
            mergedTransitions = transition1 != null ? transition1 : (transition2 != null ? transition2 : null);
        }

        if (transition3 != null) {
            TransitionSet newTransitionSet = new TransitionSet();

            if (mergedTransitions != null) {
                newTransitionSet.addTransition(mergedTransitions);
            }

            newTransitionSet.addTransition(transition3);

            mergedTransitions = newTransitionSet;
        }

        return mergedTransitions;
    }

    /**
     * transition1 is optional; transition2 is always added, and both play together.
     */
    @Override
    public final Object mergeTransitionsTogether(Object transition1, Object transition2) {
        TransitionSet newTransitionSet = new TransitionSet();
        if (transition1 != null) {
            newTransitionSet.addTransition((Transition) transition1);
        }

        newTransitionSet.addTransition((Transition) transition2);
        return newTransitionSet;
    }

    /**
     * Recurses into sets; a leaf receives every view only if it has no target filters and no
     * targets yet, so transitions that are already scoped keep their scope. A null transition is
     * ignored.
     */
    @Override
    public final void addTargets(Object transition, ArrayList<View> views) {
        Transition transition2 = (Transition) transition;

        if (transition != null) {
            if (transition instanceof TransitionSet) {
                TransitionSet transitionSet = (TransitionSet) transition;
                int j = transitionSet.getTransitionCount();

                for (int i = 0; i < j; i++) {
                    addTargets(transitionSet.getTransitionAt(i), views);
                }
            } else if (!hasTargetFilters(transition2) && isNullOrEmpty(transition2.getTargets())) {
                int size = views.size();

                for (int i = 0; i < size; i++) {
                    transition2.addTarget(views.get(i));
                }
            }
        }
    }

    /**
     * The bounds from getBoundsOnScreen are taken once, at this call, and the callback returns
     * that same Rect afterwards; a null view leaves the transition unchanged.
     */
    @Override
    public final void setEpicenterFromView(View epicenterView, Object transition) {
        if (epicenterView != null) {
            Transition transition2 = (Transition) transition;
            final Rect epicenter = new Rect();
            getBoundsOnScreen(epicenterView, epicenter);

            transition2.setEpicenterCallback(new Transition.EpicenterCallback() {
                @Override
                public final Rect onGetEpicenter(Transition t) {
                    return epicenter;
                }
            });
        }
    }

    /**
     * The Rect is read at each callback, so later changes by the caller apply; an empty Rect
     * yields null, meaning no epicenter.
     */
    @Override
    public final void setEpicenterRect(Object obj, Rect epicenter) {
        ((Transition) obj).setEpicenterCallback(new Transition.EpicenterCallback() {
            @Override
            public final Rect onGetEpicenter(Transition t) {
                return epicenter.isEmpty() ? null : epicenter;
            }
        });

    }

    @Override
    public final void addTarget2(View child, Object transition) {
        ((Transition) transition).addTarget(child);
    }

    @Override
    public final void setCancelListener(Object transition, CancellationSignal signal, androidx.fragment.app.j callback) {
        ((Transition) transition).addListener(new CancelSignalListener(callback));
    }

    /**
     * Rebuilds the set's own targets from each view's collected views plus oldView, then spreads
     * views to unfiltered, untargeted children. It edits the list from getTargets in place and
     * also appends oldView to the caller's views list.
     */
    @Override
    public final void replaceTargetsWithView(Object transition, View oldView, ArrayList<View> views) {
        TransitionSet transitionSet = (TransitionSet) transition;
        final List<View> targets = transitionSet.getTargets();
        targets.clear();

        for (int i = 0, size = views.size(); i < size; i++) {
            collectViews(views.get(i), targets);
        }

        targets.add(oldView);
        views.add(oldView);
        this.addTargets(transitionSet, views);
    }

    /**
     * When the transition ends the listener removes itself, hides hiddenView with 8 (View.GONE)
     * and shows each view in viewList with 0 (View.VISIBLE); cancel, pause and resume do nothing.
     */
    @Override
    public final void addHiddenViewListener(Object obj, View hiddenView, final ArrayList<View> viewList) {
        ((Transition) obj).addListener(new Transition.TransitionListener() {
            @Override
            public final void onTransitionCancel(Transition t) {
            }

            @Override
            public final void onTransitionEnd(Transition t) {
                t.removeListener(this);
                hiddenView.setVisibility(8);
                ArrayList views = viewList;
                int size = views.size();

                for (int i = 0; i < size; ++i) {
                    ((View) views.get(i)).setVisibility(0);
                }

            }

            @Override
            public final void onTransitionPause(Transition t) {
            }

            @Override
            public final void onTransitionResume(Transition t) {
            }

            @Override
            public final void onTransitionStart(Transition t) {
                t.removeListener(this);
                t.addListener(this);
            }
        });
    }

    @Override
    public final void addRemoveTargetsListener(Object transition, Object enterTransition, ArrayList enteringViews, Object exitTransition, ArrayList exitingViews) {
        ((Transition) transition).addListener(new RemoveTargetsListener(this, enterTransition, enteringViews, exitTransition, exitingViews));
    }

    /**
     * Puts newTargets in place of the set's own targets, then swaps old for new in each qualifying
     * leaf below; a null set is ignored.
     */
    @Override
    public final void setNewTargets(Object obj, ArrayList<View> oldTargets, ArrayList<View> newTargets) {
        TransitionSet transitionSet = (TransitionSet) obj;
        if (transitionSet != null) {
            transitionSet.getTargets().clear();
            transitionSet.getTargets().addAll(newTargets);
            replaceTargetsRecursive(transitionSet, oldTargets, newTargets);
        }
    }

    @Override
    public void beginDelayedTransition(ViewGroup group, Object transition) {
        TransitionManager.beginDelayedTransition(group, (Transition) transition);
    }

    /**
     * A leaf without filters changes only when its targets are exactly oldTargets in any order,
     * checked by equal size plus containsAll. New targets are added first, then old ones are
     * removed from the end. Example: targets [a, b], oldTargets [b, a], newTargets [c] gives [c];
     * targets [a, b, d] stay as they are. A null newTargets only removes.
     */
    public final void replaceTargetsRecursive(Object transition, ArrayList<View> oldTargets, ArrayList<View> newTargets) {
        Transition originalTransition = (Transition) transition;

        if (transition instanceof TransitionSet) {
            TransitionSet transitionSet = (TransitionSet) transition;
            int j = transitionSet.getTransitionCount();

            for (int i = 0; i < j; i++) {
                this.replaceTargetsRecursive(transitionSet.getTransitionAt(i), oldTargets, newTargets);
            }
        } else if (!hasTargetFilters(originalTransition)) {
            List<View> targets = originalTransition.getTargets();

            if (targets != null && targets.size() == oldTargets.size() && targets.containsAll(oldTargets)) {
                int size = newTargets == null ? 0 : newTargets.size();

                for (int i = 0; i < size; i++) {
                    originalTransition.addTarget(newTargets.get(i));
                }

                for (int i = oldTargets.size() - 1; i >= 0; --i) {
                    originalTransition.removeTarget(oldTargets.get(i));
                }
            }
        }

    }

    /**
     * Any non-empty id, name or type filter counts; such leaves are skipped by addTargets and
     * replaceTargetsRecursive.
     */
    public static boolean hasTargetFilters(Transition transition) {
        return !isNullOrEmpty(transition.getTargetIds()) || !isNullOrEmpty(transition.getTargetNames()) || !isNullOrEmpty(transition.getTargetTypes());
    }
}
