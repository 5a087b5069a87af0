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
        get() = binding.include70

    /**
     * Includes the scroll view height on top of the header, divider and medium padding. Heights
     * are 0 until the views are laid out.
     */
    override val headerHeight: Int
        get() = binding.include70.height + binding.headerDivider.height + binding.scrollView2.height + context.resources.getDimensionPixelOffset(R.dimen.padding_medium)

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

        binding.include70.setData(
            title = title,
            subtitle = subtitle,
            subtitleAsHtml = null,
            titleColor = ContextCompat.getColor(context, R.color.text_neutral_primary),
        )

        binding.include70.setIcon(
            drawable,
            ContextCompat.getDrawable(context, R.drawable.background_rounded_corners_smaller),
            ContextCompat.getColor(context, R.color.interactive_accent_tertiary_normal),
            0
        )


        binding.include70.setCloseVisibility(View.VISIBLE)

        binding.include70.setOnCloseClickListener {
            machineListener.onCloseClicked()
        }

        // This sheet's route action goes through button6, so this button is hidden.
        binding.imageButton8.visibility = View.GONE

        // The ticket action requires both the "tsk_v2" source and a non-blank code. If either is
        // missing, the row is hidden and no listener is set.
        if (machineData.primarySource == "tsk_v2" && !machineData.code.isNullOrBlank()) {
            binding.include67.visibility = View.VISIBLE
            binding.include67.setOnClickListener {
                machineListener.onTicketClicked(machineData)
            }
        } else {
            binding.include67.visibility = View.GONE
        }


        binding.include75.setOnClickListener { machineListener.onNavigateClicked(machineData) }

        // The sheet title is passed along so the description view can show the same heading.
        binding.include73.setOnClickListener { machineListener.onDescriptionClicked(machineData, title) }

        ParkingViewUtils.bindTariffs(
            context,
            binding.include77,
            machineData.tariff,
            machineData.priceTariffs,
            machineData.holidays
        )

        val operator = machineData.mobilityOperator
        // The divider, info button and operator card are shown or hidden together, depending only
        // on whether an operator is present.
        if (operator != null) {
            binding.divider.visibility = View.VISIBLE
            binding.imageButton10.visibility = View.VISIBLE
            binding.card2.root.visibility = View.VISIBLE

            binding.imageButton10.text = context.getString(R.string.map_btn_info_hint, operator.displayName)
            binding.imageButton10.setOnClickListener {
                machineListener.onMapInfoClicked(machineData)
            }

            // The logo loads asynchronously with no callback, so a failed load leaves the image
            // view as it was.
            Picasso.get().load(IptMapUtils.getOperatorLogoUrl(operator.operatorId))
                .into(binding.card2.imageView18, null)
            binding.card2.textView97.text = operator.displayName
            binding.card2.root.setOnClickListener { machineListener.onOperatorClicked(machineData) }
        } else {
            binding.divider.visibility = View.GONE
            binding.imageButton10.visibility = View.GONE
            binding.card2.root.visibility = View.GONE
        }

        binding.imageButton7.setOnClickListener { machineListener.onRefreshClicked(machineData) }

        binding.button6.setOnClickListener { machineListener.onRouteClicked(machineData) }
    }
}
