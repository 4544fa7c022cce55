/*
 * Ties the views of the book_list_adapter layout to typed fields so callers can reach each row
 * widget directly. A caller either inflates the layout through one of the two inflate methods,
 * both of which end in bind, or hands an already inflated root to bind. bind looks up twelve child
 * views by ID in a fixed order and throws at the first one it cannot find. Otherwise it builds one
 * binding whose final fields hold the root and every child.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;

public final class BookListAdapterBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final TextView bookAuthor;

    @NonNull
    public final ImageView bookImage;

    /**
     * Not looked up by ID: bind fills this with the root view itself, so it is the same object
     * that getRoot returns.
     */
    @NonNull
    public final RelativeLayout bookListLayout;

    @NonNull
    public final TextView booktitle;

    @NonNull
    public final ImageButton deleteBook;

    @NonNull
    public final ImageButton downloadBook;

    @NonNull
    public final ProgressBar downloadProgess;

    @NonNull
    public final RelativeLayout imageBox;

    @NonNull
    public final RelativeLayout imageLayout;

    @NonNull
    public final RelativeLayout itemGroup;

    @NonNull
    public final RelativeLayout titleLayout;

    @NonNull
    public final ImageButton updateVersonBook;

    @NonNull
    public final ProgressBar waitingImage;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so no argument reaching it
     * is null.
     */
    private BookListAdapterBinding(
            @NonNull RelativeLayout root,
            @NonNull TextView bookAuthor,
            @NonNull ImageView bookImage,
            @NonNull RelativeLayout bookListLayout,
            @NonNull TextView booktitle,
            @NonNull ImageButton deleteBook,
            @NonNull ImageButton downloadBook,
            @NonNull ProgressBar downloadProgess,
            @NonNull RelativeLayout imageBox,
            @NonNull RelativeLayout imageLayout,
            @NonNull RelativeLayout itemGroup,
            @NonNull RelativeLayout titleLayout,
            @NonNull ImageButton updateVersonBook,
            @NonNull ProgressBar waitingImage
    ) {
        this.root = root;
        this.bookAuthor = bookAuthor;
        this.bookImage = bookImage;
        this.bookListLayout = bookListLayout;
        this.booktitle = booktitle;
        this.deleteBook = deleteBook;
        this.downloadBook = downloadBook;
        this.downloadProgess = downloadProgess;
        this.imageBox = imageBox;
        this.imageLayout = imageLayout;
        this.itemGroup = itemGroup;
        this.titleLayout = titleLayout;
        this.updateVersonBook = updateVersonBook;
        this.waitingImage = waitingImage;
    }

    /**
     * Returns the same RelativeLayout that is also held in bookListLayout.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and stays
     * detached.
     */
    @NonNull
    public static BookListAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookListAdapterBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The inflater is always told not to attach. The parent is still passed so the root's
        // layout parameters are built for it, and attaching is done by hand below only when asked.
        View root = inflater.inflate(R.layout.book_list_adapter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Reads only children of rootView and keeps no state between calls, so it works on any view
     * inflated from this layout, including a reused row.
     */
    @NonNull
    public static BookListAdapterBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so that a missing view can be reported by name.
        int id;
        // The labeled block acts as a single exit. Every failed lookup breaks out with id still
        // holding the ID that failed, and only a full set of views reaches the return inside. For
        // example, if bookAuthor and bookImage are found but booktitle is not, id equals
        // R.id.booktitle at the break, and the later IDs are never searched.
        missingId: {
            id = R.id.bookAuthor;
            TextView bookAuthor = ViewBindings.findChildViewById(rootView, id);
            if (bookAuthor == null) {
                break missingId;
            }

            id = R.id.bookImage;
            ImageView bookImage = ViewBindings.findChildViewById(rootView, id);
            if (bookImage == null) {
                break missingId;
            }

            // The root is cast directly to RelativeLayout rather than searched for by ID. A root
            // of another type throws ClassCastException here, before the remaining lookups run.
            RelativeLayout bookListLayout = (RelativeLayout) rootView;

            id = R.id.booktitle;
            TextView booktitle = ViewBindings.findChildViewById(rootView, id);
            if (booktitle == null) {
                break missingId;
            }

            id = R.id.delete_book;
            ImageButton deleteBook = ViewBindings.findChildViewById(rootView, id);
            if (deleteBook == null) {
                break missingId;
            }

            id = R.id.download_book;
            ImageButton downloadBook = ViewBindings.findChildViewById(rootView, id);
            if (downloadBook == null) {
                break missingId;
            }

            id = R.id.downloadProgess;
            ProgressBar downloadProgess = ViewBindings.findChildViewById(rootView, id);
            if (downloadProgess == null) {
                break missingId;
            }

            id = R.id.image_box;
            RelativeLayout imageBox = ViewBindings.findChildViewById(rootView, id);
            if (imageBox == null) {
                break missingId;
            }

            id = R.id.image_layout;
            RelativeLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
            if (imageLayout == null) {
                break missingId;
            }

            id = R.id.item_group;
            RelativeLayout itemGroup = ViewBindings.findChildViewById(rootView, id);
            if (itemGroup == null) {
                break missingId;
            }

            id = R.id.title_layout;
            RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            id = R.id.updateVerson_book;
            ImageButton updateVersonBook = ViewBindings.findChildViewById(rootView, id);
            if (updateVersonBook == null) {
                break missingId;
            }

            id = R.id.waitingImage;
            ProgressBar waitingImage = ViewBindings.findChildViewById(rootView, id);
            if (waitingImage == null) {
                break missingId;
            }

            // rootView goes in twice, once as root and once as bookListLayout, matching the cast
            // above.
            return new BookListAdapterBinding(
                    (RelativeLayout) rootView,
                    bookAuthor,
                    bookImage,
                    bookListLayout,
                    booktitle,
                    deleteBook,
                    downloadBook,
                    downloadProgess,
                    imageBox,
                    imageLayout,
                    itemGroup,
                    titleLayout,
                    updateVersonBook,
                    waitingImage
            );
        }
        // getResourceName turns the numeric ID left in id into its resource name, so the exception
        // message names the missing view instead of showing a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
