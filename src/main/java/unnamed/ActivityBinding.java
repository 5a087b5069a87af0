/*
 * Holds twelve view references for one layout as public final fields: two Button, two
 * AppCompatEditText, four LinearLayout and four TextView. Because the class is abstract, a
 * subclass calls the constructor with every view already resolved. The constructor passes the data
 * binding component and root view on to AbstractViewBinding.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityBinding extends AbstractViewBinding {
    /**
     * Every field is final and is set only in the constructor, so each reference stays fixed for
     * the life of the binding. A view passed as null stays null, and callers must check for that.
     */
    public final Button confirmButton;
    public final Button cancelButton;
    public final AppCompatEditText nameInput;
    public final AppCompatEditText codeInput;
    public final LinearLayout firstContainer;
    public final LinearLayout secondContainer;
    public final LinearLayout thirdContainer;
    public final LinearLayout fourthContainer;
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final TextView thirdLabel;
    public final TextView fourthLabel;

    // Constructor to initialize views
    public ActivityBinding(final DataBindingComponent component,
                           final View root,
                           Button confirmButton,
                           Button cancelButton,
                           AppCompatEditText nameInput,
                           AppCompatEditText codeInput,
                           LinearLayout firstContainer,
                           LinearLayout secondContainer,
                           LinearLayout thirdContainer,
                           LinearLayout fourthContainer,
                           TextView firstLabel,
                           TextView secondLabel,
                           TextView thirdLabel,
                           TextView fourthLabel) {
        // Java requires this base call to come first, so all view fields are still null while
        // AbstractViewBinding's constructor runs. Any code it calls at that point can't rely on
        // them.
        super(component, root, 0);
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.nameInput = nameInput;
        this.codeInput = codeInput;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.thirdContainer = thirdContainer;
        this.fourthContainer = fourthContainer;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
    }
}
