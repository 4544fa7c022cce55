/*
 * Gives typed access to the views of the adapter_search_list_group layout, so callers need no ID
 * lookups of their own. A caller gets an instance from either inflate overload, which builds the
 * view tree and passes its root to bind, or from bind directly on a tree it already has. bind
 * looks up twenty-four views by ID in a fixed order. Only when all of them are found does it pass
 * them, with the root, to the private constructor. The first ID that is not found ends the search
 * with a NullPointerException naming that resource.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;

/**
 * Every field is final and is assigned once by the private constructor, so a binding keeps
 * referring to the views bind found; it never looks them up again.
 */
public final class AdapterSearchListGroupBinding implements ViewBinding {
  /**
   * The view passed to bind, stored as the RelativeLayout it was cast to; getRoot returns it, and
   * every public field holds a view found beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * None of the public fields can be null: bind throws rather than build a binding when any lookup
   * fails, so callers may use these views without null checks.
   */
  @NonNull
  public final RelativeLayout body;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RelativeLayout controlLayout;

  @NonNull
  public final ProgressBar downloadProgressSearchGroup;

  @NonNull
  public final Button downloadbook;

  @NonNull
  public final RelativeLayout footer;

  @NonNull
  public final ImageView groupImage;

  @NonNull
  public final RelativeLayout groupSetLayout;

  @NonNull
  public final TextView groupSetName;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final RelativeLayout headerPart;

  @NonNull
  public final RelativeLayout imageLayout;

  @NonNull
  public final RecyclerView resultSetChildList;

  @NonNull
  public final TextView searchAuthor;

  @NonNull
  public final TextView searchCategory;

  @NonNull
  public final TextView searchCount;

  @NonNull
  public final ImageView searchCover;

  @NonNull
  public final TextView searchResultCount;

  @NonNull
  public final TextView searchTitle;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView viewMore;

  @NonNull
  public final TextView viewMoreHeader;

  @NonNull
  public final ProgressBar waitingImage;

  @NonNull
  public final ProgressBar waitingImageOver;

