/*
 * Maps a data-binding layout id and the inflated root view's tag to the binding class for that
 * layout, picking the default or large-screen variant from the tag's prefix. getDataBinder checks
 * the layout id first, then compares the tag against that layout's expected strings. getLayoutId
 * goes the other way, from a tag to a layout id, and convertBrIdToString turns a variable id into
 * its name. The lookups share only constants and no mutable state, so they can be called in any
 * order.
 */
package androidx.databinding;

import android.view.View;

import com.selvara.reader.R;
import com.selvara.reader.databinding.FragmentBookshelfBindingImpl;
import com.selvara.reader.databinding.FragmentBookshelfBindingLargeImpl;
import com.selvara.reader.databinding.FragmentCatalogDetailBindingImpl;
import com.selvara.reader.databinding.FragmentCatalogDetailBindingLargeImpl;
import com.selvara.reader.databinding.ItemRecycleBookBindingImpl;
import com.selvara.reader.databinding.ItemRecycleBookBindingLargeImpl;
import com.selvara.reader.databinding.ItemRecycleCatalogBindingImpl;

/**
 * The mapper that DataBindingUtil loads by this name (the data-binding compiler would generate it):
 * it picks the binding class of each data-binding layout from the root view's tag
 * "layout/&lt;name&gt;_0" or "layout-large/&lt;name&gt;_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /** Variable names by BR id; com.selvara.reader.BR holds the same ids. */
    private static final String[] BR_NAMES = {"_all", "book", null, "publication", "viewModel"};

    public DataBinderMapperImpl() {
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        // The null check comes before any layout match, so a view without a tag throws even when
        // the layout id is one this mapper does not handle.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Example: fragment_bookshelf with tag "layout-large/fragment_bookshelf_0" yields
        // FragmentBookshelfBindingLargeImpl, while any other tag for this layout reaches the
        // exception below.
        if (layoutId == R.layout.fragment_bookshelf) {
            if ("layout/fragment_bookshelf_0".equals(tag)) {
                return new FragmentBookshelfBindingImpl(component, view);
            }
            if ("layout-large/fragment_bookshelf_0".equals(tag)) {
                return new FragmentBookshelfBindingLargeImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_bookshelf is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.fragment_catalog_detail) {
            if ("layout/fragment_catalog_detail_0".equals(tag)) {
                return new FragmentCatalogDetailBindingImpl(component, view);
            }
            if ("layout-large/fragment_catalog_detail_0".equals(tag)) {
                return new FragmentCatalogDetailBindingLargeImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_catalog_detail is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.item_recycle_book) {
            if ("layout/item_recycle_book_0".equals(tag)) {
                return new ItemRecycleBookBindingImpl(component, view);
            }
            if ("layout-large/item_recycle_book_0".equals(tag)) {
                return new ItemRecycleBookBindingLargeImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_recycle_book is invalid. Received: " + tag);
        }
        // This layout accepts only the default tag, so "layout-large/item_recycle_catalog_0" ends
        // in the exception here.
        if (layoutId == R.layout.item_recycle_catalog) {
            if ("layout/item_recycle_catalog_0".equals(tag)) {
                return new ItemRecycleCatalogBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_recycle_catalog is invalid. Received: " + tag);
        }
        // A layout id outside the four handled above returns null rather than throwing.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No data-binding layout has a <merge> root.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null or unknown tag gives 0, which callers read as no match.
        if (tag == null) {
            return 0;
        }
        // Both tag variants resolve to the same id, so
        // getLayoutId("layout-large/item_recycle_book_0") returns R.layout.item_recycle_book.
        switch (tag) {
            case "layout/fragment_bookshelf_0":
            case "layout-large/fragment_bookshelf_0":
                return R.layout.fragment_bookshelf;
            case "layout/fragment_catalog_detail_0":
            case "layout-large/fragment_catalog_detail_0":
                return R.layout.fragment_catalog_detail;
            case "layout/item_recycle_book_0":
            case "layout-large/item_recycle_book_0":
                return R.layout.item_recycle_book;
            case "layout/item_recycle_catalog_0":
                return R.layout.item_recycle_catalog;
            default:
                return 0;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        // Id 2 is in range but its entry is null, so it returns null just as an out-of-range id
        // such as -1 or 5 does.
        return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
    }
}
