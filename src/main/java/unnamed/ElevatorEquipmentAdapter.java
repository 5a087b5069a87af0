/*
 * Shows accessibility equipment as rows of a headered RecyclerView list. onCreateViewHolder
 * inflates the adapter's item layout and keeps the status icon, name and status views in an
 * ElevatorViewHolder. bind then tints the icon, builds a label from the type code, name and level
 * code, and sets a colored status text. The tint, status text and status color all follow
 * isWorking.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cz.pelvedex.praguepublictransport.models.accessibility.AccessibilityEquipment;

import java.util.List;

public final class ElevatorEquipmentAdapter extends HeaderedListAdapter {
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        // view is assigned inline so the holder and the findViewById lookups use the same inflated
        // view. The view type i is ignored, and every row uses itemLayout.
        ElevatorViewHolder elevatorViewHolder = new ElevatorViewHolder(this, view = inflateView(viewGroup, itemLayout));
        elevatorViewHolder.elevatorStatusIcon = (ImageView) view.findViewById(ViewIds.iv_elevator_status);
        elevatorViewHolder.elevatorNameView = (TextView) view.findViewById(ViewIds.tv_elevator_name);
        elevatorViewHolder.elevatorStatusView = (TextView) view.findViewById(ViewIds.tv_elevator_status);
        return elevatorViewHolder;
    }

    public ElevatorEquipmentAdapter(Context context, List list, int i) {
        super(context, list, i);
    }

    /**
     * Declared as an inner class so bind can reach the enclosing adapter's context.
     */
    public final class ElevatorViewHolder extends HeaderedListAdapter<AccessibilityEquipment>.ItemViewHolder<AccessibilityEquipment> {
        public TextView elevatorNameView;
        public TextView elevatorStatusView;
        public ImageView elevatorStatusIcon;

        @Override
        public final void bind(AccessibilityEquipment obj) {
            AccessibilityEquipment equipment = obj;
            // super.bind runs first, even for null. A null item then returns and leaves every view
            // unchanged.
            super.bind(equipment);
            if (equipment == null) {
                return;
            }
            ImageView statusIcon = elevatorStatusIcon;
            Context context = ElevatorEquipmentAdapter.this.context;
            boolean working = equipment.isWorking();
            // getClass throws NullPointerException if the adapter's context is null, before
            // ContextCompat uses it.
            context.getClass();
            statusIcon.setColorFilter(ContextCompat.getColor(context, working ? ColorResources.accessibility_operational : ColorResources.accessibility_inoperative));

            StringBuilder sb = new StringBuilder();
            // Only type codes 2, 5 and 6 add a type word. For any other code the label starts with
            // the space before the name, or stays empty if the name is empty too.
            switch (equipment.getTypeId()) {
                case 2:
                    sb.append(getString(StringIds.accessibility_equipment_type_platform));
                    break;
                case 5:
                    sb.append(getString(StringIds.accessibility_equipment_type_elevator));
                    break;
                case 6:
                    sb.append(getString(StringIds.accessibility_equipment_type_freight_elevator));
                    break;
            }
            if (!TextUtils.isEmpty(equipment.getName())) {
                sb.append(" ");
                sb.append(equipment.getName());
            }
            // Level description is appended in parentheses after the name
            switch (equipment.getLevelId()) {
                // Only level codes 1 and 4 to 7 add text. For example, type 6 with an empty name
                // and level 4 gives the freight-elevator word followed by " (" plus the
                // from-to-street text and ")".
                case 1:
                    sb.append(" (");
                    sb.append(getString(StringIds.accessibility_equipment_level_from_to_platform));
                    sb.append(")");
                    break;
                case 4:
                    sb.append(" (");
                    sb.append(getString(StringIds.accessibility_equipment_level_from_to_street));
                    sb.append(")");
                    break;
                case 5:
                    sb.append(" (");
                    sb.append(getString(StringIds.accessibility_equipment_level_platform_surface));
                    sb.append(")");
                    break;
                case 6:
                    sb.append(" (");
                    sb.append(getString(StringIds.accessibility_equipment_level_platform_transfer));
                    sb.append(")");
                    break;
                case 7:
                    sb.append(" (");
                    sb.append(getString(StringIds.accessibility_equipment_level_transfer_surface));
                    sb.append(")");
                    break;
            }
            // The StringBuilder itself is passed as a CharSequence.
            elevatorNameView.setText(sb);

            boolean isWorking = equipment.isWorking();
            TextView statusView = elevatorStatusView;
            if (isWorking) {
                statusView.setText(getString(StringIds.accessibility_operational_title));
                statusView.setTextColor(getColor(ColorResources.accessibility_operational));
                return;
            }
            statusView.setText(getString(StringIds.accessibility_inoperative_title));
            statusView.setTextColor(getColor(ColorResources.accessibility_inoperative));
        }

        /**
         * The qualified super call makes the given adapter the enclosing instance that the
         * inherited ItemViewHolder part uses.
         */
        ElevatorViewHolder(HeaderedListAdapter adapter, View view) {
            adapter.super(view);
        }
    }
}
