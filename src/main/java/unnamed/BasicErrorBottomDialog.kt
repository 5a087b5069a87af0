/*
 * Shows a bottom-sheet dialog filled from a BasicErrorBottomDialogParams stored in the fragment
 * arguments: an icon, three text lines and one button per entry in params.buttons. onCreateDialog
 * attaches a show listener, onCreateView inflates the binding, and onViewCreated fills it, so
 * binding must exist before onViewCreated runs. Each button passes its action to listener and then
 * dismisses, while tapping logoImage only dismisses.
 */
package unnamed

import android.app.Dialog
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import cz.pelvedex.praguepublictransport.models.BasicErrorBottomDialogParams

class BasicErrorBottomDialog(
) : BottomSheetDialogFragment() {
    /**
     * Set in onCreateView; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: StandItemBinding

    @JvmField
    var listener: ButtonClickListener? = null

    override fun getTheme(): Int {
        return StyleRes.BottomSheetDialogTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // SheetExpandedListener runs with this dialog once the dialog is shown.
        dialog.setOnShowListener(SheetExpandedListener(dialog))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = StandItemBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // API 33 and newer use the typed getParcelable, older versions the deprecated one.
        // requireArguments throws when no arguments were set, and a missing key gives null, which
        // skips all filling below.
        val basicErrorBottomDialogParams: BasicErrorBottomDialogParams? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requireArguments().getParcelable(
                    "cz.pelvedex.praguepublictransport.BUNDLE_PARAMS",
                    BasicErrorBottomDialogParams::class.java
                )
            } else {
                @Suppress("UNCHECKED_CAST", "DEPRECATION")
                requireArguments().getParcelable<BasicErrorBottomDialogParams>("cz.pelvedex.praguepublictransport.BUNDLE_PARAMS")
            }
        // Read once and applied as the bottom margin of every generated button.
        val margin = requireContext().resources.getDimensionPixelSize(DimenResources.padding_big)
        basicErrorBottomDialogParams?.let { params ->
            @Suppress("DEPRECATION")
            if (params.drawableResId == 0) {
                binding.favoriteImage.setImageResource(DrawableResources2.ic_warning_exceptions)
                ViewCompat.setBackgroundTintList(
                    binding.favoriteImage,
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(),
                            ColorRes.background_alpha_feedback_error
                        )
                    )
                )
            }
            binding.priceText.text = requireContext().getString(params.priceRes)
            binding.subtitleText.text = requireContext().getString(params.subtitleRes)
            binding.titleText.text = requireContext().getString(params.titleRes)
            // Clears the container so it holds only the buttons built from params.
            binding.container.removeAllViews()
            params.buttons.forEach { item ->
                val wrapper = ContextThemeWrapper(requireContext(), item.backgroundRes)
                val button =
                    MaterialButton(wrapper, null, item.backgroundRes)
                val typedValue = TypedValue()
                val theme = wrapper.theme
                val foundBackground =
                    theme.resolveAttribute(android.R.attr.background, typedValue, true)
                // If the wrapped theme resolves android:background, the tint is cleared so that
                // drawable shows its own colors.
                if (foundBackground) {
                    button.backgroundTintList = null
                    button.setBackgroundResource(typedValue.resourceId)
                }
                button.text = requireContext().getString(item.contentRes)
                button.setOnClickListener {
                    // The listener gets item.action before dismiss runs.
                    listener?.onChoice(item.action)
                    dismiss()
                }
                binding.container.addView(button)
                // The cast needs container to be a LinearLayout; otherwise it throws
                // ClassCastException.
                val buttonLayoutParams: LinearLayout.LayoutParams = button
                    .layoutParams as LinearLayout.LayoutParams
                buttonLayoutParams.bottomMargin = margin
                button.layoutParams = buttonLayoutParams
            }
        }

        binding.logoImage.setOnClickListener {
            dismiss()
        }
    }

    interface ButtonClickListener {
        fun onChoice(buttonId: Int)
    }
}
