/*
 * Abstract base binding for an onboarding layout that exposes its title, description and image
 * views as final fields, set once from the constructor.
 */
package app.action.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class OnboardingBinding extends ViewDataBinding {

    public final TextView descriptionText;
    public final ImageView imageView;
    public final TextView titleText;

    /**
     * The local field count goes straight to the parent, and the views arrive in description,
     * image, title order.
     */
    public OnboardingBinding(Object bindingComponent, View root, int localFieldCount, TextView descriptionText, ImageView imageView, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.descriptionText = descriptionText;
        this.imageView = imageView;
        this.titleText = titleText;
    }
}
