package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;

/**
 * A view binding class for the layout {@code add_catalog_dialog.xml}. 
 * The binding provides a type-safe way to access the views within the root layout 
 * and simplifies view lookups by providing public fields for the views' IDs.
 */
public final class AddCatalogDialogBinding implements ViewBinding {

    /**
     * The root is kept private and reached only through getRoot. The child views are public final
     * fields that are set once and never change after construction.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final EditText catalogTitle;

    @NonNull
    public final EditText catalogUrl;

    /**
     * Private constructor to initialize the binding with the root layout and its child views.
     * 
     * @param root The root layout ({@link LinearLayout}) as defined in the XML.
     * @param catalogTitle The text field for the catalog title input.
     * @param catalogUrl The text field for the catalog URL input.
     */
    private AddCatalogDialogBinding(
            @NonNull LinearLayout root,
            @NonNull EditText catalogTitle,
            @NonNull EditText catalogUrl
    ) {
        this.root = root;
        this.catalogTitle = catalogTitle;
        this.catalogUrl = catalogUrl;
    }

    /**
     * Returns the root layout of the inflated layout.
     * 
     * @return The root {@link LinearLayout}.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates the {@link AddCatalogDialogBinding} from a layout inflater.
     * 
     * @param inflater The {@link LayoutInflater} used to inflate the layout.
     * @return A new instance of {@code AddCatalogDialogBinding}.
     */
    @NonNull
    public static AddCatalogDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the {@link AddCatalogDialogBinding} from a layout inflater, optionally attaching the layout
     * to a parent view group.
     * 
     * @param inflater The {@link LayoutInflater} used to inflate the layout.
     * @param parent The parent view group (can be {@code null}).
     * @param attachToParent {@code true} to attach the inflated layout to the parent view group, 
     *                       {@code false} otherwise.
     * @return A new instance of {@code AddCatalogDialogBinding}.
     */
    @NonNull
    public static AddCatalogDialogBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The layout is always inflated detached. Passing parent still lets the inflater build
        // layout parameters from it, and attaching is done separately below.
        View root = inflater.inflate(R.layout.add_catalog_dialog, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the root view to the {@link AddCatalogDialogBinding}, returning a new instance of the binding class.
     * 
     * @param rootView The root {@link View} for the binding.
     * @return A new instance of {@code AddCatalogDialogBinding}.
     */
    @NonNull
    public static AddCatalogDialogBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so that a missing view can be reported by name.
        int id;
        // A break from this block skips the return and falls through to the throw, with id still
        // holding the first ID that was not found. Later lookups are not attempted.
        missingId: {
            id = R.id.catalogTitle;
            EditText catalogTitle = ViewBindings.findChildViewById(rootView, id);
            if (catalogTitle == null) {
                break missingId;
            }

            id = R.id.catalogUrl;
            EditText catalogUrl = ViewBindings.findChildViewById(rootView, id);
            if (catalogUrl == null) {
                break missingId;
            }

            // Throws ClassCastException if the given root is not a LinearLayout.
            return new AddCatalogDialogBinding((LinearLayout) rootView, catalogTitle, catalogUrl);
        }
        // getResourceName gives the full "package:type/entry" name, so the message identifies the
        // exact layout ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
