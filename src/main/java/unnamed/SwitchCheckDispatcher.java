/*
 * Forwards each checked change of the switch to holder.toggleParkingType for the holder's
 * parkingFilter, passing "commercial" as the type together with the new state.
 */
package unnamed;

/**
 * The parking filter's commercial parking switch.
 */
public final class SwitchCheckDispatcher implements Listener.CheckListener {
    public final BindingHolder holder;

    public SwitchCheckDispatcher(int kind, BindingHolder holder) {
        this.holder = holder;
    }

    @Override
    public void setChecked(boolean checked) {
        holder.toggleParkingType(holder.parkingFilter, "commercial", checked);
    }
}
