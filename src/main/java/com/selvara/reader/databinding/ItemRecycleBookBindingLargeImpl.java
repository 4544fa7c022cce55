/*
 * Binds a Book to the bookshelf card views with the same flags and logic as the other card
 * binding. setBook sets bit 0x1 and schedules a rebind, and invalidateAll sets bit 0x2.
 * executeBindings snapshots and clears the flags under the binding's lock. When either bit was
 * set, it writes the title and loads the cover by book id.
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

public class ItemRecycleBookBindingLargeImpl extends ItemRecycleBookBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemRecycleBookBindingLargeImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemRecycleBookBindingLargeImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CardView) bindings[0]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        // Once the views have been found, their tags are reset to null, and setRootTag then
        // records this binding on the root view.
        this.bookshelfCardView.setTag(null);
        this.bookshelfCoverImage.setTag(null);
        this.bookshelfTitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing leaves only the invalidate-all bit, which
                // executeBindings treats the same as the book bit.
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
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 1, then asks for a rebind. The views change only when
        // executeBindings runs.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String bookTitle = null;
        Long BookId = null;
        Book book = mBook;

        // With a null book, title and id stay null and are still passed to loadImage and setText,
        // so both views are updated with null values.
        if ((dirtyFlags & 0x3L) != 0) {
                if (book != null) {
                    // read book.title
                    bookTitle = book.getTitle();
                    // read book.id
                    BookId = book.getId();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: the flags are 0x2 after construction, and setBook makes them 0x3. 0x3 & 0x3
            // is non-zero, so both views are written and the flags end at 0.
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
