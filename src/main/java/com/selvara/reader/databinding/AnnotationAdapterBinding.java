package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;

/**
 * A View Binding class for the layout file <code>annotation_adapter.xml</code>.
 * View Binding allows you to directly access the views within the layout without using 
 * <code>findViewById()</code> calls.
 */
public final class AnnotationAdapterBinding implements ViewBinding {

    /**
     * Root view of the layout, which is a <code>RelativeLayout</code>.
     */
    @NonNull
    private final RelativeLayout root;

    /**
     * The <code>TextView</code> used to display the chapter in the annotation.
     */
    @NonNull
    public final TextView annotationChapter;

    /**
     * The <code>ImageView</code> used to display the annotation menu.
     */
    @NonNull
    public final ImageView annotationMenu;

    /**
     * The <code>TextView</code> used to display the text of the annotation.
     */
    @NonNull
    public final TextView annotationText;

    /**
     * The top <code>RelativeLayout</code> of the annotation.
     */
    @NonNull
    public final RelativeLayout annotationTop;

    /**
     * The <code>View</code> representing the type of the annotation.
     */
    @NonNull
    public final View annotationType;

    /**
     * The <code>RelativeLayout</code> representing an item row in the annotation.
     */
    @NonNull
    public final RelativeLayout itemRow;

    /**
     * Private constructor to initialize the binding with the root view and its child views.
     * 
     * @param root The root <code>RelativeLayout</code> of the layout.
     * @param annotationChapter The <code>TextView</code> displaying the chapter of the annotation.
     * @param annotationMenu The <code>ImageView</code> for the menu associated with the annotation.
     * @param annotationText The <code>TextView</code> displaying the annotation text.
     * @param annotationTop The top <code>RelativeLayout</code> of the annotation.
     * @param annotationType The <code>View</code> representing the type of the annotation.
     * @param itemRow The <code>RelativeLayout</code> representing an item row in the annotation.
     */
    private AnnotationAdapterBinding(@NonNull RelativeLayout root, @NonNull TextView annotationChapter,
                                     @NonNull ImageView annotationMenu, @NonNull TextView annotationText,
                                     @NonNull RelativeLayout annotationTop, @NonNull View annotationType,
                                     @NonNull RelativeLayout itemRow) {
        this.root = root;
        this.annotationChapter = annotationChapter;
        this.annotationMenu = annotationMenu;
        this.annotationText = annotationText;
        this.annotationTop = annotationTop;
        this.annotationType = annotationType;
        this.itemRow = itemRow;
    }

    /**
     * Inflates the layout and returns the binding object.
     * 
     * @param inflater The <code>LayoutInflater</code> used to inflate the layout.
     * @return The <code>AnnotationAdapterBinding</code> object.
     */
    @NonNull
    public static AnnotationAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and returns the binding object.
     * 
     * @param inflater The <code>LayoutInflater</code> used to inflate the layout.
     * @param parent The parent view where the layout will be added.
     * @param attachToParent Whether or not to attach the inflated view to the parent.
     * @return The <code>AnnotationAdapterBinding</code> object.
     */
    @NonNull
    public static AnnotationAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // The layout is always inflated detached. The parent, if any, is used only to build layout
        // parameters.
        View root = inflater.inflate(R.layout.annotation_adapter, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views in the given <code>rootView</code> to the binding object.
     * 
     * @param rootView The root view of the layout.
     * @return The <code>AnnotationAdapterBinding</code> object with bound views.
     */
    @NonNull
    public static AnnotationAdapterBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so that a missing view can be reported by name.
        int id;
        // A break leaves the block with id set to the first missing view, and the remaining
        // lookups are skipped. The lookup order therefore decides which ID is reported when
        // several are absent.
        missingId: {
            id = R.id.annotation_chapter;
            TextView annotationChapter = ViewBindings.findChildViewById(rootView, id);
            if (annotationChapter == null) {
                break missingId;
            }

            id = R.id.annotation_menu;
            ImageView annotationMenu = ViewBindings.findChildViewById(rootView, id);
            if (annotationMenu == null) {
                break missingId;
            }

            id = R.id.annotation_text;
            TextView annotationText = ViewBindings.findChildViewById(rootView, id);
            if (annotationText == null) {
                break missingId;
            }

            id = R.id.annotation_top;
            RelativeLayout annotationTop = ViewBindings.findChildViewById(rootView, id);
            if (annotationTop == null) {
                break missingId;
            }

            id = R.id.annotation_type;
            // Declared as plain View, so any view type under annotation_type is accepted and this
            // lookup cannot fail with a ClassCastException.
            View annotationType = ViewBindings.findChildViewById(rootView, id);
            if (annotationType == null) {
                break missingId;
            }

            id = R.id.itemRow;
            // itemRow is found by a child lookup, which never matches the root itself, so it is
            // always a descendant distinct from root.
            RelativeLayout itemRow = ViewBindings.findChildViewById(rootView, id);
            if (itemRow == null) {
                break missingId;
            }

            // Throws ClassCastException unless the root is a RelativeLayout.
            return new AnnotationAdapterBinding((RelativeLayout) rootView, annotationChapter, annotationMenu,
                    annotationText, annotationTop, annotationType, itemRow);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the root view of this layout.
     * 
     * @return The root view (<code>RelativeLayout</code>).
     */
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