  /**
   * The constructor is private, so a binding can only come from bind or from the inflate overloads
   * that call it. The arguments arrive in the same order in which bind looks the views up.
   */
  private AdapterSearchListGroupBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout body,
      @NonNull CardView cardView, @NonNull RelativeLayout controlLayout,
      @NonNull ProgressBar downloadProgressSearchGroup, @NonNull Button downloadbook,
      @NonNull RelativeLayout footer, @NonNull ImageView groupImage,
      @NonNull RelativeLayout groupSetLayout, @NonNull TextView groupSetName,
      @NonNull RelativeLayout header, @NonNull RelativeLayout headerPart,
      @NonNull RelativeLayout imageLayout, @NonNull RecyclerView resultSetChildList,
      @NonNull TextView searchAuthor, @NonNull TextView searchCategory,
      @NonNull TextView searchCount, @NonNull ImageView searchCover,
      @NonNull TextView searchResultCount, @NonNull TextView searchTitle,
      @NonNull RelativeLayout titleLayout, @NonNull TextView viewMore,
      @NonNull TextView viewMoreHeader, @NonNull ProgressBar waitingImage,
      @NonNull ProgressBar waitingImageOver) {
    this.rootView = rootView;
    this.body = body;
    this.cardView = cardView;
    this.controlLayout = controlLayout;
    this.downloadProgressSearchGroup = downloadProgressSearchGroup;
    this.downloadbook = downloadbook;
    this.footer = footer;
    this.groupImage = groupImage;
    this.groupSetLayout = groupSetLayout;
    this.groupSetName = groupSetName;
    this.header = header;
    this.headerPart = headerPart;
    this.imageLayout = imageLayout;
    this.resultSetChildList = resultSetChildList;
    this.searchAuthor = searchAuthor;
    this.searchCategory = searchCategory;
    this.searchCount = searchCount;
    this.searchCover = searchCover;
    this.searchResultCount = searchResultCount;
    this.searchTitle = searchTitle;
    this.titleLayout = titleLayout;
    this.viewMore = viewMore;
    this.viewMoreHeader = viewMoreHeader;
    this.waitingImage = waitingImage;
    this.waitingImageOver = waitingImageOver;
  }

  /**
   * This satisfies ViewBinding, but the return type is narrowed to RelativeLayout; the field is
   * final, so every call returns the same root object.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the inflated root has no parent and is not attached to
   * anything. Without a parent, the inflater cannot resolve the root's layout_ attributes against
   * one.
   */
  @NonNull
  public static AdapterSearchListGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root gets matching layout params; attachToRoot is
   * always false there. Because of that, the inflater returns the layout's own root rather than
   * the parent. This matters because bind casts that view to RelativeLayout.
   */
  @NonNull
  public static AdapterSearchListGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_search_list_group, parent, false);
    // Attaching happens here, after inflation and before bind runs, so parent must be non-null
    // whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup checks for null before the next one starts, and the views are checked in field
   * order. The labelled block lets any failure leave with a single break, while the return at the
   * end of the block is the only way out that yields a binding.
   */
  @NonNull
  public static AdapterSearchListGroupBinding bind(@NonNull View rootView) {
    // id holds the last looked-up ID so a missing view can be reported by name
    int id;
    // A break skips the return and falls through to the throw below, with id still holding the
    // lookup that failed. Example: if both body and footer are absent, the search stops at body,
    // so only body's name appears in the message.
    missingId: {
      id = R.id.body;
      // findChildViewById returns null when no view beneath rootView has this ID, and that null is
      // the only failure this code tests. A view found under the ID but of another type would
      // instead fail with ClassCastException at this assignment, because the generic result is
      // cast to the declared type.
      RelativeLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView_ = ViewBindings.findChildViewById(rootView, id);
      if (cardView_ == null) {
        break missingId;
      }

      id = R.id.control_layout;
      RelativeLayout controlLayout_ = ViewBindings.findChildViewById(rootView, id);
      if (controlLayout_ == null) {
        break missingId;
      }

      id = R.id.downloadProgressSearchGroup;
      ProgressBar downloadProgressSearchGroup_ = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressSearchGroup_ == null) {
        break missingId;
      }

      id = R.id.downloadbook;
      Button downloadbook_ = ViewBindings.findChildViewById(rootView, id);
      if (downloadbook_ == null) {
        break missingId;
      }

      id = R.id.footer;
      RelativeLayout footer_ = ViewBindings.findChildViewById(rootView, id);
      if (footer_ == null) {
        break missingId;
      }

      id = R.id.group_image;
      ImageView groupImage_ = ViewBindings.findChildViewById(rootView, id);
      if (groupImage_ == null) {
        break missingId;
      }

      id = R.id.group_set_layout;
      RelativeLayout groupSetLayout_ = ViewBindings.findChildViewById(rootView, id);
      if (groupSetLayout_ == null) {
        break missingId;
      }

      id = R.id.group_set_name;
      TextView groupSetName_ = ViewBindings.findChildViewById(rootView, id);
      if (groupSetName_ == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header_ = ViewBindings.findChildViewById(rootView, id);
      if (header_ == null) {
        break missingId;
      }

      id = R.id.header_part;
      RelativeLayout headerPart_ = ViewBindings.findChildViewById(rootView, id);
      if (headerPart_ == null) {
        break missingId;
      }

      id = R.id.image_layout;
      RelativeLayout imageLayout_ = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout_ == null) {
        break missingId;
      }

      id = R.id.resultSetChildList;
      RecyclerView resultSetChildList_ = ViewBindings.findChildViewById(rootView, id);
      if (resultSetChildList_ == null) {
        break missingId;
      }

      id = R.id.search_author;
      TextView searchAuthor_ = ViewBindings.findChildViewById(rootView, id);
      if (searchAuthor_ == null) {
        break missingId;
      }

      id = R.id.search_category;
      TextView searchCategory_ = ViewBindings.findChildViewById(rootView, id);
      if (searchCategory_ == null) {
        break missingId;
      }

      id = R.id.search_count;
      TextView searchCount_ = ViewBindings.findChildViewById(rootView, id);
      if (searchCount_ == null) {
        break missingId;
      }

      id = R.id.search_cover;
      ImageView searchCover_ = ViewBindings.findChildViewById(rootView, id);
      if (searchCover_ == null) {
        break missingId;
      }

      id = R.id.search_result_count;
      TextView searchResultCount_ = ViewBindings.findChildViewById(rootView, id);
      if (searchResultCount_ == null) {
        break missingId;
      }

      id = R.id.search_title;
      TextView searchTitle_ = ViewBindings.findChildViewById(rootView, id);
      if (searchTitle_ == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleLayout_ = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout_ == null) {
        break missingId;
      }

      id = R.id.view_more;
      TextView viewMore_ = ViewBindings.findChildViewById(rootView, id);
      if (viewMore_ == null) {
        break missingId;
      }

      id = R.id.view_more_header;
      TextView viewMoreHeader_ = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreHeader_ == null) {
        break missingId;
      }

      id = R.id.waitingImage;
      ProgressBar waitingImage_ = ViewBindings.findChildViewById(rootView, id);
      if (waitingImage_ == null) {
        break missingId;
      }

      id = R.id.waitingImageOver;
      ProgressBar waitingImageOver_ = ViewBindings.findChildViewById(rootView, id);
      if (waitingImageOver_ == null) {
        break missingId;
      }

      // The root is cast only after all twenty-four lookups succeed, so a root that is not a
      // RelativeLayout fails here with ClassCastException, not with the missing-view message.
      return new AdapterSearchListGroupBinding((RelativeLayout) rootView, body, cardView_,
          controlLayout_, downloadProgressSearchGroup_, downloadbook_, footer_, groupImage_,
          groupSetLayout_, groupSetName_, header_, headerPart_, imageLayout_, resultSetChildList_,
          searchAuthor_, searchCategory_, searchCount_, searchCover_, searchResultCount_, searchTitle_,
          titleLayout_, viewMore_, viewMoreHeader_, waitingImage_, waitingImageOver_);
    }
    // getResourceName turns the integer ID into a name of the form package:id/entry. The message
    // therefore names the ID as written in the layout instead of a bare number.
    String resourceName = rootView.getResources().getResourceName(id);
    // The throw guarantees that a caller either gets a complete binding or gets no binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
