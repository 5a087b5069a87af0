package unnamed;

/**
 * Callback for one result of type S; onStart() does nothing unless overridden.
 */
public abstract class ResultCallback5<S> {

    public void onStart(){

    }

    public abstract void onResult(S result_);
}
