/*
 * Holds typed references to the views of the fragment_audiobook layout: a root LinearLayout, a
 * cover image, a title, play/pause and skip buttons, and a seek bar with position and duration
 * labels. Callers get an instance either from inflate, which builds the view tree and passes it to
 * bind, or from bind on a tree they already have. bind looks up each required view by ID in a
 * fixed order and throws on the first one that is absent. As a result, every field of a returned
 * instance is non-null.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;

public final class FragmentAudiobookBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout controls;

  @NonNull
  public final ImageView coverView;

  @NonNull
  public final ImageButton playPause;

  @NonNull
  public final TextView publicationTitle;

  @NonNull
  public final ImageButton skipBackward;

  @NonNull
  public final ImageButton skipForward;

  @NonNull
  public final SeekBar timelineBar;

  @NonNull
  public final TextView timelineDuration;

  @NonNull
  public final TextView timelinePosition;

  /**
   * Private so that instances come only from bind, after every view has been found.
   */
  private FragmentAudiobookBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout controls,
      @NonNull ImageView coverView, @NonNull ImageButton playPause,
      @NonNull TextView publicationTitle, @NonNull ImageButton skipBackward,
      @NonNull ImageButton skipForward, @NonNull SeekBar timelineBar,
      @NonNull TextView timelineDuration, @NonNull TextView timelinePosition) {
    this.rootView = rootView;
    this.controls = controls;
    this.coverView = coverView;
    this.playPause = playPause;
    this.publicationTitle = publicationTitle;
    this.skipBackward = skipBackward;
    this.skipForward = skipForward;
    this.timelineBar = timelineBar;
    this.timelineDuration = timelineDuration;
    this.timelinePosition = timelinePosition;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudiobookBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudiobookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false here because LayoutInflater returns the parent rather than the new
    // view when it attaches. Adding the view by hand afterwards keeps root pointing at the
    // inflated layout, which bind needs.
    View root = inflater.inflate(R.layout.fragment_audiobook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudiobookBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. Breaking out of this labeled block
    // therefore leaves id naming the first view that was not found.
    missingId: {
      id = R.id.controls;
      LinearLayout controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }

      id = R.id.coverView;
      ImageView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.playPause;
      ImageButton playPause = ViewBindings.findChildViewById(rootView, id);
      if (playPause == null) {
        break missingId;
      }

      id = R.id.publicationTitle;
      TextView publicationTitle = ViewBindings.findChildViewById(rootView, id);
      if (publicationTitle == null) {
        break missingId;
      }

      id = R.id.skipBackward;
      ImageButton skipBackward = ViewBindings.findChildViewById(rootView, id);
      if (skipBackward == null) {
        break missingId;
      }

      id = R.id.skipForward;
      ImageButton skipForward = ViewBindings.findChildViewById(rootView, id);
      if (skipForward == null) {
        break missingId;
      }

      id = R.id.timelineBar;
      SeekBar timelineBar = ViewBindings.findChildViewById(rootView, id);
      if (timelineBar == null) {
        break missingId;
      }

      id = R.id.timelineDuration;
      TextView timelineDuration = ViewBindings.findChildViewById(rootView, id);
      if (timelineDuration == null) {
        break missingId;
      }

      id = R.id.timelinePosition;
      TextView timelinePosition = ViewBindings.findChildViewById(rootView, id);
      if (timelinePosition == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; bind on any other root type
      // throws ClassCastException.
      return new FragmentAudiobookBinding((LinearLayout) rootView, controls, coverView, playPause,
          publicationTitle, skipBackward, skipForward, timelineBar, timelineDuration,
          timelinePosition);
    }
    // getResourceName turns the numeric ID into a readable name. For example, a missing play
    // button yields a message ending in ":id/playPause".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
