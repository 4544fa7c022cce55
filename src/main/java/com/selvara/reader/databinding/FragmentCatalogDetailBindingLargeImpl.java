/*
 * Performs the same binding work as FragmentCatalogDetailBindingImpl for the catalog detail views.
 * Setting a Publication or a CatalogViewModel records a dirty bit and requests a rebind.
 * executeBindings then copies title and description from the publication's metadata into the text
 * views and formats the cover image's content description from the title. The showProgressBar
 * observable on the view model shows or hides the progress bar, and its listener routes changes
 * through onFieldChange so that only the bar refreshes. The dirty bits are a long that is read and
 * written under the instance lock.
 */
package com.selvara.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvara.reader.R;

import r2.ebc.lib.catalogs.CatalogViewModel;

public class FragmentCatalogDetailBindingLargeImpl extends FragmentCatalogDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The download button has no expression, so it is located by its id into slot 5 and only
        // handed to the superclass, never updated here.
        sViewsWithIds.put(R.id.catalogDetail_downloadButton, 5);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public FragmentCatalogDetailBindingLargeImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots are requested because the private constructor reads bindings indices 0 through
        // 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentCatalogDetailBindingLargeImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 1 covers the one observable field, id 0, that this binding registers for
        // showProgressBar.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[5]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // These tags only served mapBindings in finding the views and are reset once the views are
        // held in fields.
        this.catalogDetailCoverImage.setTag(null);
        this.catalogDetailDescriptionText.setTag(null);
        this.catalogDetailProgressBar.setTag(null);
        this.catalogDetailTitleText.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Ensures the first executeBindings fills every bound view, whether or not any variable
        // has been supplied yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The lone 0x8 bit is enough because both refresh masks, 0xa and 0xd, contain it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true while any bit is set, which includes the field's initial all-ones
            // value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than 3 or 4 leaves variableSet false and stores nothing.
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
            // Only the publication mask 0xa contains 0x2, so the progress bar block is skipped for
            // this change.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable CatalogViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Setting a new view model, even null, reaches the 0xd block and re-registers the
            // listener on whatever showProgressBar it now holds.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, so every other local field id returns false
        // and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowProgressBar((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowProgressBar(androidx.databinding.ObservableBoolean ViewModelShowProgressBar, int fieldId) {
        // Only a whole-object change, field id 0, sets bit 0x1; other field ids return false.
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
            // Taking the bits and zeroing them in one locked step means changes made while views
            // are updated start a new pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        org.readium.r2.shared.publication.Publication publication = mPublication;
        int viewModelShowProgressBarViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean viewModelShowProgressBar = null;
        boolean booleanViewModelShowProgressBaperty = false;
        CatalogViewModel viewModel = mViewModel;
        java.lang.String contentDescriptionCatalogDetailCoverImageAndroidStringPublication_image_descriptionTitle = null;
        org.readium.r2.shared.publication.Metadata publicationMetadata = null;
        java.lang.String stringCatalogDetailDescriptionTexteqPublicationNullnullElsePublicationMetadataGetDescription = null;
        java.lang.String titlePublicationMetadataString = null;

        // Example: after invalidateAll the bits are 0x8, and 0x8 & 0xa is 8, so the texts and the
        // content description are filled on the first pass.
        if ((dirtyFlags & 0xaL) != 0) {



                // The metadata stays null when there is no publication, and the title and
                // description then stay null too.
                if (publication != null) {
                    // read publication.metadata
                    publicationMetadata = publication.getMetadata();
                }


                // Title and description are read only when metadata exists; the content
                // description below is formatted in either case.
                if (publicationMetadata != null) {
                    // read publication.metadata.title
                    titlePublicationMetadataString = publicationMetadata.getTitle();
                    // read publication.metadata.description
                    stringCatalogDetailDescriptionTexteqPublicationNullnullElsePublicationMetadataGetDescription = publicationMetadata.getDescription();
                }
                // read the cover image content description built from the title
                contentDescriptionCatalogDetailCoverImageAndroidStringPublication_image_descriptionTitle = catalogDetailCoverImage.getResources().getString(R.string.publication_image_description, titlePublicationMetadataString);
        }
        // Example: a showProgressBar toggle sets 0x1, and 0x1 & 0xd is 1, so only this block and
        // the visibility update run.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.showProgressBar
                    viewModelShowProgressBar = viewModel.getShowProgressBar();
                }
                // Passing null here unregisters the listener on the previous observable, so an old
                // view model no longer triggers rebinds.
                updateRegistration(0, viewModelShowProgressBar);


                // A missing observable keeps the value false, so the bar is hidden.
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
            // TextViewBindingAdapter.setText leaves the view untouched when the text is unchanged,
            // avoiding needless relayout.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.catalogDetailDescriptionText, stringCatalogDetailDescriptionTexteqPublicationNullnullElsePublicationMetadataGetDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.catalogDetailTitleText, titlePublicationMetadataString);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // true maps to VISIBLE and false to GONE, so a hidden bar also frees its layout space.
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
