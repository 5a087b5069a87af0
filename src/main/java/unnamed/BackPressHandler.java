package unnamed;

/** A screen that handles the back press itself; true when it took it. */
public interface BackPressHandler {
    boolean onBackPressed();
}
