package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Tells what ordering an on-demand trip does before the order is sent. "Don't show again" stores
 * pid_halo_info_show as false; the order button closes the sheet and hands on to the listener.
 */
class PidHaloInfoBottomDialogFragment : BottomSheetDialogFragment() {
    lateinit var binding: PidHaloInfoBinding

    var listener: Listener? = null

    interface Listener {
        fun onOrder()
    }

    override fun getTheme(): Int {
        return StyleRes.BottomSheetDialogTheme
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, LayoutRes.dialog_pid_halo_info, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.dontShowAgain.setOnCheckedChangeListener(ChipCheckedListener(1, AppPreferences.instance))
        binding.orderButton.setOnClickListener {
            dismissAllowingStateLoss()
            listener?.onOrder()
        }
    }
}
