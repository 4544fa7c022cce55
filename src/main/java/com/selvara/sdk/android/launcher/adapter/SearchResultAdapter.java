/*
 * Shows search hits in a RecyclerView list and, on a tap, opens the matching note or book at the
 * place of the hit. The constructor stores the result list in a static field and builds query
 * terms from the static query state on SearchActivity. onBindViewHolder fills each row according
 * to its book-name id, which is either one of the markers "marker_list", "note_list" or
 * "book_list", or a real book id. The click handler marks the row, builds a comma-joined list of
 * terms to highlight from the keywords and the <em> tags in the hit, then either adds a
 * NoteFragment or asks BookMethods to download or open the book. Static flags on BookMethods and
 * on this class decide whether a new open or download may start.
 */
package com.selvara.sdk.android.launcher.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.activity.SearchActivity;
import com.selvara.sdk.android.launcher.database.DatabaseHandler;
import com.selvara.sdk.android.launcher.fragment.NoteFragment;
import com.selvara.sdk.android.launcher.fragment.WebViewSearchFragment;
import com.selvara.sdk.android.launcher.model.AdvanceSearchFullModel;
import com.selvara.sdk.android.launcher.model.BookDetail;
import com.selvara.sdk.android.launcher.utility.BookMethods;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.MyViewHolder> {

    /**
     * The result list is static, so each new adapter replaces the list seen by every other
     * instance. Click handlers read it by position when the tap happens, not when the row was
     * bound.
     */
    public static List<AdvanceSearchFullModel> _advanceSearchModels;
    public static DatabaseHandler databaseHandler;
    public static Boolean openToDownload = false;
    public static String bookDetailss = null;
    public static boolean withoutclickitemposition = false;
    public static boolean isWithoutclickitemposition;
    public static int indexposition = 0;
    private String logTag = "SearchResultAdapter";
    int lastPosition = -1;
    Boolean selectedFlag = false;
    private String[] stopWords = {"em", "of", "not", "a", "the", "and", "in", "that", "this", "or", "are", "is", "there", "when", "those", "why", "whom", "whose", "what", "which", "have", "has", "will", "do", "does", "shall", "had", "am", "can", "it"};
    /**
     * Terms built from the cleaned root query in the constructor. The whole cleaned query is
     * always the last entry.
     */
    private List<String> searchTerms = new ArrayList<>();
    private Context context;
    private Boolean searchFlag;

    public SearchResultAdapter(Context ctx, List<AdvanceSearchFullModel> models, Boolean flag) {
        this.context = ctx;
        _advanceSearchModels = models;
        searchFlag = flag;
        // Keeps only ASCII letters, digits and spaces, so "don't stop!" becomes "dont stop".
        // searchQueryRoot must be non-null here, or the constructor throws.
        String cleanedQuery = SearchActivity.searchQueryRoot.replaceAll("[^a-zA-Z0-9 ]", "");
        if (SearchActivity.search_with != null) {
            // When a search mode is set and it is not "Exact", each space-separated word becomes
            // its own term, so "dont stop" adds "dont" and "stop". Two spaces in a row produce an
            // empty term, because split(" ") keeps empty pieces between them.
            if (!SearchActivity.search_with.equals("Exact")) {
                searchTerms.addAll(Arrays.asList(cleanedQuery.split(" ")));
            }
        }
        // The whole cleaned query is added in every mode, including when search_with is null.
        searchTerms.add(cleanedQuery);
    }

    /**
     * Turns the server's highlight markup into HTML that Html.fromHtml renders in red. Tags are
     * swapped first, so the later clean-up, which turns each non-ASCII character and each '?' into
     * a space and turns a literal backslash-n into a space, never touches the ASCII span tags.
     * Example: "café <em>word</em>?" becomes "caf  <span style='color:red'>word</span> ".
     */
    private String formatSnippet(String snippet) {
        return snippet.replaceAll("<em>", "<span style='color:red'>").replaceAll("</em>", "</span>").trim().replaceAll("[^\\p{ASCII}]", " ").replaceAll("[?]", " ").replaceAll("\\\\n", " ");
    }

    /**
     * Lays str out in a throwaway TextView that is never attached to a window. Width is capped at
     * deviceWidth pixels (AT_MOST), height is unbounded (UNSPECIFIED), and text size is textSize
     * in sp. Returns the measured height in pixels.
     */
    public static int getHeight(Context context, String str, int textSize, int deviceWidth) {
        TextView text = new TextView(context);
        text.setText(str, TextView.BufferType.SPANNABLE);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(deviceWidth, View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        text.measure(widthMeasureSpec, heightMeasureSpec);
        return text.getMeasuredHeight();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes parent so the row gets its layout params, with attachToRoot false because
        // RecyclerView attaches the view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_searchlist, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return _advanceSearchModels != null ? _advanceSearchModels.size() : 0;
    }

    /**
     * Holders are reused, so the checkmark is set from the model's clicked flag, and the category
     * badge and icon are hidden first. They are shown again only for rows that need them;
     * otherwise a recycled row would keep the previous row's state. Any exception during binding
     * is printed and leaves the row partly filled.
     */
    @Override
    public void onBindViewHolder(SearchResultAdapter.MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        try {
            final AdvanceSearchFullModel advancesearch = _advanceSearchModels.get(position);

            AppController.getSizeName(context);
            if (advancesearch.isClicked()) {
                holder.checkImage.setVisibility(View.VISIBLE);
            } else {
                holder.checkImage.setVisibility(View.INVISIBLE);
            }
            holder.categoryLayout.setVisibility(View.GONE);
            holder.searchImage.setVisibility(View.GONE);

            // The book-name id picks the row kind. Marker and note rows use the child id as item
            // id and show the child name next to an icon. Every other value, "book_list" included,
            // keeps the book-name id as item id. A null id throws here and is caught by the outer
            // catch.
            switch (advancesearch.get_bookName_id()) {
                case "marker_list":
                    holder.itemId = advancesearch.get_bookChild_id();
                    holder.searchImage.setVisibility(View.VISIBLE);
                    String snippetss = advancesearch.get_bookChild_name();
                    holder.snippetText.setText(Html.fromHtml(formatSnippet(snippetss)));
                    holder.searchImage.setImageDrawable(context.getDrawable(R.drawable.gray_annotation));
                    break;

                case "note_list":
                    holder.itemId = advancesearch.get_bookChild_id();
                    holder.searchImage.setVisibility(View.VISIBLE);
                    String notes_title = advancesearch.get_bookChild_name();
                    holder.snippetText.setText(Html.fromHtml(formatSnippet(notes_title)));
                    holder.searchImage.setImageDrawable(context.getDrawable(R.drawable.gray_notes));
                    break;
                default:
                    holder.itemId = advancesearch.get_bookName_id();
                    break;
            }
            if (advancesearch.get_author_name() != null) {
                holder.authorText.setVisibility(View.VISIBLE);
                String bookName = advancesearch.get_bookName();
                String author = advancesearch.get_author_name();
                String concatAuthor = bookName + " - " + author;
                // A "book - author" label over 60 characters is cut to its first 50 plus "...". A
                // 61-character label therefore shows as 53 characters, while one of exactly 60
                // stays whole.
                if (concatAuthor.length() > 60) {
                    String croppedAuthor = concatAuthor.substring(0, 50) + "...";
                    concatAuthor = croppedAuthor;
                }
                holder.authorText.setText(concatAuthor);
            } else {
                holder.authorText.setVisibility(View.GONE);

            }
            if (advancesearch.get_bookName() != null) {
                // The search text keeps its <em> highlights, which formatSnippet turns into red
                // spans. A null text clears the view.
                String annotationdata = advancesearch.get_serach_text();
                Log.d(logTag, "searchResult:::Annotation " + annotationdata);
                if ((annotationdata != null)) {
                    holder.snippetDescription.setText(Html.fromHtml(formatSnippet(annotationdata)));
                } else {
                    holder.snippetDescription.setText("");
                }
            }

            // Only rows tied to a real book id, not one of the three markers, get the chapter name
            // and category badge. For such rows this is also the only place where snippetText is
            // set, since the switch's default branch leaves it alone.
            if (!advancesearch.get_bookName_id().equals("marker_list") && !advancesearch.get_bookName_id().equals("note_list") && !advancesearch.get_bookName_id().equals("book_list")) {

                if (advancesearch.get_bookName_id() == null) {
                    holder.relativeLayout.setVisibility(View.VISIBLE);
                    String Image = advancesearch.get_bookName_id();
                    Log.d(logTag, "onBindViewHolder: " + Image);
                    new File(AppController.APP_STORAGE + "/" + "images" + "/" + Image);
                }
                String chapterName = advancesearch.get_chapter_name() != null ? advancesearch.get_chapter_name() : "";
                // Chapter names longer than 45 characters are cut to 45 plus "...", so a
                // 50-character name shows as 48.
                if (chapterName.length() > 45) {
                    String chapterNameShortner = chapterName.substring(0, 45) + "...";
                    chapterName = chapterNameShortner;
                }

                holder.snippetText.setText(Html.fromHtml(formatSnippet(chapterName)));
                Log.d(logTag, "searchResult::::search_authorandBookName: " + chapterName);

                holder.categoryText.setVisibility(View.VISIBLE);

                // The badge is the category's first letter in upper case. A category starting with
                // 's' or 'S' gets "B" appended, so "story" shows "SB" and "poetry" shows "P". An
                // empty category gives an empty badge.
                String book_Category = advancesearch.get_bookcategory().isEmpty() ? "" : advancesearch.get_bookcategory().substring(0, 1);
                if (book_Category.toLowerCase().equals("s")) {
                    book_Category = book_Category + "B";
                }
                holder.categoryText.setText(book_Category.toUpperCase());
                Log.d(logTag, "searchResult: " + book_Category);
                holder.categoryLayout.setVisibility(View.VISIBLE);

            }
            // If shared preferences hold a download id under this row's item id, it is copied to
            // the holder. A stored 0 is treated as no download: the holder field is set to null
            // and the key is removed.
            if (AppController.sharedPreferencesisExist(holder.itemId)) {
                holder.getDownloadId = AppController.sharedPreferences.getLong(holder.itemId, 0);
                if (holder.getDownloadId == 0) {
                    holder.getDownloadId = null;
                    Log.d(logTag, "onBindViewHolder: Second");
                    AppController.removeKeyFromSharedPreferences(holder.itemId);
                }
            }

            // The listener captures the position from bind time and looks the model up again in
            // the static list when tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The tapped position is saved before any other step, so it is stored even
                        // if a later step throws.
                        AppController.setIntToSharedPreferences("position", position);
                        final AdvanceSearchFullModel adbookDetail = _advanceSearchModels.get(position);
                        // Marks the model clicked and redraws every row so the checkmark appears.
                        // The flag stays set on the shared model.
                        adbookDetail.setClicked(true);
                        notifyDataSetChanged();
                        Toast toast = null;
                        Log.d(logTag, "searchResultAdapter: " + adbookDetail.isClicked());

                        new WebViewSearchFragment();
                        Log.d(logTag, "searchResultAdapter: clickSnippets");

                        // Builds the plain hit text: trimmed, <em> tags removed, then one leading
                        // closing curly quote, straight double quote, apostrophe or period
                        // dropped. For example, "\"<em>grace</em> abounds" becomes "grace
                        // abounds". A null search text throws here, so the tap does nothing beyond
                        // the checkmark.
                        String serachfullString = adbookDetail.get_serach_text().trim();
                        String searchString = serachfullString.replaceAll("<em>", "").replaceAll("</em>", "");
                        if (searchString.indexOf("\u201D") == 0 || searchString.indexOf("\"") == 0 || searchString.indexOf("'") == 0 || searchString.indexOf(".") == 0) {
                            searchString = searchString.substring(1, searchString.length()).trim();
                            Log.d(logTag, "searchResultAdapter: " + searchString);
                        }
                        // list collects the terms to highlight; outputList collects the single
                        // words of quoted phrases, which the <em> loop below must not add again.
                        List<String> list = new ArrayList<>();
                        Pattern regex = Pattern.compile("\"([^\"]*)\"");
                        String split[] = null;
                        String searchQuery = SearchActivity.searchKeywords;
                        Matcher regexMatcher = regex.matcher(searchQuery);
                        List<String> outputList = new ArrayList<>();
                        // For each double-quoted phrase in the keywords, the phrase without quotes
                        // and a hyphenated copy go into list, the phrase is removed from
                        // searchQuery, and its words go into outputList. Example: keywords "\"holy
                        // spirit\" love" add "holy spirit" and "holy-spirit" to list and "holy"
                        // and "spirit" to outputList, leaving " love" for the next step.
                        while (regexMatcher.find()) {
                            if (!regexMatcher.group().equals("")) {
                                list.add(regexMatcher.group().replaceAll("\"", ""));
                                list.add(regexMatcher.group().replaceAll("\"", "").replaceAll(" ", "-"));
                            }
                            searchQuery = searchQuery.replace(regexMatcher.group(), "");

                            split = regexMatcher.group().replaceAll("\"", "").split(" ");

                            for (String s : Arrays.asList(split)) {
                                if (!outputList.contains(s)) {
                                    s = s.trim().replaceAll("\"", "").trim().replaceAll("'", "");
                                    outputList.add(s);
                                }
                            }

                        }
                        // Outside Exact mode, each remaining space-separated word is checked. A
                        // word containing a wildcard or operator is dropped unless it contains
                        // '*'; such a word keeps only its letters and digits, lowercased, so
                        // "bless*" becomes "bless". Any other word loses double quotes and commas
                        // and is lowercased.
                        if (!"Exact".equals(SearchActivity.search_with)) {
                            split = searchQuery.split(" ");
                            for (String s : Arrays.asList(split)) {
                                if (s.contains("*") || s.contains("?") || s.contains("NEAR") || s.contains("OR") || s.contains("AND") || s.contains("NOT")) {
                                    if (s.contains("*")) {
                                        if (!list.contains(s)) {
                                            s = s.trim().replaceAll("[^a-zA-Z0-9]", "");
                                            if (!s.equals("")) {
                                                list.add(s.toLowerCase());
                                            }

                                        }
                                    }
                                } else {
                                    if (!list.contains(s)) {
                                        s = s.trim().replaceAll("\"", "").trim().replaceAll(",", "");
                                        if (!s.equals("")) {
                                            list.add(s.toLowerCase());
                                        }

                                    }
                                }
                            }
                        }

                        // In Exact mode, adjacent highlights are merged into one <em> span, so the
                        // loop below collects them as a single phrase, and the whole keyword
                        // string is added in lower case. In other modes except "boolean", each
                        // whitespace-separated word of the root query is added as typed.
                        if ("Exact".equals(SearchActivity.search_with)) {
                            serachfullString = serachfullString.replaceAll("</em> <em>", " ");
                            list.add(SearchActivity.searchKeywords.toLowerCase().trim());
                        } else if (!"boolean".equals(SearchActivity.search_with)) {
                            String receivedString = SearchActivity.searchQueryRoot;
                            String splitString[] = receivedString.split("\\s+");
                            list.addAll(Arrays.asList(splitString));
                        }

                        // Collect the highlighted terms between <em> tags
                        do {
                            // Each pass takes the text between the first <em> and the first </em>,
                            // lowercased and trimmed, and adds it unless it is already in list or
                            // outputList. It then drops everything up to and including that </em>
                            // (5 characters) and repeats while another <em> remains. For example,
                            // "a <em>Grace</em> b <em>love</em>" adds "grace", then "love".
                            int startTagIndex = serachfullString.indexOf("<em>") + 4;
                            int stopTagIndex = serachfullString.indexOf("</em>");
                            if (startTagIndex >= 0 && stopTagIndex >= 0) {
                                String deleteSearchString = serachfullString.substring(startTagIndex, stopTagIndex).toLowerCase().trim();
                                if (!list.contains(deleteSearchString) && !outputList.contains(deleteSearchString)) {
                                    list.add(deleteSearchString);
                                }
                                serachfullString = serachfullString.substring(stopTagIndex + 5, serachfullString.length());


                            } else {
                                break;
                            }
                        } while (serachfullString.contains("<em>"));

                        // The comma-joined terms are the highlight string handed to the note or
                        // book viewer.
                        String joinString = TextUtils.join(",", list);
                        // Note rows open a NoteFragment over frameLayoutFragment2 with a
                        // back-stack entry. The fragment receives the child id as image file name,
                        // the child name as title, the highlight terms and the root query. context
                        // must be a FragmentActivity here. A note without a child id gets a "not
                        // synced" toast instead.
                        if (adbookDetail.get_bookName_id().equals("note_list")) {
                            if (adbookDetail.get_bookChild_id() != null) {
                                Bundle noteBundle = new Bundle();
                                String imageFileName = adbookDetail.get_bookChild_id();
                                String navTitle = adbookDetail.get_bookChild_name();
                                noteBundle.putString("imageFileName", imageFileName);
                                noteBundle.putString("title", navTitle);
                                noteBundle.putString("lastIntent", "SearchActivity");
                                noteBundle.putString("higlightTerm", joinString);
                                noteBundle.putString("searchQueryRoot", SearchActivity.searchQueryRoot);
                                noteBundle.putBoolean("update", true);
                                Fragment noteFragment = new NoteFragment();
                                noteFragment.setArguments(noteBundle);
                                FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                                fragmentTransaction.add(R.id.frameLayoutFragment2, noteFragment).addToBackStack(null);
                                fragmentTransaction.commit();
                                return;
                            } else {
                                toast = Toast.makeText(context, R.string.note_not_sync, Toast.LENGTH_SHORT);
                            }
                        } else {
                            // For marker rows the real book id is the child id. When no cached
                            // detail exists, fileNameSplitter is called as "regularBook" for
                            // markers, then as "subscriptionBook" for any row still missing, and
                            // the map is read again after each call.
                            String bookId = adbookDetail.get_bookName_id();
                            if (adbookDetail.get_bookName_id().equals("marker_list")) {
                                bookId = adbookDetail.get_bookChild_id();
                                if (AppController.bookDetailHashMap.get(bookId) == null) {
                                    BookMethods.fileNameSplitter(bookId, adbookDetail.get_bookcategory(), "1", "regularBook", null, null);
                                }
                            }
                            if (AppController.bookDetailHashMap.get(bookId) == null) {
                                BookMethods.fileNameSplitter(bookId, adbookDetail.get_bookcategory(), "1", "subscriptionBook", null, null);
                            }
                            BookDetail bookDetail = AppController.bookDetailHashMap.get(bookId);
                            // The open parameters are stored on the holder, which is passed to
                            // searchChildBookDownload below.
                            holder.chapterId = adbookDetail.get_chapter_id();
                            holder.hashId = adbookDetail.get_hash_id();
                            holder.referId = joinString;
                            holder.positionId = "1";
                            holder.solrId = searchString;
                            Log.d(logTag, "searchResultAdapter: " + bookId + "," + adbookDetail.get_chapter_id() +
                                    "," + adbookDetail.get_hash_id() + "," + joinString + "," + "1" + "," + searchString);

                            // The checks run in order. A pending open request blocks every tap. A
                            // known book whose file is missing starts a download unless
                            // downloadBookOneByOne is set. A book whose file is present sets
                            // bookOpenRequest before the async open starts, so a second tap while
                            // the open is pending takes this first branch.
                            if (BookMethods.bookOpenRequest) {

                                Log.d(logTag, "searchResultAdapter: " + BookMethods.bookOpenRequest + "," + AppController.sharedPreferencesisExist(bookId));
                                toast = Toast.makeText(context, R.string.book_open_request_alert, Toast.LENGTH_SHORT);
                            } else if (bookDetail != null) {
                                File bookFileType = new File(AppController.APP_STORAGE, bookDetail.getBookFileName());
                                boolean bookFileCheckFlag = bookFileType.isFile();
                                if (!bookFileCheckFlag) {
                                    if (!BookMethods.downloadBookOneByOne) {
                                        // Marker rows and other rows both set openToDownload and
                                        // start the same download, passing the holder and the book
                                        // id.
                                        if (adbookDetail.get_bookName_id().equals("marker_list")) {
                                            openToDownload = true;
                                            BookMethods.searchChildBookDownload(context, holder, bookId);
                                            toast = Toast.makeText(context, "Please wait, Book  downloading in progress..", Toast.LENGTH_SHORT);

                                        } else if (!adbookDetail.get_bookName_id().contains("marker_list")) {
                                            openToDownload = true;
                                            BookMethods.searchChildBookDownload(context, holder, bookId);
                                            toast = Toast.makeText(context, "Please wait, Book  downloading in progress..", Toast.LENGTH_SHORT);
                                        } else {
                                            toast = Toast.makeText(context, "Book not downloaded, Please download it first.", Toast.LENGTH_SHORT);
                                        }
                                    } else {
                                        toast = Toast.makeText(context, "Please Wait to dowload the book", Toast.LENGTH_SHORT);
                                    }

                                } else {
                                    BookMethods.bookOpenRequest = true;
                                    openToDownload = false;
                                    // The open runs as an async task with chapter id, hash id,
                                    // plain hit text, highlight terms and position "1". The method
                                    // returns without a toast.
                                    if (!BookMethods.openBookOneByOne) {
                                        new BookMethods.openBookFromSearch(context, bookDetail, adbookDetail.get_chapter_id(), adbookDetail.get_hash_id(), null, searchString, joinString, "1", "", "").execute();
                                        Log.d(logTag, "SearchResultAdapterONClick: " + adbookDetail.get_hash_id() + "," + adbookDetail.get_chapter_id() + "," + searchString + "," + joinString + "," + "1");
                                        return;
                                    } else {
                                        toast = Toast.makeText(context, "Please wait to load the Book", Toast.LENGTH_SHORT);
                                    }
                                }
                            } else {

                                // For an unknown book, a marker row with a child id gets a toast
                                // naming the id and its part before the first underscore, so
                                // "ab12_3" shows "(ab12)". A marker row without a child id returns
                                // silently. Other rows get an alert dialog and return.
                                if (adbookDetail.get_bookName_id().equals("marker_list")) {
                                    if (adbookDetail.get_bookChild_id() == null) {
                                        return;
                                    }
                                    String bookIdprefix = adbookDetail.get_bookChild_id().split("_")[0];
                                    toast = Toast.makeText(context, "Book " + adbookDetail.get_bookChild_id() + "(" + bookIdprefix + ") is not in your library.", Toast.LENGTH_SHORT);
                                } else {
                                    Log.d(logTag, "searchResultAdapter: " + adbookDetail.get_bookName_id() + "," + bookDetail);
                                    AppController.setAlert(context, "Book not downloaded, Please download it first.");
                                    return;
                                }
                            }
                        }
                        // Each branch that does not return sets toast before reaching this line.
                        toast.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches the row's views. The public string fields carry the book-open parameters set by the
     * last tap on this row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView checkImage, searchImage;
        private LinearLayout categoryLayout;
        private TextView titleText, authorText, categoryText, snippetText, oldEdition, snippetDescription;
        private RelativeLayout relativeLayout;
        /**
         * itemId, set at bind time, is the shared-preferences key used for the row's download id;
         * the other strings are set when the row is tapped.
         */
        public String itemId, hashId, chapterId, referId, positionId, solrId;
        /**
         * Null when no download id is recorded for the item, or when the stored id was 0.
         */
        public Long getDownloadId;

        public MyViewHolder(View view) {
            super(view);
            checkImage = (ImageView) view.findViewById(R.id.row_check);
            searchImage = (ImageView) view.findViewById(R.id.imagesearch);
            snippetText = (TextView) view.findViewById(R.id.snippetss);
            titleText = (TextView) view.findViewById(R.id.search_title);
            oldEdition = (TextView) view.findViewById(R.id.old_edition);
            snippetDescription = (TextView) view.findViewById(R.id.snippetssDescription);
            authorText = (TextView) view.findViewById(R.id.searchauthor);
            categoryText = (TextView) view.findViewById(R.id.search_category);
            categoryLayout = view.findViewById(R.id.linear_search_cate);

        }

        @Override
        public void onClick(View v) {
            getLayoutPosition();
            getLayoutPosition();
        }
    }
}
