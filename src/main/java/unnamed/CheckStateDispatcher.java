/*
 * Each switch change goes to the holder, which toggles the orange zone in its current
 * parkingFilter to the new checked state.
 */
package unnamed;

/**
 * The parking filter's visitor zone (orange) switch.
 */
public final class CheckStateDispatcher implements Listener.CheckListener {
    public final BindingHolder holder;

    public CheckStateDispatcher(int kind, BindingHolder holder) {
        this.holder = holder;
    }

    @Override
    public void setChecked(boolean checked) {
        holder.toggleParkingZone(holder.parkingFilter, "orange", checked);
    }
}
