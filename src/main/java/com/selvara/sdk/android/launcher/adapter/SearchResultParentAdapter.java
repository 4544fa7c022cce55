/*
 * Binds advance search results into grouped rows. Each AdvanceSearchModel is either a group header
 * (ids marker_list, note_list or book_list), which shows an icon and a group name, or a result row
 * with a highlighted title, author, category badge, chapter count and download state. Rows with
 * chapters get a nested list driven by SearchResultChildAdapter. When there are more than two
 * chapters, a View More/Collapse toggle flips the model's isExpanded flag and rebinds every row.
 * The constructor reads the query and match mode once from SearchActivity's static fields into
 * searchTerms, which highlightTerms later uses to wrap matches in red spans.
 */
package com.selvara.sdk.android.launcher.adapter;

import android.app.DownloadManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.activity.SearchActivity;
import com.selvara.sdk.android.launcher.model.AdvanceSearchModel;
import com.selvara.sdk.android.launcher.model.BookDetail;
import com.selvara.sdk.android.launcher.utility.BookMethods;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchResultParentAdapter extends RecyclerView.Adapter<SearchResultParentAdapter.MyViewHolder> {
    private String TAG = "SearchResultParentAdapter";
    private Context context;
    private List<AdvanceSearchModel> models;
    /**
     * Words that are never highlighted; each search term is lowercased before being checked
     * against this list. Including "em" keeps a query word "em" from matching inside the <em> tags
     * that earlier terms have already inserted into the title.
     */
    private String[] stopWords = new String[]{"em", "of", "not", "a", "the", "and", "in", "that", "this", "or", "are", "is", "there", "when", "those", "why", "whom", "whose", "what", "which", "have", "has", "will", "do", "does", "shall", "had", "am", "can", "it"};
    /**
     * Filled once by the constructor. In a non-null mode other than Exact it holds each
     * space-separated query word followed by the whole query; in any other case it holds just the
     * whole query.
     */
    private List<String> searchTerms = new ArrayList<String>();
    /**
     * Set to the BookDetail mapped to a row's id when that row's download button is tapped; null
     * until then.
     */
    private BookDetail selectedBook;
    /**
     * Only chooses the suffix on the book_list group name; it is unboxed when that group binds, so
     * a null value throws there.
     */
    private Boolean isChapterWise;

    // Holder Class
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout header, groupSetLayout, imageLayout, footer;
        private RecyclerView childList;
        private CardView cardView;
        private ImageView groupImage, searchCover;
        private TextView groupSetName, searchTitle, searchAuthor, searchCategory, searchCount, searchResultCount, viewMore, viewMoreHeader;
        /**
         * Per-bind download state: itemId is the model's book id, and getDownloadId is the
         * download id stored in shared preferences under that id, or null when none is stored or
         * the stored value is 0.
         */
        public Long getDownloadId;
        public String itemId;
        public Button download_book;
        public ProgressBar downloadProgressAdapter_list, waitingImage;
        private ProgressBar waitingImageOver;
        /**
         * Looks every child view up once per inflated row, so binding only changes text,
         * visibility and listeners.
         */
        private MyViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card_view);
            header = itemView.findViewById(R.id.header);
            childList = itemView.findViewById(R.id.resultSetChildList);
            groupSetLayout = itemView.findViewById(R.id.group_set_layout);
            imageLayout = itemView.findViewById(R.id.image_layout);
            footer = itemView.findViewById(R.id.footer);

            groupImage = itemView.findViewById(R.id.group_image);
            searchCover = itemView.findViewById(R.id.search_cover);

            download_book = (Button) itemView.findViewById(R.id.downloadbook);
            waitingImage = itemView.findViewById(R.id.waitingImage);
            waitingImageOver = itemView.findViewById(R.id.waitingImageOver);
            downloadProgressAdapter_list = (ProgressBar) itemView.findViewById(R.id.downloadProgressSearchGroup);

            groupSetName = itemView.findViewById(R.id.group_set_name);
            searchTitle = itemView.findViewById(R.id.search_title);
            searchAuthor = itemView.findViewById(R.id.search_author);

            searchCategory = itemView.findViewById(R.id.search_category);
            searchAuthor = itemView.findViewById(R.id.search_author);
            searchCount = itemView.findViewById(R.id.search_count);

            searchResultCount = itemView.findViewById(R.id.search_result_count);
            viewMore = itemView.findViewById(R.id.view_more);
            viewMoreHeader = itemView.findViewById(R.id.view_more_header);

        }
    }

    // Adapter Constructor
    public SearchResultParentAdapter(Context context, List<AdvanceSearchModel> data, Boolean isChapterWise) {
        this.context = context;
        this.models = data;
        this.isChapterWise = isChapterWise;
        // Strips everything but ASCII letters, digits and spaces, so no regex metacharacters reach
        // the patterns built in highlightTerms; e.g. "Rama's story" becomes "Ramas story".
        String queryString = SearchActivity.searchQueryRoot.replaceAll("[^a-zA-Z0-9 ]", "");
        // A null mode skips the split and so behaves like Exact here. Example: "Ramas story" in a
        // non-exact mode yields the terms Ramas, story, Ramas story.
        if (SearchActivity.search_with != null && !SearchActivity.search_with.equals("Exact")) {
            searchTerms.addAll(Arrays.asList(queryString.split(" ")));
        }
        // The whole query is always appended last, so in non-exact mode the single words are
        // wrapped before the full phrase is tried.
        searchTerms.add(queryString);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Every view type inflates the same group layout; the type only keeps each holder tied to
        // one position, as set up by getItemViewType.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_list_group, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Any exception in the bind, including a null book id reaching the string switch, is
        // caught at the end and leaves the row only partly bound.
        try {
            if (models.size() >= position) {
                final AdvanceSearchModel model = models.get(position);
                holder.itemId =model.get_bookName_id();
                String itemId=model.get_bookName_id();
                // Three reserved ids mark group headers, each shown with its own icon and name;
                // any other id is a result row, and the group strip is hidden.
                switch (itemId) {
                    case "marker_list":
                        holder.groupSetLayout.setVisibility(View.VISIBLE);
                        Drawable drawableAnnotationIcon = context.getResources().getDrawable(R.drawable.annotation_search_icon);
                        holder.groupImage.setImageDrawable(drawableAnnotationIcon);
                        holder.groupSetName.setText(model.get_bookName());
                        break;
                    case "note_list":
                        holder.groupSetLayout.setVisibility(View.VISIBLE);
                        Drawable drawableNotesIcon = context.getResources().getDrawable(R.drawable.notes_serach_icon);
                        holder.groupImage.setImageDrawable(drawableNotesIcon);
                        holder.groupSetName.setText(model.get_bookName());
                        break;
                    case "book_list":
                        // The book_list header hides the card, so only the group strip shows.
                        holder.cardView.setVisibility(View.GONE);
                        holder.groupSetLayout.setVisibility(View.VISIBLE);

                        Drawable drawableBookIcon = context.getResources().getDrawable(R.drawable.books_search_icon);
                        holder.groupImage.setImageDrawable(drawableBookIcon);
                        String mapDescription = "";
                        if (!isChapterWise) {
                            mapDescription = " (Arranged Book wise)";
                        } else {
                            mapDescription = " (Arranged Chapter wise)";
                        }
                        holder.groupSetName.setText(model.get_bookName() + mapDescription);
                        break;
                    default:
                        holder.groupSetLayout.setVisibility(View.GONE);
                        break;
                }
                // Result rows (ids other than the three header ids) show the header, with the
                // title passed through highlightTerms and rendered as HTML so that matches appear
                // in red.
                if (!model.get_bookName_id().equals("marker_list") && !model.get_bookName_id().equals("note_list") && !model.get_bookName_id().equals("book_list")) {
                    holder.header.setVisibility(View.VISIBLE);
                    holder.searchTitle.setText(Html.fromHtml(highlightTerms(model.get_bookName())));

                    // A null author hides the author line rather than showing it empty.
                    if (model.get_author_name() != null) {
                        holder.searchAuthor.setVisibility(View.VISIBLE);
                        holder.searchAuthor.setText(model.get_author_name());
                    } else {
                        holder.searchAuthor.setVisibility(View.GONE);
                    }
                    // Rows without chapters show the cover area.
                    if (model.get_chapters() == null) {
                        holder.imageLayout.setVisibility(View.VISIBLE);
                        String key = model.get_bookName_id();
                        File coverImg = new File(AppController.APP_STORAGE + "/images/" + key);
                    }
                        try {
                            if (model.get_bookcategory() != null) {
                                holder.searchCategory.setVisibility(View.VISIBLE);
                                holder.searchCount.setVisibility(View.VISIBLE);

                                // Only the category's first character is used: b gives a red
                                // badge, c orange, and anything else yellow. An empty category
                                // makes substring throw, which the catch below absorbs, and that
                                // also skips the chapter count.
                                String bookCategory = model.get_bookcategory().substring(0, 1);
                                if (bookCategory.toLowerCase().equals("b")) {
                                    holder.searchCategory.setBackgroundResource(R.drawable.border_full_color_red);
                                } else if (bookCategory.toLowerCase().equals("c")) {
                                    holder.searchCategory.setBackgroundResource(R.drawable.border_full_color_orange);
                                } else if (bookCategory.toLowerCase().equals("")) {
                                    holder.searchCategory.setBackgroundResource(R.drawable.border_full_color_yellow);
                                } else {
                                    holder.searchCategory.setBackgroundResource(R.drawable.border_full_color_yellow);
                                }
                                String category = "";
                                // An s category is shown as SB; e.g. "study" gives s, then sB,
                                // then SB after toUpperCase. Other categories show just their
                                // first letter in upper case.
                                if (bookCategory.toLowerCase().equals("s")) {
                                    category = bookCategory + "B";
                                } else {
                                    category = bookCategory;
                                }
                                holder.searchCategory.setText(category.toUpperCase());
                                
                            } else {
                                // Without a category, both the badge and the chapter count are
                                // hidden.
                                holder.searchCategory.setVisibility(View.GONE);
                                holder.searchCount.setVisibility(View.GONE);
                            }
                            // The count text is the number of chapters; with no chapters the count
                            // is hidden.
                            if (model.get_chapters() != null && model.get_chapters().size() >0) {
                                holder.searchCount.setText(Integer.toString(model.get_chapters().size()));
                            } else {
                                holder.searchCount.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                try {
                    // Each bind builds a fresh child adapter over the same model, so the child
                    // list reflects the model's current isExpanded after every
                    // notifyDataSetChanged.
                    if (model.get_chapters() != null) {
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                        holder.childList.setLayoutManager(linearLayoutManager);
                        SearchResultChildAdapter childItemAdapter = new SearchResultChildAdapter(context, model);
                        holder.childList.setAdapter(childItemAdapter);
                        // Counts the chapters beyond the first two; e.g. 5 chapters give 3. The
                        // toggle and footer appear only when this number is positive.
                        int moreResult = models.get(position).get_chapters().size() - 2;
                        if (moreResult>0) {
                            // Marker and note groups put the toggle in viewMoreHeader and hide the
                            // result header; other rows keep the header and hide viewMoreHeader.
                            if (model.get_bookName_id().equals("marker_list") || model.get_bookName_id().equals("note_list")) {
                                holder.viewMoreHeader.setVisibility(View.VISIBLE);
                                holder.header.setVisibility(View.GONE);
                            } else {
                                holder.viewMoreHeader.setVisibility(View.GONE);
                                holder.header.setVisibility(View.VISIBLE);
                            }
                            // An isExpanded of 1 means expanded: the labels read Collapse and the
                            // extra count is hidden. Otherwise the labels read, e.g., View More
                            // (3), and the count string is filled with the same number.
                            if (model.get_isExpanded() == 1) {
                                holder.viewMoreHeader.setText("Collapse (" + moreResult + ")");
                                holder.viewMore.setText("Collapse");
                                holder.searchResultCount.setVisibility(View.GONE);
                            } else {
                                holder.viewMoreHeader.setText("View More (" + moreResult + ")");
                                holder.viewMore.setText("View More");
                                holder.searchResultCount.setVisibility(View.VISIBLE);
                                holder.searchResultCount.setText(context.getString(R.string.search_result_count_more, moreResult));
                            }
                            holder.footer.setVisibility(View.VISIBLE);

                            // The header, the footer and, for marker and note groups, the group
                            // strip all flip the flag between 0 and 1 and rebind the whole list.
                            // The state lives on the model, not the holder, so it survives the
                            // rebind.
                            holder.header.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    model.set_isExpanded(model.get_isExpanded() == 1 ? 0 : 1);
                                    notifyDataSetChanged();
                                }
                            });
                            if (model.get_bookName_id().equals("marker_list") || model.get_bookName_id().equals("note_list")) {
                                holder.groupSetLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        model.set_isExpanded(model.get_isExpanded() == 1 ? 0 : 1);
                                        notifyDataSetChanged();
                                    }
                                });
                            }
                            holder.footer.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    model.set_isExpanded(model.get_isExpanded() == 1 ? 0 : 1);
                                    notifyDataSetChanged();
                                }
                            });
                        } else {
                            // With two or fewer chapters there is nothing to expand, so the footer
                            // is hidden and no toggle listeners are set.
                            holder.footer.setVisibility(View.GONE);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Looks the book up by row id. An id that contains booktype but is missing from
                // the map is turned into a BookDetail by BookMethods.fileNameSplitter, using the
                // id and the category.
                BookDetail bookDetail = AppController.bookDetailHashMap.get(model.get_bookName_id());
                if (bookDetail==null && model.get_bookName_id().contains("booktype")){
                    bookDetail=BookMethods.fileNameSplitter(model.get_bookName_id(),model.get_bookcategory(),"","subscriptionBook","",null);
                }
                // When the book file already exists in APP_STORAGE, the download button is hidden;
                // otherwise the button shows and the progress bar is hidden. Rows with no
                // BookDetail or no file name leave both views as they were.
                if (bookDetail!=null && bookDetail.getBookFileName()!=null ) {
                    File fileObject = new File(AppController.APP_STORAGE, bookDetail.getBookFileName());
                    if (fileObject.exists()) {
                        holder.download_book.setVisibility(View.GONE);
                    } else {
                        holder.download_book.setVisibility(View.VISIBLE);
                        holder.downloadProgressAdapter_list.setVisibility(View.GONE);
                    }
                }

                // A stored id of 0 is treated as no download: the key is removed and getDownloadId
                // is set to null.
                if (AppController.sharedPreferencesisExist(holder.itemId)) {
                        holder.getDownloadId = AppController.sharedPreferences.getLong(holder.itemId, 0);
                        if (holder.getDownloadId==0) {
                            holder.getDownloadId=null;
                            AppController.removeKeyFromSharedPreferences(holder.itemId);
                        }
                }

                // Checked again after the cleanup above, so a key just removed for holding 0 falls
                // through to the else branch. A key that remains means a download is tracked: the
                // progress bar shows, and the button and waiting image are hidden.
                if (AppController.sharedPreferencesisExist(holder.itemId)) {
                    holder.downloadProgressAdapter_list.setVisibility(View.VISIBLE);
                    holder.download_book.setVisibility(View.GONE);
                    holder.waitingImage.setVisibility(View.GONE);
                    DownloadManager downloadManager = (DownloadManager) context
                            .getSystemService(Context.DOWNLOAD_SERVICE);

                    if (holder.getDownloadId!=null && holder.getDownloadId!=1) {
                        if (holder.getDownloadId!=null && holder.getDownloadId==1) {
                            AppController.removeKeyFromSharedPreferences(holder.itemId);
                            holder.downloadProgressAdapter_list.setVisibility(View.GONE);
                        }
                    }
                } else {
                    holder.downloadProgressAdapter_list.setVisibility(View.GONE);
                    holder.waitingImage.setVisibility(View.GONE);
                }

                // Tapping download only stores the BookDetail mapped to the holder's itemId in
                // selectedBook.
                holder.download_book.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedBook = AppController.bookDetailHashMap.get(holder.itemId);
                    }
                });
            }
        } catch (Exception e) {
            // Any exception in binding is printed, and the row stays as far as it had been bound.
            e.printStackTrace();
        }
    }

    /**
     * @return the position, so every item gets its own view type
     */
    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so RecyclerView only reuses a
        // holder for the same position. Visibility set by one row's branch therefore never carries
        // into another row's bind.
        return position;
    }
    /**
     * @param position, It will return the position as item id
     */
    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id changes whenever models are inserted or removed before
        // it.
        return position;
    }
    /**
     *
     * @return number of items, It will return number of  adapter items
     */
    @Override
    public int getItemCount() {
        return models.size();
    }
    /**
     * @param plainTextString it will return the string with its em tags turned into red spans
     */
    private String highlightTerms(String plainTextString) {
        // Starts from the plain title and wraps each non-stopword term in <em> tags, matching
        // case-insensitively. The replacement inserts the term's own spelling, so a title word
        // History matched by the term history is shown as history.
        String replaceKeyword = plainTextString;
        for (String keyword : searchTerms) {
            if (Arrays.asList(stopWords).contains(keyword.toLowerCase())){
                continue;
            } else {
                // In Exact mode searchTerms holds only the whole query; the match must be followed
                // by a word boundary, and the loop stops after it. Other modes apply every term
                // without boundaries, so ram also wraps the ram inside Rama. A null mode takes
                // this other branch but, as the constructor built it, has only the whole query to
                // apply.
                if (SearchActivity.search_with!=null && SearchActivity.search_with.equals("Exact")) {
                    replaceKeyword = replaceKeyword.replaceAll("(?i)" + keyword + "\\b", "<em>" + keyword.trim() + "</em>");
                    break;
                } else {
                    replaceKeyword = replaceKeyword.replaceAll("(?i)" + keyword, "<em>" + keyword.trim() + "</em>");
                }
            }

        }
        // The <em> markers are swapped for red span tags only after all terms are applied, ready
        // for Html.fromHtml in onBindViewHolder.
        return replaceKeyword.replaceAll("<em>", "<span style='color:red'>").replaceAll("</em>", "</span>");
    }

}
