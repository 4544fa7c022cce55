/*
 * Binds the dialogue_list layout, a LinearLayout root holding a ListView and an AppCompat
 * SearchView, to typed fields. inflate creates the tree, and bind resolves both children by ID,
 * returning a binding only when both exist.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;

public final class DialogueListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView dialogueList;

  /**
   * Typed as the AppCompat SearchView rather than the platform class, so a platform SearchView
   * under dialogue_search would fail the assignment in bind with ClassCastException.
   */
  @NonNull
  public final SearchView dialogueSearch;

  private DialogueListBinding(@NonNull LinearLayout rootView, @NonNull ListView dialogueList,
      @NonNull SearchView dialogueSearch) {
    this.rootView = rootView;
    this.dialogueList = dialogueList;
    this.dialogueSearch = dialogueSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogueListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogueListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent fails at addView below.
    View root = inflater.inflate(R.layout.dialogue_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * dialogue_list is checked before dialogue_search, so if both are missing the exception reports
   * dialogue_list. The root is cast to LinearLayout when the result is built, so binding any other
   * root type throws ClassCastException.
   */
  @NonNull
  public static DialogueListBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.dialogue_list;
      ListView dialogueList = ViewBindings.findChildViewById(rootView, id);
      if (dialogueList == null) {
        break missingId;
      }

      id = R.id.dialogue_search;
      SearchView dialogueSearch = ViewBindings.findChildViewById(rootView, id);
      if (dialogueSearch == null) {
        break missingId;
      }

      return new DialogueListBinding((LinearLayout) rootView, dialogueList, dialogueSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
