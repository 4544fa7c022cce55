/*
 * Implements the bookshelf card binding. setBook records the new book and raises a dirty flag, and
 * the library later calls executeBindings, which reads the book's title and id and pushes them
 * into the title text and the cover image. The dirty-flag field is shared between those calls and
 * guarded by synchronizing on the binding. The comment at the end of the class maps its bits.
 */
package com.selvara.reader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import r2.ebc.lib.bookopen.BookshelfFragmentKt;
import r2.ebc.lib.domain.model.Book;

public class ItemRecycleBookBindingImpl extends ItemRecycleBookBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemRecycleBookBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Passing 3 asks mapBindings for three view slots. With no ids table, the card, cover and
        // title are found by their layout tags and land in bindings[0] to bindings[2].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemRecycleBookBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CardView) bindings[0]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.bookshelfCardView.setTag(null);
        this.bookshelfCoverImage.setTag(null);
        this.bookshelfTitleText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills the views even if setBook is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted, and its value must be a Book. Any other id returns false
        // and stores nothing.
        if (1 == variableId) {
            setBook((Book) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBook(@Nullable Book Book) {
        this.mBook = Book;
        synchronized(this) {
            // Example: right after construction the flags are 0x2. Setting a book makes them 0x3,
            // and the next executeBindings clears them to 0 and rebinds.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared in one synchronized step. A setBook that arrives during
            // the bind therefore sets a new bit rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String bookTitle = null;
        Long BookId = null;
        Book book = mBook;

        if ((dirtyFlags & 0x3L) != 0) {
                if (book != null) {
                    // read book.title
                    bookTitle = book.getTitle();
                    // read book.id
                    BookId = book.getId();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BookshelfFragmentKt.loadImage(this.bookshelfCoverImage, BookId);
            TextViewBindingAdapter.setText(this.bookshelfTitleText, bookTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): book
        flag 1 (0x2L): null
    flag mapping end*/
}
