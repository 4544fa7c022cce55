/*
 * Connects the catalog detail layout to a Publication and a CatalogViewModel. Each setter stores
 * its value, sets a bit in mDirtyFlags and asks for a rebind. executeBindings later reads those
 * bits to choose which views to refresh. The publication's metadata supplies the title and
 * description text and the cover image's content description, while the view model's
 * showProgressBar observable controls the progress bar's visibility. A listener on that observable
 * reports back through onFieldChange, which sets its own bit, so toggling it refreshes only the
 * progress bar; after construction every access to mDirtyFlags happens under the instance lock.
 */
package com.selvara.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvara.reader.R;

import r2.ebc.lib.catalogs.CatalogViewModel;

public class FragmentCatalogDetailBindingImpl extends FragmentCatalogDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The download button has no bound expression, so mapBindings finds it by view id and puts
        // it in slot 5 of the bindings array.
        sViewsWithIds.put(R.id.catalogDetail_downloadButton, 5);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public FragmentCatalogDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view tree once and fills a six-slot array, one slot for each
        // view the private constructor reads, indices 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentCatalogDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields this binding may listen to, matching the single
        // local field id 0 used for showProgressBar.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[5]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags that mapBindings used to locate these views, which leaves the views'
        // tags free after binding.
        this.catalogDetailCoverImage.setTag(null);
        this.catalogDetailDescriptionText.setTag(null);
        this.catalogDetailProgressBar.setTag(null);
        this.catalogDetailTitleText.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass fills every bound view even before any
        // variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough, because 0x8 alone matches both refresh
                // masks, 0xa and 0xd, in executeBindings.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones starting value, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 3 and 4 are the ids the setters pass to notifyPropertyChanged; any other id returns
        // false so the caller can tell the variable does not belong to this layout.
        if (3 == variableId) {
            setPublication((org.readium.r2.shared.publication.Publication) variable);
        }
        else if (4 == variableId) {
            setViewModel((CatalogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPublication(@Nullable org.readium.r2.shared.publication.Publication Publication) {
        this.mPublication = Publication;
        synchronized(this) {
            // Bit 0x2 matches only mask 0xa, so a new publication refreshes the texts and the
            // content description but leaves the progress bar alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable CatalogViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 matches mask 0xd, so a new view model re-reads showProgressBar and moves the
            // listener to the new observable.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 is the slot that updateRegistration gives showProgressBar in
        // executeBindings; returning true asks the library to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowProgressBar((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowProgressBar(androidx.databinding.ObservableBoolean ViewModelShowProgressBar, int fieldId) {
        // Field id 0 means the observable changed as a whole, which is what an ObservableBoolean
        // reports when its value is set.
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
            // The snapshot and clear happen together under the lock, so a setter that runs during
            // this pass sets fresh bits for a later pass and its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        org.readium.r2.shared.publication.Publication publication = mPublication;
        int viewModelShowProgressBarViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean viewModelShowProgressBar = null;
        boolean booleanViewModelShowProgressBaperty = false;
        CatalogViewModel viewModel = mViewModel;
        java.lang.String titlePublicationMetadataString = null;
        java.lang.String contentDescriptionCatalogDetailCoverImageAndroidStringPublication_image_descriptionTitle = null;
        java.lang.String stringCatalogDetailDescriptionTexteqPublicationNullnullElsePublicationMetadataGetDescription = null;
        org.readium.r2.shared.publication.Metadata publicationMetadata = null;

        // 0xa is invalidate-all (0x8) or publication (0x2); after setPublication alone dirtyFlags
        // is 0x2, and 0x2 & 0xa is 2, so this block runs.
        if ((dirtyFlags & 0xaL) != 0) {



                // A null publication leaves metadata, title and description all null, and those
                // nulls are passed on to the text views.
                if (publication != null) {
                    // read publication.metadata
                    publicationMetadata = publication.getMetadata();
                }


                // The content description below is formatted with the title even when the title
                // stays null.
                if (publicationMetadata != null) {
                    // read publication.metadata.title
                    titlePublicationMetadataString = publicationMetadata.getTitle();
                    // read publication.metadata.description
                    stringCatalogDetailDescriptionTexteqPublicationNullnullElsePublicationMetadataGetDescription = publicationMetadata.getDescription();
                }
                // read the cover image content description built from the title
                contentDescriptionCatalogDetailCoverImageAndroidStringPublication_image_descriptionTitle = catalogDetailCoverImage.getResources().getString(R.string.publication_image_description, titlePublicationMetadataString);
        }
        // 0xd combines invalidate-all (0x8), viewModel (0x4) and the observable's change bit
        // (0x1); a toggle alone gives 0x1 & 0xd = 1, which reaches this block without touching the
        // publication views.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.showProgressBar
                    viewModelShowProgressBar = viewModel.getShowProgressBar();
                }
                // Runs even when the observable is null, so a listener left on an earlier view
                // model's observable is dropped and can no longer mark this binding dirty.
                updateRegistration(0, viewModelShowProgressBar);


                // With no view model or no observable, the flag stays false and the bar ends up
                // GONE.
                if (viewModelShowProgressBar != null) {
                    // read viewModel.showProgressBar.get()
                    booleanViewModelShowProgressBaperty = viewModelShowProgressBar.get();
                }
            if((dirtyFlags & 0xdL) != 0) {
                if(booleanViewModelShowProgressBaperty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read viewModel.showProgressBar.get() ? View.VISIBLE : View.GONE
                viewModelShowProgressBarViewVISIBLEViewGONE = ((booleanViewModelShowProgressBaperty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xaL) != 0) {

            if (getBuildSdkInt() >= 4) {
                this.catalogDetailCoverImage.setContentDescription(contentDescriptionCatalogDetailCoverImageAndroidStringPublication_image_descriptionTitle);
            }
            // TextViewBindingAdapter.setText skips the update when the new text equals the current
            // text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.catalogDetailDescriptionText, stringCatalogDetailDescriptionTexteqPublicationNullnullElsePublicationMetadataGetDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.catalogDetailTitleText, titlePublicationMetadataString);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // GONE also removes the bar from the layout, so it takes no space while hidden.
            this.catalogDetailProgressBar.setVisibility(viewModelShowProgressBarViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showProgressBar
        flag 1 (0x2L): publication
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidate all
        flag 4 (0x10L): viewModel.showProgressBar.get() is false
        flag 5 (0x20L): viewModel.showProgressBar.get() is true
    flag mapping end*/
}
