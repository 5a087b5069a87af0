package cz.pelvedex.praguepublictransport.view.bts

import android.content.Context
import android.location.Location
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat

import com.squareup.picasso.Picasso

import cz.pelvedex.praguepublictransport.R
import cz.pelvedex.praguepublictransport.models.parking.ParkingMachine

import unnamed.IptMapUtils
import unnamed.ParkingViewUtils
import unnamed.VehicleInfoBinding

/**
 * Bottom sheet for an info box or a payment machine. Each optional part is shown or hidden on
 * every setData call, so a reused sheet keeps no state from the previous machine.
 */
class BottomSheetMapParkingMachine @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_VALUE,
) : BaseBottomSheetMap(context, attrs, defStyleAttr, 0) {

    interface MachineActionListener {
        fun onCloseClicked()
        fun onTicketClicked(machine: ParkingMachine)
        fun onNavigateClicked(machine: ParkingMachine)
        fun onDescriptionClicked(machine: ParkingMachine, title: String)
        fun onMapInfoClicked(machine: ParkingMachine)
        fun onOperatorClicked(machine: ParkingMachine)
        fun onRefreshClicked(machine: ParkingMachine)
        fun onRouteClicked(machine: ParkingMachine)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override val headerView: View
        get() = binding.vehicleInfo

    /**
     * Includes the scroll view height on top of the header, divider and medium padding. Heights
     * are 0 until the views are laid out.
     */
    override val headerHeight: Int
        get() = binding.vehicleInfo.height + binding.dividerBottom.height + binding.scrollContainer.height + context.resources.getDimensionPixelOffset(R.dimen.padding_medium)

    private val binding: VehicleInfoBinding =
        VehicleInfoBinding.inflate(LayoutInflater.from(context), this, true)


    fun setData(
        machineData: ParkingMachine,
        lastPosition: Location?,
        machineListener: MachineActionListener
    ) {
        // Only the exact type "info_box" selects the info-box title. Any other type, including
        // null, is treated as a payment machine; the icon below uses the same test so both stay in
        // step.
        val title = if ("info_box" == machineData.type) {
            context.getString(R.string.parking_machine_info_box_title)
        } else {
            context.getString(R.string.parking_machine_payment_machine_title)
        }

        val subtitle = formatDistance(lastPosition, machineData.lat, machineData.lon)

        val drawable = if ("info_box" == machineData.type) {
            ContextCompat.getDrawable(context, R.drawable.ic_map_info_box)
        } else {
            ContextCompat.getDrawable(context, R.drawable.ic_map_payment_machine)
        }

        binding.vehicleInfo.setData(
            title,
            subtitle,
            -1,
            ContextCompat.getColor(context, R.color.text_neutral_primary),
        )

        binding.vehicleInfo.setIcon(
            drawable,
            ContextCompat.getDrawable(context, R.drawable.background_rounded_corners_smaller),
            ContextCompat.getColor(context, R.color.interactive_accent_tertiary_normal),
            0
        )


        binding.vehicleInfo.setCloseVisibility(View.VISIBLE)

        binding.vehicleInfo.setOnCloseClickListener {
            machineListener.onCloseClicked()
        }

        // This sheet's route action goes through button6, so this button is hidden.
        binding.closeButton.visibility = View.GONE

        // The ticket action requires both the "tsk_v2" source and a non-blank code. If either is
        // missing, the row is hidden and no listener is set.
        if (machineData.primarySource == "tsk_v2" && !machineData.code.isNullOrBlank()) {
            binding.primaryButton.visibility = View.VISIBLE
            binding.primaryButton.setOnClickListener {
                machineListener.onTicketClicked(machineData)
            }
        } else {
            binding.primaryButton.visibility = View.GONE
        }


        binding.navigateButton.setOnClickListener { machineListener.onNavigateClicked(machineData) }

        // The sheet title is passed along so the description view can show the same heading.
        binding.secondaryButton.setOnClickListener { machineListener.onDescriptionClicked(machineData, title) }

        ParkingViewUtils.bindTariffs(
            context,
            binding.parkingInfo,
            machineData.tariff,
            machineData.priceTariffs,
            machineData.holidays
        )

        val operator = machineData.mobilityOperator
        // The divider, info button and operator card are shown or hidden together, depending only
        // on whether an operator is present.
        if (operator != null) {
            binding.divider.visibility = View.VISIBLE
            binding.tertiaryButton.visibility = View.VISIBLE
            binding.parkingStatus.root.visibility = View.VISIBLE

            binding.tertiaryButton.text = context.getString(R.string.map_btn_info_hint, operator.displayName)
            binding.tertiaryButton.setOnClickListener {
                machineListener.onMapInfoClicked(machineData)
            }

            // The logo loads asynchronously with no callback, so a failed load leaves the image
            // view as it was.
            Picasso.get().load(IptMapUtils.getOperatorLogoUrl(operator.operatorId))
                .into(binding.parkingStatus.logo, null)
            binding.parkingStatus.name.text = operator.displayName
            binding.parkingStatus.root.setOnClickListener { machineListener.onOperatorClicked(machineData) }
        } else {
            binding.divider.visibility = View.GONE
            binding.tertiaryButton.visibility = View.GONE
            binding.parkingStatus.root.visibility = View.GONE
        }

        binding.refreshButton.setOnClickListener { machineListener.onRefreshClicked(machineData) }

        binding.routeButton.setOnClickListener { machineListener.onRouteClicked(machineData) }
    }
}
