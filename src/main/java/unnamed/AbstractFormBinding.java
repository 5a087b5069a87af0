/*
 * Holds typed references to a form layout's submit button and nine text inputs. A subclass
 * supplies them once through the constructor, and the fields are final, so they cannot be
 * reassigned. The constructor passes the binding component and root view to the parent, with 0 as
 * the third argument.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractFormBinding extends AbstractViewBinding {
    public final Button submitButton;
    public final AppCompatEditText firstInput;
    public final AppCompatEditText secondInput;
    public final AppCompatEditText thirdInput;
    public final AppCompatEditText fourthInput;
    public final AppCompatEditText fifthInput;
    public final AppCompatEditText sixthInput;
    public final AppCompatEditText seventhInput;
    public final AppCompatEditText eighthInput;
    public final AppCompatEditText ninthInput;

    /**
     * Each parameter is stored in the field with the same position, so callers must pass the
     * inputs in field order. Swapping two arguments silently swaps which view each field names.
     */
    public AbstractFormBinding(DataBindingComponent dataBindingComponent, View view, Button button, AppCompatEditText firstInput, AppCompatEditText secondInput, AppCompatEditText thirdInput, AppCompatEditText fourthInput, AppCompatEditText fifthInput, AppCompatEditText sixthInput, AppCompatEditText seventhInput, AppCompatEditText eighthInput, AppCompatEditText ninthInput) {
        super(dataBindingComponent, view, 0);
        this.submitButton = button;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.fourthInput = fourthInput;
        this.fifthInput = fifthInput;
        this.sixthInput = sixthInput;
        this.seventhInput = seventhInput;
        this.eighthInput = eighthInput;
        this.ninthInput = ninthInput;
    }
}
