/*
 * Component built on a NetworkService that creates three sub-components bound to itself and, on
 * request, one Handler on the main Looper. initMainHandler runs checkInitialized first and creates
 * the handler only once, so repeated calls reuse it.
 */
package unnamed;

import android.os.Looper;

public final class MainHandlerHolder extends InitializableComponent2 {
  public MainLooperHandler mainHandler;
  public boolean active;
  public final EventHandlerComponent eventHandler;
  public final StateHandlerComponent stateHandler;
  public final TimerHandlerComponent timerHandler;

  public MainHandlerHolder(NetworkService networkService) {
    super(networkService);
    this.active = true;
    this.eventHandler = new EventHandlerComponent(this);
    this.stateHandler = new StateHandlerComponent(this);
    this.timerHandler = new TimerHandlerComponent(this);
  }

  @Override
  public final boolean doInitialize() {
    return false;
  }

  public final void initMainHandler() {
    this.checkInitialized();
    if(this.mainHandler == null) {
      this.mainHandler = new MainLooperHandler(Looper.getMainLooper());
    }
  }
}
