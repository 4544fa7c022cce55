/*
 * Binds the same way as FragmentBookshelfBindingImpl: the bookshelf progress bar is shown or
 * hidden from the view model's showProgressBar observable. setViewModel and the observable's
 * callbacks mark bits in mDirtyFlags and request a rebind. executeBindings swaps the bits out
 * under the lock before reading the model, re-registering the observable and applying VISIBLE or
 * GONE.
 */
package com.selvara.reader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import r2.ebc.lib.bookopen.BookshelfViewModel;

public class FragmentBookshelfBindingLargeImpl extends FragmentBookshelfBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final CoordinatorLayout mboundView0;
    /**
     * The initial -1 marks everything pending until the constructor's invalidateAll replaces it
     * with 0x4. It is always read and written while holding this instance's lock.
     */
    private long mDirtyFlags = -1L;
    
    public FragmentBookshelfBindingLargeImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 2 covers the root CoordinatorLayout at bindings[0] and the progress bar at
        // bindings[1].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentBookshelfBindingLargeImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ProgressBar) bindings[1]
            );
        this.bookshelfProgressBar.setTag(null);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first bind, so the bar's visibility is set even if no view model is ever
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags mean executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the binding id of the viewModel variable
        if (4 == variableId) {
            setViewModel((BookshelfViewModel) variable);
        }
        else {
            // Any other variable id is ignored and reported back as not set.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable BookshelfViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Marking 0x2 and requesting a rebind means a null model also takes effect.
            // executeBindings then treats the observable as absent and hides the bar.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onProgressBarVisibilityChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onProgressBarVisibilityChanged(ObservableBoolean ProgressBarVisibility, int fieldId) {
        // 0 means all properties of the observable changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a change flagged while bindings run is
            // kept for the next pass rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean viewModelProgressBarVisibility = null;
        final BookshelfViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                viewModelProgressBarVisibility = viewModel.getShowProgressBar();
            }
            updateRegistration(0, viewModelProgressBarVisibility);
            boolean showProgressBar = viewModelProgressBarVisibility != null ? viewModelProgressBarVisibility.get() : false;
            if ((dirtyFlags & 0x7L) != 0) {
                // Example: when the model's observable holds true, showProgressBar is true, so
                // 0x10 is added and the bar becomes VISIBLE.
                dirtyFlags |= showProgressBar ? 0x10L : 0x8L;
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.bookshelfProgressBar.setVisibility((dirtyFlags & 0x10L) != 0 ? View.VISIBLE : View.GONE);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.showProgressBar
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): showProgressBar is false
        flag 4 (0x10L): showProgressBar is true
    flag mapping end*/
}
