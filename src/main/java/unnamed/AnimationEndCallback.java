package unnamed;

/** Runs once the search form's swap animation has ended, to swap the places it showed moving. */
public interface AnimationEndCallback {
    void onEnd();
}
