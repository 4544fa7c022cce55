/*
 * Binds the search hits of one result group into RecyclerView rows, each with a chapter title and
 * an HTML snippet whose matched words show in red. A group is either a book or one of the special
 * "marker_list" and "note_list" groups. The constructor reads the group's chapter list and
 * expansion flag, plus the query state held in static fields of SearchActivity. onBindViewHolder
 * styles each row by group id and sets a click handler that gathers highlight terms from the query
 * and from the snippet's <em> tags. The handler then opens the note in NoteActivity or asks
 * BookMethods to open the book at the hit, and shows a toast or alert when it cannot.
 */
package com.selvara.sdk.android.launcher.adapter;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.activity.NoteActivity;
import com.selvara.sdk.android.launcher.activity.SearchActivity;
import com.selvara.sdk.android.launcher.model.AdvanceSearchChaptersModel;
import com.selvara.sdk.android.launcher.model.AdvanceSearchModel;
import com.selvara.sdk.android.launcher.model.BookDetail;
import com.selvara.sdk.android.launcher.utility.BookMethods;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchResultChildAdapter  extends RecyclerView.Adapter<SearchResultChildAdapter.MyViewHolder> {

    private String[] stopWords = new String[]{"em", "of", "not", "a", "the", "and", "in", "that", "this", "or", "are", "is", "there", "when", "those", "why", "whom", "whose", "what", "which", "have", "has", "will", "do", "does", "shall", "had", "am", "can", "it"};
    /**
     * Filled once in the constructor: first the single words of the cleaned query (except in Exact
     * mode), then the whole cleaned query.
     */
    private List<String> searchTerms = new ArrayList<>();
    private List<AdvanceSearchChaptersModel> chapters;
    /**
     * A value of 1 shows every chapter; any other value limits the list to two rows (see
     * getItemCount).
     */
    private int isExpanded;
    private Context context;
    private String logTag = SearchResultChildAdapter.class.getSimpleName();
    private AdvanceSearchModel searchModel;

    public SearchResultChildAdapter(Context context, AdvanceSearchModel searchModel) {
        this.context = context;
        this.searchModel = searchModel;
        chapters = searchModel.get_chapters();
        this.isExpanded = searchModel.get_isExpanded();
        String q = SearchActivity.searchQueryRoot;
        // Keeps only ASCII letters, digits and spaces, so "don't stop!" becomes "dont stop".
        q = q.replaceAll("[^a-zA-Z0-9 ]", "");
        // If search_with is null or "Exact", no single words are added. Otherwise "grace, peace"
        // yields the terms "grace", "peace" and then "grace peace".
        if (SearchActivity.search_with != null) {
            if (!SearchActivity.search_with.equals("Exact")) {
                List<String> items;
                items = Arrays.asList(q.split(" "));
                searchTerms.addAll(items);
            }
        }
        searchTerms.add(q);
    }


    /**
     * Caches the views of adapter_search_list_item. itemId and getDownloadId are only filled for
     * marker_list rows, where they track the annotation's book and its pending download.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        View divider;
        ImageView annotationTypeArrow;
        TextView annotationChapter, snippets,oldEdition,resultCount, viewMore;
        public ProgressBar waitingImage;
        public ProgressBar downloadProgressSearchGroup;
        public String itemId;
        public Long getDownloadId;
        private MyViewHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.line);
            annotationTypeArrow = (ImageView) itemView.findViewById(R.id.annotation_type_arrow);
            resultCount = (TextView) itemView.findViewById(R.id.search_result_count);
            oldEdition = (TextView) itemView.findViewById(R.id.old_edition);
            viewMore = (TextView) itemView.findViewById(R.id.view_more);
            annotationChapter = (TextView) itemView.findViewById(R.id.annotation_chapter);
            snippets = (TextView) itemView.findViewById(R.id.snippets);
            waitingImage = (ProgressBar) itemView.findViewById(R.id.waitingImage);
            downloadProgressSearchGroup = (ProgressBar) itemView.findViewById(R.id.downloadProgressSearchGroup);
        }
    }


    /**
     * Turns each <em> pair into a red span so Html.fromHtml colours the hits, then turns every
     * non-ASCII character, every '?' and every literal backslash-n into a space. Trimming happens
     * before these replacements, so spaces they create at the ends stay.
     */
    private String formatSnippet(String snippet) {
        return snippet.replaceAll("<em>", "<span style='color:red'>").replaceAll("</em>", "</span>").trim().replaceAll("[^\\p{ASCII}]", " ").replaceAll("[?]", " ")
                .replaceAll("\\\\n", " ");
    }

    /**
     * Stable ids equal positions, so an id stays valid only while the list is not reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so RecyclerView only recycles a holder back into the
     * same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    @Override
    public int getItemCount() {
        // With five chapters, a collapsed group shows 2 rows and an expanded one shows 5. A group
        // with a single chapter shows 1 row either way.
        if (isExpanded == 1 || chapters.size() <= 2) {
            return chapters.size();
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Any exception while binding is printed and swallowed, which can leave the row partly
        // bound.
        try {
                if (getItemCount() >= position) {

                    final AdvanceSearchChaptersModel chapter = chapters.get(position);

                    // The divider is hidden on the first row, so it only appears between rows.
                    if (position == 0) {
                        holder.divider.setVisibility(View.GONE);
                    } else holder.divider.setVisibility(View.VISIBLE);

                    if (chapter.get_chapter_name() != null) {
                        holder.annotationChapter.setVisibility(View.VISIBLE);
                        String chapter_name = chapter.get_chapter_name();
                        holder.annotationChapter.setText(Html.fromHtml(formatSnippet(chapter_name)));
                    } else holder.annotationChapter.setVisibility(View.GONE);

                    // A null snippet is shown as empty text instead of failing in formatSnippet.
                    String snip = chapter.get_serach_text();
                    if (snip == null) snip = "";

                    holder.snippets.setText(Html.fromHtml(formatSnippet(snip)));
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    // In marker_list each row is an annotation that may belong to a different
                    // book, so the row's book id comes from the chapter, not from the group.
                    if (this.searchModel.get_bookName_id().equals("marker_list")) {
                        params.setMargins(AppController.dpToPx(10, context), 3, 0, 0);
                        holder.snippets.setPadding(AppController.dpToPx(10, context), 0, 0, 0);
                        holder.snippets.setLayoutParams(params);

                        String type = chapter.get_type();
                        // The type must not be null: switching on null throws, and the outer catch
                        // then skips the rest of the binding. Other types leave the background
                        // unchanged.
                        switch (type) {
                            case "copytonote":
                                holder.snippets.setBackgroundResource(R.drawable.annotation_left_gray_doted);
                                break;
                            case "highlight":
                                holder.snippets.setBackgroundResource(R.drawable.annotation_left_orenge);
                                break;
                            case "underlinePen":
                                holder.snippets.setBackgroundResource(R.drawable.annotation_left_blue);
                                break;
                            case "underlinePencil":
                                holder.snippets.setBackgroundResource(R.drawable.annotation_left_gray);
                                break;
                        }
                        holder.itemId = chapter.get_bookName_id();
                        // The oldEdition label shows when the book is missing from
                        // bookDetailHashMap or its subscription id is "1", and is hidden
                        // otherwise.
                        BookDetail bookDetail = AppController.bookDetailHashMap.get(holder.itemId);
                        if (bookDetail == null) {
                            holder.oldEdition.setVisibility(View.VISIBLE);
                        } else if (!bookDetail.getBookSubscriptionId().equals("1")) {
                            holder.oldEdition.setVisibility(View.GONE);
                        } else {
                            holder.oldEdition.setVisibility(View.VISIBLE);
                        }

                        // A stored download id of 0 counts as no download. Its key is removed, so
                        // the check below sees no pending download.
                        if (AppController.sharedPreferencesisExist(holder.itemId)) {
                            holder.getDownloadId = AppController.sharedPreferences.getLong(holder.itemId, 0);
                            if (holder.getDownloadId == 0) {
                                holder.getDownloadId = null;
                                AppController.removeKeyFromSharedPreferences(holder.itemId);
                            }
                        }

                        // A key that is still present marks a pending download: the row shows the
                        // download progress bar instead of the waiting spinner.
                        if (AppController.sharedPreferencesisExist(holder.itemId)) {
                            holder.downloadProgressSearchGroup.setVisibility(View.VISIBLE);
                            holder.waitingImage.setVisibility(View.GONE);
                            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                            if (holder.getDownloadId != null && holder.getDownloadId != 1) {
                                if (holder.getDownloadId != null && holder.getDownloadId == 1) {
                                    AppController.removeKeyFromSharedPreferences(holder.itemId);
                                    holder.downloadProgressSearchGroup.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            holder.downloadProgressSearchGroup.setVisibility(View.GONE);
                            holder.waitingImage.setVisibility(View.GONE);
                        }
                    } else {
                        // Clears any annotation background, since only marker_list rows use the
                        // coloured left bars.
                        holder.snippets.setBackgroundResource(0);
                        // Note rows show the arrow and have no left indent. Rows of a regular book
                        // group are indented by 10dp instead.
                        if (this.searchModel.get_bookName_id().equals("note_list")) {
                            holder.annotationTypeArrow.setVisibility(View.VISIBLE);
                            params.setMargins(0, AppController.dpToPx(3, context), 0, 0);
                            holder.snippets.setPadding(0, 0, 0, 0);
                            holder.snippets.setLayoutParams(params);
                        } else {
                            holder.annotationTypeArrow.setVisibility(View.GONE);
                            params.setMargins(AppController.dpToPx(10, context), AppController.dpToPx(3, context), 0, 0);
                            holder.snippets.setPadding(AppController.dpToPx(10, context), 0, 0, 0);
                            holder.snippets.setLayoutParams(params);
                        }
                    }

                    // The listener captures this row's chapter, so a tap always acts on the hit
                    // bound here.
                    holder.snippets.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                int startIndex, endIndex;
                                String searchText = chapter.get_serach_text() == null ? "" : chapter.get_serach_text();
                                // Example: "\"<em>Love</em> is kind" becomes "Love is kind": the
                                // tags are removed, then one leading quote, curly quote,
                                // apostrophe or period is cut.
                                String highlight_term = searchText.trim();
                                highlight_term = highlight_term.replaceAll("<em>", "");
                                highlight_term = highlight_term.replaceAll("</em>", "");
                                if (highlight_term.indexOf("”")==0||highlight_term.indexOf("\"")==0||highlight_term.indexOf("\'")==0||highlight_term.indexOf(".")==0) {
                                    highlight_term = highlight_term.substring(1,highlight_term.length()).trim();
                                }

                                List<String> terms = new ArrayList<>();
                                String snippet = searchText.trim();

                                // In Exact mode the raw query comes first, and adjacent hits are
                                // merged, so "<em>holy</em> <em>spirit</em>" becomes the single
                                // phrase "holy spirit". Boolean mode adds no query words and keeps
                                // only the <em> contents. Other modes split the query on
                                // whitespace.
                                if ("Exact".equals(SearchActivity.search_with)) {
                                    snippet = snippet.replaceAll("</em> <em>", " ");
                                    terms.add(SearchActivity.searchQueryRoot);
                                } else if ("boolean".equals(SearchActivity.search_with)) {

                                } else {
                                    List<String> items = Arrays.asList(SearchActivity.searchQueryRoot.split("\\s+"));
                                    terms.addAll(items);
                                }

                                // collect every term wrapped in <em> tags
                                do {
                                    // Each pass takes the text between the first <em> and </em>,
                                    // lowercases and trims it, and drops apostrophes. It is added
                                    // unless already present, then the snippet is cut after that
                                    // closing tag. "a <em>Grace</em> b <em>grace</em>" adds
                                    // "grace" once. With no tags, startIndex is -1 + 4 = 3 and
                                    // endIndex is -1, so the loop breaks.
                                    startIndex = snippet.indexOf("<em>") + "<em>".length();
                                    endIndex = snippet.indexOf("</em>");
                                    if (startIndex >= 0 && endIndex >= 0) {
                                        String topSearchItem = snippet.substring(startIndex, endIndex).toLowerCase().trim();
                                        topSearchItem = topSearchItem.replaceAll("'", "");
                                        if (!terms.contains(topSearchItem))
                                            terms.add(topSearchItem);
                                        snippet = snippet.substring(endIndex + "</em>".length(), snippet.length());
                                    } else {
                                        break;
                                    }
                                }
                                while (snippet.contains("<em>"));
                                // The terms are joined with commas, e.g. "grace,peace", and passed
                                // on as the highlight list.
                                String searchTerm = TextUtils.join(",", terms);
                                Toast toast = null;
                                // A note is opened by its id, passed as "imageFileName". A note
                                // with no id gets a "not synced" toast instead.
                                if (searchModel.get_bookName_id().equals("note_list")) {
                                    if (chapter.get_bookName_id() != null) {
                                        Intent lectureIntent = new Intent(context, NoteActivity.class);
                                        lectureIntent.putExtra("imageFileName", chapter.get_bookName_id());
                                        lectureIntent.putExtra("title", chapter.get_bookName());
                                        lectureIntent.putExtra("lastIntent", "SearchActivity");
                                        lectureIntent.putExtra("higlightTerm", searchTerm);
                                        lectureIntent.putExtra("searchQueryRoot", SearchActivity.searchQueryRoot);
                                        lectureIntent.putExtra("update", true);
                                        context.startActivity(lectureIntent);
                                    } else
                                        toast = Toast.makeText(context, R.string.note_not_sync, Toast.LENGTH_SHORT);
                                } else {
                                    // In a book group the group id is the book's file name without
                                    // extension. In marker_list it is replaced by the annotation's
                                    // own book id, and if that id is not in bookDetailHashMap,
                                    // BookMethods.fileNameSplitter is called with it before the
                                    // map is read again.
                                    String fileName_without_ext = searchModel.get_bookName_id();
                                    if (searchModel.get_bookName_id().equals("marker_list")) {
                                        fileName_without_ext = chapter.get_bookName_id();
                                        BookDetail bookDetail = AppController.bookDetailHashMap.get(fileName_without_ext);
                                        if (bookDetail == null) {
                                            BookMethods.fileNameSplitter(fileName_without_ext, searchModel.get_bookcategory(), "1", "regularBook", null, null);
                                        }
                                    }
                                    BookDetail bookDetail = AppController.bookDetailHashMap.get(fileName_without_ext);


                                    // A book open already in flight, or a pending download for
                                    // this book, blocks the tap with a toast.
                                    if (BookMethods.bookOpenRequest || AppController.sharedPreferencesisExist(fileName_without_ext)){
                                        toast = Toast.makeText(context, R.string.book_open_request_alert, Toast.LENGTH_SHORT);
                                    }
                                    else if (bookDetail != null) {
                                        File selectedFile = new File(AppController.APP_STORAGE, bookDetail.getBookFileName());
                                        // The book opens only if its file exists in APP_STORAGE.
                                        // The flag is set before the task starts, so another tap
                                        // made meanwhile is refused by the check above.
                                        if (selectedFile.isFile()) {
                                            BookMethods.bookOpenRequest = true;
                                            // Opens the book at this hit's chapter id and hash id,
                                            // passing both the cleaned snippet and the
                                            // comma-joined terms for highlighting.
                                            new BookMethods.openBookFromSearch(context, bookDetail, chapter.get_chapter_id(), chapter.get_hash_id(), null, highlight_term, searchTerm, "1", "", "").execute();
                                        } else {
                                            if (searchModel.get_bookName_id().equals("marker_list")) {
                                                toast = Toast.makeText(context, "Please wait, Book id downloading in progress..", Toast.LENGTH_SHORT);
                                            } else {
                                                toast = Toast.makeText(context, "Book not downloaded, Please download it first.", Toast.LENGTH_SHORT);
                                            }
                                        }
                                    } else {
                                        if (searchModel.get_bookName_id().equals("marker_list")) {
                                            if (chapter.get_bookName_id() == null) {
                                                return;
                                            }
                                            // The part before the first underscore is shown as the
                                            // book id, so "1234_en" shows "1234".
                                            String bookId = chapter.get_bookName_id().split("_")[0];
                                            toast = Toast.makeText(context, "Book " + chapter.get_bookName() + "(" + bookId + ") is not in your library.", Toast.LENGTH_SHORT);
                                        } else {
                                            AppController.setAlert(context, "Book not downloaded, Please download it first.");
                                        }
                                    }
                                }
                                // A toast is shown once, at the end. Paths that start an activity
                                // or a book open leave it null.
                                if (toast != null)
                                    toast.show();
                            } catch (Exception ex) {
                                // Failures in the click handler are printed and swallowed, so a
                                // tap that fails does nothing visible.
                                ex.printStackTrace();
                            }
                        }
                    });
                }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so layout params resolve, with attachToRoot false because
        // RecyclerView attaches the view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_search_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Measures how tall the message would be at the given sp size when wrapped within parentWidth
     * pixels, using a TextView that is never shown. AT_MOST lets the width shrink for short text,
     * and UNSPECIFIED lets the height grow to fit every line.
     */
    public static int getHeight(Context mContext, String message, int sp, int parentWidth) {
        TextView textView = new TextView(mContext);
        textView.setText(message, TextView.BufferType.SPANNABLE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);// Make sure to match text size also with the one you've used in your XML
        int wspec = View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.AT_MOST);
        int hspec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textView.measure(wspec, hspec);
        return textView.getMeasuredHeight();
    }
}
