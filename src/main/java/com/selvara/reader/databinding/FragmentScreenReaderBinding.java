/*
 * Binds the screen reader layout, made of image buttons, text views, a seek bar, a RecyclerView
 * and several containers. inflate creates the tree from R.layout.fragment_screen_reader and passes
 * its root to bind. bind looks up twenty children in a fixed order, stops at the first one it
 * cannot find, and throws with that id's resource name. The ttsOverlay field is the root itself,
 * so it and getRoot return the same LinearLayout. The root must stay a LinearLayout, because bind
 * casts it to that type.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;

public final class FragmentScreenReaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bookmark;

  @NonNull
  public final TextView chapterName;

  @NonNull
  public final LinearLayout chaptercontrol;

  @NonNull
  public final LinearLayout controls;

  @NonNull
  public final ImageButton fastBack;

  @NonNull
  public final ImageButton fastForward;

  @NonNull
  public final ImageButton nextChapter;

  @NonNull
  public final ImageButton playPause;

  @NonNull
  public final ImageButton prevChapter;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView readRate;

  @NonNull
  public final LinearLayout seekControl;

  @NonNull
  public final SeekBar textcountProgress;

  @NonNull
  public final LinearLayout timeline;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayout tocLayout;

  @NonNull
  public final RecyclerView tocListmain;

  @NonNull
  public final TextView totalChapters;

  @NonNull
  public final ImageView ttsImage;

  /**
   * Not a child lookup: it holds the root view itself, so changes to its visibility or contents
   * affect the whole inflated tree.
   */
  @NonNull
  public final LinearLayout ttsOverlay;

  @NonNull
  public final TextView writer;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument arrives null.
   */
  private FragmentScreenReaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView bookmark,
      @NonNull TextView chapterName, @NonNull LinearLayout chaptercontrol,
      @NonNull LinearLayout controls, @NonNull ImageButton fastBack,
      @NonNull ImageButton fastForward, @NonNull ImageButton nextChapter,
      @NonNull ImageButton playPause, @NonNull ImageButton prevChapter,
      @NonNull TextView progressText, @NonNull TextView readRate,
      @NonNull LinearLayout seekControl, @NonNull SeekBar textcountProgress,
      @NonNull LinearLayout timeline, @NonNull TextView titleView,
      @NonNull LinearLayout tocLayout, @NonNull RecyclerView tocListmain,
      @NonNull TextView totalChapters, @NonNull ImageView ttsImage,
      @NonNull LinearLayout ttsOverlay, @NonNull TextView writer) {
    this.rootView = rootView;
    this.bookmark = bookmark;
    this.chapterName = chapterName;
    this.chaptercontrol = chaptercontrol;
    this.controls = controls;
    this.fastBack = fastBack;
    this.fastForward = fastForward;
    this.nextChapter = nextChapter;
    this.playPause = playPause;
    this.prevChapter = prevChapter;
    this.progressText = progressText;
    this.readRate = readRate;
    this.seekControl = seekControl;
    this.textcountProgress = textcountProgress;
    this.timeline = timeline;
    this.titleView = titleView;
    this.tocLayout = tocLayout;
    this.tocListmain = tocListmain;
    this.totalChapters = totalChapters;
    this.ttsImage = ttsImage;
    this.ttsOverlay = ttsOverlay;
    this.writer = writer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScreenReaderBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers that attach the root themselves later; no parent is given to the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScreenReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so attaching is left to the addView below; with
    // attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.fragment_screen_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, so a missing child throws even though the root has already
    // been added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentScreenReaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with id still set
    // to the id just searched; success returns from inside, so the code after the block runs only
    // on failure.
    missingId: {
      id = R.id.bookmark;
      // Lookups proceed in this fixed order, and the first null ends the search, so later views
      // are never looked up.
      ImageView bookmark = ViewBindings.findChildViewById(rootView, id);
      if (bookmark == null) {
        break missingId;
      }

      id = R.id.chapterName;
      TextView chapterName = ViewBindings.findChildViewById(rootView, id);
      if (chapterName == null) {
        break missingId;
      }

      id = R.id.chaptercontrol;
      LinearLayout chaptercontrol = ViewBindings.findChildViewById(rootView, id);
      if (chaptercontrol == null) {
        break missingId;
      }

      id = R.id.controls;
      LinearLayout controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }

      id = R.id.fast_back;
      ImageButton fastBack = ViewBindings.findChildViewById(rootView, id);
      if (fastBack == null) {
        break missingId;
      }

      id = R.id.fast_forward;
      ImageButton fastForward = ViewBindings.findChildViewById(rootView, id);
      if (fastForward == null) {
        break missingId;
      }

      id = R.id.next_chapter;
      ImageButton nextChapter = ViewBindings.findChildViewById(rootView, id);
      if (nextChapter == null) {
        break missingId;
      }

      id = R.id.play_pause;
      ImageButton playPause = ViewBindings.findChildViewById(rootView, id);
      if (playPause == null) {
        break missingId;
      }

      id = R.id.prev_chapter;
      ImageButton prevChapter = ViewBindings.findChildViewById(rootView, id);
      if (prevChapter == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.read_rate;
      TextView readRate = ViewBindings.findChildViewById(rootView, id);
      if (readRate == null) {
        break missingId;
      }

      id = R.id.seekControl;
      LinearLayout seekControl = ViewBindings.findChildViewById(rootView, id);
      if (seekControl == null) {
        break missingId;
      }

      id = R.id.textcountProgress;
      SeekBar textcountProgress = ViewBindings.findChildViewById(rootView, id);
      if (textcountProgress == null) {
        break missingId;
      }

      id = R.id.timeline;
      LinearLayout timeline = ViewBindings.findChildViewById(rootView, id);
      if (timeline == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.toc_layout;
      LinearLayout tocLayout = ViewBindings.findChildViewById(rootView, id);
      if (tocLayout == null) {
        break missingId;
      }

      id = R.id.tocListmain;
      RecyclerView tocListmain = ViewBindings.findChildViewById(rootView, id);
      if (tocListmain == null) {
        break missingId;
      }

      id = R.id.total_chapters;
      TextView totalChapters = ViewBindings.findChildViewById(rootView, id);
      if (totalChapters == null) {
        break missingId;
      }

      id = R.id.tts_image;
      ImageView ttsImage = ViewBindings.findChildViewById(rootView, id);
      if (ttsImage == null) {
        break missingId;
      }

      // The overlay is the root view, which a search among its children would not find, so it is
      // taken by cast. This throws ClassCastException if the root is not a LinearLayout, before
      // the writer lookup runs.
      LinearLayout ttsOverlay = (LinearLayout) rootView;

      // Checked last, so a layout missing both tts_image and writer reports tts_image.
      id = R.id.writer;
      TextView writer = ViewBindings.findChildViewById(rootView, id);
      if (writer == null) {
        break missingId;
      }

      return new FragmentScreenReaderBinding((LinearLayout) rootView, bookmark, chapterName,
          chaptercontrol, controls, fastBack, fastForward, nextChapter, playPause, prevChapter,
          progressText, readRate, seekControl, textcountProgress, timeline, titleView, tocLayout,
          tocListmain, totalChapters, ttsImage, ttsOverlay, writer);
    }
    // Converts the id of the first missing view to its resource name so the NullPointerException
    // message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
