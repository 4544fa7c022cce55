/*
 * Keeps the reader's local SQLite store through one shared helper, and each method runs its own
 * query or write on it, mapping cursor rows to model objects by column position. onCreate builds
 * ten tables. When a login preference exists, it also writes the customer row back from shared
 * preferences and reinserts any notes and annotations held in the backup fields. onUpgrade fills
 * those preferences and fields, drops nine tables and calls onCreate, so only the notification
 * table keeps its rows across an upgrade. Notes, annotations and collections carry a sync text:
 * "0" marks a local change, "2" a local deletion that most reads skip, and "1" a row marked done
 * by the list-based sync writers. The "SynchStatusZero" readers gather the "0" and "2" rows, and
 * the sync writers later mark or purge them by comparing against a fresh read of the same rows.
 */
package com.selvara.sdk.android.launcher.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.gson.Gson;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.activity.LibraryActivity;
import com.selvara.sdk.android.launcher.model.Annotation;
import com.selvara.sdk.android.launcher.model.BookCollectionModel;
import com.selvara.sdk.android.launcher.model.BookCollectionModelList;
import com.selvara.sdk.android.launcher.model.BookDetail;
import com.selvara.sdk.android.launcher.model.CollectionModel;
import com.selvara.sdk.android.launcher.model.Customer;
import com.selvara.sdk.android.launcher.model.CustomerNote;
import com.selvara.sdk.android.launcher.model.Ebook;
import com.selvara.sdk.android.launcher.model.Notification;
import com.selvara.sdk.android.launcher.model.Old_Edition;
import com.selvara.sdk.android.launcher.model.Subscriptions;
import com.selvara.sdk.android.launcher.model.Toolbox;
import com.selvara.sdk.android.launcher.model.UserCollectionActivities;
import com.selvara.sdk.android.launcher.utility.BookMethods;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DatabaseHandler extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 31;

    // Database Name
    public static final String DATABASE_NAME = "ebcreader";
    /**
     * Column in the collection-books table holding the collection a book link belongs to;
     * getCollectionBook joins it to the collections table's collectionId, and getCollectionCount
     * and deleteCollectionLib match on it.
     */
    public static final String KEY_COLLECTIONS_BOOK_ID = "collectionBookId";
    /**
     * Sync text of a collection-book link; a link marked "2" is left out of counts and lists until
     * updateAllCollectionBooksSyncStatus deletes it.
     */
    public static final String KEY_COLLECTION_BOOKS_SYNC = "collection_books_sync";
    public static final String KEY_COLLECTION_CREATION = "collectionCrea";
    public static final String KEY_COLLECTION_ID = "collectionId";
    public static final String KEY_COLLECTION_ITEM = "collectionItem";
    public static final String KEY_COLLECTION_MODIFICATION = "collectionModif";
    /**
     * Position of a collection; getCollectionLib lists collections from the highest position down.
     */
    public static final String KEY_COLLECTION_POSITION = "collection_position";
    public static final String KEY_COLLECTION_SYNC = "collection_sync";
    /**
     * Shares its text "copied_content_length" with KEY_EBOOK_COPIED_CONTENT_LENGTHH, so either
     * constant names the same column in both the notes and the ebook tables.
     */
    public static final String KEY_COPIED_CONTENT_LENGTH = "copied_content_length";
    /**
     * Column of the edition table, declared TEXT; addEdition stores 0 when the model holds null,
     * so the Integer.parseInt in the edition readers finds a number.
     */
    public static final String KEY_COPY_CONTENT_LENGHT = "copy_content_lenght";
    /**
     * Used as a column name in two tables, the collection-books table and the edition table;
     * getCollectionLibList sorts links by it as text.
     */
    public static final String KEY_CREATION_DATE = "key_creation_date";
    public static final String KEY_CUSTOMER_ID = "customer_id";
    public static final String KEY_CUSTOMER_NAME = "customer_name";
    public static final String KEY_DESC = "description";
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_DEVICE_NAME = "device_name";
    public static final String KEY_EBOOK_AUTHOR = "ebook_author";
    public static final String KEY_EBOOK_CATEGORY = "book_category";
    public static final String KEY_EBOOK_CONTENT_SIZE = "book_content_size";
    /**
     * Same column text as KEY_COPIED_CONTENT_LENGTH; in the ebook table it is declared NOT NULL
     * with default 0 and is read back at position 18.
     */
    public static final String KEY_EBOOK_COPIED_CONTENT_LENGTHH = "copied_content_length";
    public static final String KEY_EBOOK_DATE_ADDED = "date_added";
    public static final String KEY_EBOOK_EDITION_ID = "key_ebook_edition_id";
    public static final String KEY_EBOOK_FONT = "font";
    /**
     * Group of a book; the main library lists only books whose group is "0", and getGroupBooks
     * lists the books of any other group.
     */
    public static final String KEY_EBOOK_GROUP_ID = "group_id";
    /**
     * KEY_EBOOK_ID, KEY_ID and KEY_NOTIFICATION_ID all name the column "id"; getGroupBooks orders
     * by it, and in the ebook table it is AUTOINCREMENT, so a larger id means a later insert.
     */
    public static final String KEY_EBOOK_ID = "id";
    /**
     * KEY_EBOOK_IMAGE_FILE, KEY_IMAGE_FILE, KEY_READTEXT_BOOK_NAME and KEY_TOOLBOX_BOOK_NAME all
     * name "book_image_filename"; this file name ties a book to its notes, annotations and
     * read-text rows, and most updates match on it.
     */
    public static final String KEY_EBOOK_IMAGE_FILE = "book_image_filename";
    /**
     * Sort key of the default and "RecentRead" library lists; addeBook shifts its year for the
     * "Magazines" category, and updateBookDetail and the Ebook form of updateNoteCopyLength
     * rewrite it.
     */
    public static final String KEY_EBOOK_LAST_ACCESS_DATE = "last_access_date";
    public static final String KEY_EBOOK_LAST_SEEN_CHAPTER_NAME = "last_seen_chapter_name";
    /**
     * Product id used by getBookCollection and getBookDetailByProductId; it is a different column
     * from KEY_EPRODCUT_ID below.
     */
    public static final String KEY_EBOOK_PRODUCT_ID = "book_product_id";
    public static final String KEY_EBOOK_SEARCH_KEYWORDS = "book_search_keywords";
    /**
     * Library lists show only books whose status is '1'; updateBooksStatusZero sets every book to
     * 0, and updateBookStatus or updateeBook set a single book again.
     */
    public static final String KEY_EBOOK_STATUS = "book_status";
    public static final String KEY_EBOOK_SUBS_PRO_ID = "book_subs_pro_id";
    /**
     * Sync text kept in the ebook table itself, written by the Ebook form of updateNoteCopyLength
     * and read back at position 19.
     */
    public static final String KEY_EBOOK_SYNCC = "note_syncc";
    public static final String KEY_EBOOK_THEME = "theme";
    public static final String KEY_EBOOK_TITLE = "title";
    public static final String KEY_EBOOK_VERSION = "version";
    public static final String KEY_EDITION_DISPLAY_NAME = "key_edition_display_name";
    /**
     * Product id that links a book to the collection-books table: getCollectionBook joins it to
     * that table's key_product_id, and getBookDetailByEbookProductId looks books up by it.
     */
    public static final String KEY_EPRODCUT_ID = "epub_product_id";
    /**
     * Sort key of the "Latest Releases" lists in getBooks and getCollectionBook; it is stored as
     * text, so the sort is by text order.
     */
    public static final String KEY_EPUB_STATE_DATE_CHANGE = "epub_state_date_change";
    public static final String KEY_ID = "id";
    public static final String KEY_IMAGE_FILE = "book_image_filename";
    public static final String KEY_LAST_LOGIN = "last_login";
    public static final String KEY_LAST_SEEN_CHAPTER = "last_seen_chapter";
    public static final String KEY_LAST_SEEN_PAGE = "last_seen_page";
    /**
     * Shares the column text "date_added" with KEY_EBOOK_DATE_ADDED; the notes and ebook tables
     * both use it.
     */
    public static final String KEY_NOTE_DATE_ADDED = "date_added";
    public static final String KEY_NOTE_LAST_ACCESS_DATE = "last_access_date";
    /**
     * Sync text of a note: reads skip "2", AllNotesSynchStatusZero gathers "0" and "2", and the
     * list form of updateNoteSyncStatus turns sent rows into "1" or deletes them.
     */
    public static final String KEY_NOTE_SYNC = "note_sync";
    public static final String KEY_NOTIFICATION_DATA = "data";
    public static final String KEY_NOTIFICATION_DESCRIPTION = "description";
    public static final String KEY_NOTIFICATION_ID = "id";
    public static final String KEY_NOTIFICATION_IMAGE = "image";
    /**
     * Identifier that the notification carries, apart from the row's own autoincrement id;
     * addNotification skips a notification whose identifier is already stored, and
     * updateNotification matches on it.
     */
    public static final String KEY_NOTIFICATION_NOTIFICATION_ID = "notification_id";
    /**
     * getNotifications filters on this being '1' or '0'; updateNotification writes it.
     */
    public static final String KEY_NOTIFICATION_STATUS = "status";
    public static final String KEY_NOTIFICATION_TITLE = "title";
    public static final String KEY_PASSWORD = "password";
    /**
     * Edition column matched by updateNoteCopyLengthEdition when it writes the copy length, status
     * and update date.
     */
    public static final String KEY_PRODUCTS_EBOOKNAME = "key_products_ebookname";
    /**
     * Edition column that getBookEditionDetail compares its argument against.
     */
    public static final String KEY_PRODUCTS_IMAGENAME = "key_products_imagename";
    public static final String KEY_PRODUCTS_NAME = "key_products_name";
    public static final String KEY_PRODUCT_ATTRIBUTE_FILENAME = "key_product_attribute_filename";
    public static final String KEY_PRODUCT_EDITION = "key_product_edition";
    /**
     * Names the product column in both the edition table and the collection-books table; in the
     * latter it is joined to the ebook's epub_product_id.
     */
    public static final String KEY_PRODUCT_ID = "key_product_id";
    /**
     * Edition column that getBookDetailByProductIdEdition looks rows up by.
     */
    public static final String KEY_PRODUCT_ID_EDITION = "key_product_id_edition";
    public static final String KEY_PUBLISHER = "key_publisher";
    /**
     * Same text as KEY_EBOOK_IMAGE_FILE, so addReadTextbox can check the read-text table with
     * KEY_EBOOK_IMAGE_FILE and find this column.
     */
    public static final String KEY_READTEXT_BOOK_NAME = "book_image_filename";
    public static final String KEY_READTEXT_CHAPTER_END = "readtext_chapter_end";
    public static final String KEY_READTEXT_END = "readtext_end";
    public static final String KEY_READTEXT_ID = "readtext_id";
    public static final String KEY_READTEXT_PAGE_END = "readtext_page_end";
    public static final String KEY_READTEXT_PAGE_NUMBER = "readtext_page_number";
    public static final String KEY_READTEXT_PAGE_START = "readtext_page_start";
    /**
     * Span id of a read-text row; addReadTextbox and getReadText look rows up by it together with
     * the book file name.
     */
    public static final String KEY_READTEXT_SPANID = "readtext_spanId";
    public static final String KEY_READTEXT_SPINE_ID = "readtext_spine_id";
    public static final String KEY_READTEXT_START = "readtext_start";
    public static final String KEY_READTEXT_TEXT = "readtext_text";
    /**
     * Edition status, written by addEdition, updateEdition and updateNoteCopyLengthEdition.
     */
    public static final String KEY_STATUS = "key_status";
    public static final String KEY_SUB_ACTIVATION_DATE = "sub_activation_date";
    public static final String KEY_SUB_AUTORENEWAL = "sub_autorenewal";
    /**
     * Expiry date of a subscription; get_subscriptions sorts on it as text, and
     * checkBookSubscriptionExpiry passes it to AppController.subcriptionExpiryDays.
     */
    public static final String KEY_SUB_EXPIRY_DATE = "sub_expiry_date";
    /**
     * updateSubscription chooses the rows to change by this order id.
     */
    public static final String KEY_SUB_ORDERS_ID = "sub_orders_id";
    public static final String KEY_SUB_PLAN_TYPE = "sub_plan_type";
    /**
     * Product id of a subscription; addUpdateSubscription inserts or updates on it, and
     * checkBookSubscriptionExpiry looks expiry dates up by it.
     */
    public static final String KEY_SUB_PRODUCT_ID = "sub_products_id";
    public static final String KEY_SUB_PRODUCT_IMAGE = "sub_products_image";
    public static final String KEY_SUB_PRODUCT_NAME = "sub_products_name";
    public static final String KEY_SUB_TRIAL_STATUS = "sub_trial_status";
    public static final String KEY_TITLE = "title";
    /**
     * Same text as KEY_EBOOK_IMAGE_FILE; the toolbox table's file column is declared with
     * KEY_EBOOK_IMAGE_FILE.
     */
    public static final String KEY_TOOLBOX_BOOK_NAME = "book_image_filename";
    public static final String KEY_TOOLBOX_END = "toolbox_end";
    /**
     * Highlight color of an annotation, read back at position 11; updateHighlights rewrites it and
     * marks the row "0" again.
     */
    public static final String KEY_TOOLBOX_HIGHLIGHTCOLOR = "tool_highlightcolor";
    public static final String KEY_TOOLBOX_ID = "toolbox_id";
    public static final String KEY_TOOLBOX_POST_TEXT = "toolbox_post_text";
    public static final String KEY_TOOLBOX_PRE_TEXT = "toolbox_pre_text";
    /**
     * Shared flag of an annotation at position 12; updateMarkerShareStatus changes it without
     * touching the sync text.
     */
    public static final String KEY_TOOLBOX_SHARED = "tool_shared";
    /**
     * Span id of an annotation; updates, deletes and the share and color writers match on it
     * alone, without the book file.
     */
    public static final String KEY_TOOLBOX_SPANID = "toolbox_spanId";
    /**
     * Spine id of an annotation; the range lookups compare only annotations of one spine, and as
     * TEXT it sorts by text order.
     */
    public static final String KEY_TOOLBOX_SPINE_ID = "toolbox_spine_id";
    /**
     * Start and end offsets of an annotation; the range lookups compare a new selection against
     * these two columns with inclusive bounds.
     */
    public static final String KEY_TOOLBOX_START = "toolbox_start";
    /**
     * Sync text of an annotation with the same "0", "1", "2" use as notes; most reads skip "2".
     */
    public static final String KEY_TOOLBOX_SYNC = "tool_sync";
    public static final String KEY_TOOLBOX_TEXT = "toolbox_text";
    /**
     * Annotation type; every range lookup and checkBookmark compare only rows of the same type as
     * the given tool.
     */
    public static final String KEY_TOOLBOX_TYPE = "toolbox_type";
    /**
     * Stored by addeBook and updateeBook and read back at position 22 by getBookDetail.
     */
    public static final String KEY_TPL_STATUS = "key_tpl_status";
    public static final String KEY_TYPE = "type";
    public static final String KEY_UPDATION_DATE = "key_updation_date";
    public static final String KEY_USERNAME = "username";
    /**
     * Collections table; its rows are soft-deleted with sync "2" by deleteCollectionLib and purged
     * by updateAllCollectionSyncStatus.
     */
    public static final String TABLE_COLLECTIONS = "collectionLib";
    public static final String TABLE_NAME_CUSTOMER = "customers";
    public static final String TABLE_NAME_EBOOK = "ebook";
    public static final String TABLE_NAME_NOTES = "notes";
    /**
     * The subscription table holds one row per subscription product id, because
     * addUpdateSubscription updates instead of inserting when the id exists.
     */
    public static final String TABLE_NAME_SUBSCRIPTION = "subscription";

    /**
     * Single helper shared by the process, created lazily by getInstance.
     */
    private static DatabaseHandler instance;

    //Backup data kept across an upgrade
    Map<String, CustomerNote> backedUpNotes;
    /**
     * Both backup maps carry rows from onUpgrade into the onCreate it calls; onCreate reads each
     * only when it is non-null and the login preference exists, keyed by the old row id.
     */
    Map<String, Toolbox> backedUpToolboxes;

    /**
     * These table names are instance constants, so they are reached through a handler, unlike the
     * static names above.
     */
    public final String TABLE_NAME_TOOLBOX = "toolbox";
    public final String TABLE_NAME_READTEXT = "readtext";
    public final String TABLE_NAME_NOTIFICATION = "notification";
    public final String TABLE_PRODUCTS_EDITION = "edition";
    /**
     * The collection-books table has no key or uniqueness rule, so the same book can be linked to
     * a collection more than once.
     */
    public final String TABLE_COLLECTIONS_BOOKS = "collectionLib_list";

    /**
     * Application context from getInstance; onCreate passes it to AppController.getfile_detail
     * when it restores backups.
     */
    Context context;

    /**
     * Synchronized so two threads cannot both see a null instance and build two helpers. The
     * application context keeps the singleton from holding an activity, and a null context fails
     * on the first call only.
     */
    public static synchronized DatabaseHandler getInstance(Context context) {
        if(instance == null)
            instance = new DatabaseHandler(context.getApplicationContext());
        return instance;
    }

    /**
     * Private so getInstance is the one way in; the cursor factory is null, and the database is
     * created or upgraded on the first getWritableDatabase or getReadableDatabase call.
     */
    private DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase sqliteDb) {
        // Runs when the database is first opened and again from onUpgrade. IF NOT EXISTS lets the
        // notification table, which onUpgrade keeps, survive. getCustomer and onUpgrade read
        // customer columns by position 0 to 7, so their order here is load-bearing.
        String CREATE_CUSTOMER_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME_CUSTOMER + "(" + KEY_ID + " INTEGER PRIMARY KEY, " + KEY_CUSTOMER_ID + " INTEGER, " +
                KEY_DEVICE_ID + " TEXT, " +
                KEY_DEVICE_NAME + " TEXT, " +
                KEY_CUSTOMER_NAME + " TEXT, " +
                KEY_USERNAME + " TEXT, " +
                KEY_PASSWORD + " TEXT, " +
                KEY_LAST_LOGIN + " TEXT " + ")";
        sqliteDb.execSQL(CREATE_CUSTOMER_TABLE);


        // get_subscriptions passes positions 1 to 9 to the Subscriptions constructor in this exact
        // order, so new columns belong at the end.
        String CREATE_SUBSCRIPTION_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME_SUBSCRIPTION + "(" + KEY_ID + " INTEGER PRIMARY KEY, " +
                KEY_SUB_PRODUCT_ID + " INTEGER, " +
                KEY_SUB_ORDERS_ID + " TEXT, " +
                KEY_SUB_PRODUCT_NAME + " TEXT, " +
                KEY_SUB_PRODUCT_IMAGE + " TEXT, " +
                KEY_SUB_ACTIVATION_DATE + " TEXT, " +
                KEY_SUB_EXPIRY_DATE + " TEXT, " +
                KEY_SUB_PLAN_TYPE + " TEXT, " +
                KEY_SUB_TRIAL_STATUS + " TEXT, " +
                KEY_SUB_AUTORENEWAL + " TEXT " + ")";
        sqliteDb.execSQL(CREATE_SUBSCRIPTION_TABLE);


        // The unique file name allows at most one book per file, and insert reports a clash by
        // returning -1 rather than throwing. The getBookDetail family reads positions 0 to 23 in
        // this order, so a column added in the middle would shift every later index.
        String CREATE_EBOOK_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME_EBOOK + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_EBOOK_TITLE + " TEXT, " +
                KEY_EBOOK_IMAGE_FILE + " TEXT UNIQUE, " +
                KEY_EBOOK_CATEGORY + " TEXT, " +
                KEY_LAST_SEEN_CHAPTER + " TEXT, " +
                KEY_LAST_SEEN_PAGE + " INTEGER, " +
                KEY_EBOOK_CONTENT_SIZE + " INTEGER, " +
                KEY_EBOOK_THEME + " TEXT, " +
                KEY_EBOOK_FONT + " INTEGER, " +
                KEY_EBOOK_VERSION + " TEXT, " +
                KEY_EBOOK_DATE_ADDED + " Date, " +
                KEY_EBOOK_STATUS + " INTEGER, " +
                KEY_EBOOK_SUBS_PRO_ID + " INTEGER, " +
                KEY_EBOOK_SEARCH_KEYWORDS + " TEXT, " + KEY_EBOOK_PRODUCT_ID + " TEXT, " +
                KEY_EBOOK_LAST_ACCESS_DATE + " DATETIME DEFAULT CURRENT_TIMESTAMP, " +
                KEY_EBOOK_AUTHOR + " TEXT, " +
                KEY_EBOOK_LAST_SEEN_CHAPTER_NAME + " TEXT, " +
                KEY_EBOOK_COPIED_CONTENT_LENGTHH + " INTEGER DEFAULT 0 NOT NULL, " +
                KEY_EBOOK_SYNCC + " TEXT, " +
                KEY_EPUB_STATE_DATE_CHANGE + " TEXT, " + KEY_EPRODCUT_ID + " TEXT, " + KEY_TPL_STATUS + " TEXT , " + KEY_EBOOK_GROUP_ID + " TEXT DEFAULT 0 " + ")";

        sqliteDb.execSQL(CREATE_EBOOK_TABLE);

        // The id is INTEGER PRIMARY KEY without AUTOINCREMENT, so the id of a deleted highest row
        // can be handed out again. The note readers use positions 0 to 8 in this order.
        String CREATE_NOTE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME_NOTES + "(" + KEY_ID + " INTEGER PRIMARY KEY, " +
                KEY_TITLE + " TEXT, " +
                KEY_DESC + " TEXT, " +
                KEY_TYPE + " TEXT, " +
                KEY_COPIED_CONTENT_LENGTH + " INTEGER, " +
                KEY_EBOOK_IMAGE_FILE + " TEXT, " +
                KEY_NOTE_DATE_ADDED + " Date, " +
                KEY_NOTE_SYNC + " TEXT, " +
                KEY_NOTE_LAST_ACCESS_DATE + " DATETIME DEFAULT CURRENT_TIMESTAMP " + ")";
        sqliteDb.execSQL(CREATE_NOTE_TABLE);

        // Positions 10, 11 and 12 are sync, highlight color and shared, in that order.
        // getAllAnnotationsOfBook and getAnnotationsById pass 12 before 11 to the Annotation
        // constructor.
        String CREATE_TOOLBOX_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME_TOOLBOX + "(" + KEY_TOOLBOX_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                KEY_TOOLBOX_SPANID + " TEXT, " +
                KEY_EBOOK_IMAGE_FILE + " TEXT, " +
                KEY_TOOLBOX_SPINE_ID + " TEXT, " +
                KEY_TOOLBOX_START + " INTEGER, " +
                KEY_TOOLBOX_END + " INTEGER, " +
                KEY_TOOLBOX_TYPE + " TEXT, " +
                KEY_TOOLBOX_PRE_TEXT + " TEXT, " +
                KEY_TOOLBOX_TEXT + " TEXT, " +
                KEY_TOOLBOX_POST_TEXT + " TEXT, " +
                KEY_TOOLBOX_SYNC + " TEXT, " + KEY_TOOLBOX_HIGHLIGHTCOLOR + " TEXT, " + KEY_TOOLBOX_SHARED + " TEXT " + ")";
        sqliteDb.execSQL(CREATE_TOOLBOX_TABLE);

        // getReadText reads columns 1 to 10 by position, so their order must stay as declared.
        String CREATE_READTEXT_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME_READTEXT + "(" + KEY_READTEXT_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                KEY_READTEXT_SPANID + " TEXT, " +
                KEY_READTEXT_BOOK_NAME + " TEXT, " +
                KEY_READTEXT_SPINE_ID + " TEXT, " +
                KEY_READTEXT_PAGE_NUMBER + " INTEGER, " +
                KEY_READTEXT_START + " INTEGER, " +
                KEY_READTEXT_END + " INTEGER, " +
                KEY_READTEXT_PAGE_START + " INTEGER, " +
                KEY_READTEXT_TEXT + " TEXT, " +
                KEY_READTEXT_PAGE_END + " INTEGER, " +
                KEY_READTEXT_CHAPTER_END + " INTEGER " + ")";
        sqliteDb.execSQL(CREATE_READTEXT_TABLE);

        // created_at is filled by SQLite at insert time, since no writer here puts it;
        // addNotification trims by it and getNotifications sorts by it.
        String CREATE_NOTIFICATION_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME_NOTIFICATION + "(" + KEY_NOTIFICATION_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                KEY_NOTIFICATION_NOTIFICATION_ID + " TEXT, " +
                KEY_NOTIFICATION_TITLE + " TEXT, " +
                KEY_NOTIFICATION_DESCRIPTION + " TEXT, " +
                KEY_NOTIFICATION_IMAGE + " TEXT, " +
                KEY_NOTIFICATION_DATA + " TEXT, " +
                KEY_NOTIFICATION_STATUS + " TEXT, " +
                "created_at DATETIME DEFAULT CURRENT_TIMESTAMP " + ")";
        sqliteDb.execSQL(CREATE_NOTIFICATION_TABLE);

        // The status column is spelled as a literal rather than a constant, and addCollectionLib
        // and updateCollectionLib must use the same text.
        String CREATE_COLLECTION_ENTRIES = "CREATE TABLE IF NOT EXISTS " + TABLE_COLLECTIONS + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                KEY_COLLECTION_ID + " TEXT, " +
                KEY_COLLECTION_ITEM + " TEXT, " +
                KEY_COLLECTION_CREATION + " TEXT, " +
                "collection_status" + " TEXT, " +
                KEY_COLLECTION_POSITION + " INTEGER, " +
                KEY_COLLECTION_SYNC + " INTEGER, " +
                KEY_COLLECTION_MODIFICATION + " TEXT " + ") ";
        sqliteDb.execSQL(CREATE_COLLECTION_ENTRIES);

        // Read by position with product id at 0, collection id at 1, sync at 2 and creation date
        // at 3, in getCollectionLibList, bookCollectionModelLists and
        // AllCollectionLibBookSyncStatusZero.
        String CREATE_COLLECTION_LIB_LIST_ENTRIES = "CREATE TABLE IF NOT EXISTS " + TABLE_COLLECTIONS_BOOKS + "(" +
                KEY_PRODUCT_ID + " TEXT, " +
                KEY_COLLECTIONS_BOOK_ID + " TEXT, " +
                KEY_COLLECTION_BOOKS_SYNC + " INTEGER, " +
                KEY_CREATION_DATE + " TEXT " + ") ";
        sqliteDb.execSQL(CREATE_COLLECTION_LIB_LIST_ENTRIES);

        // The copy content length is stored as TEXT, and the edition readers turn position 10 back
        // into an int with Integer.parseInt.
        String CREATE_EDITION_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_PRODUCTS_EDITION + "(" + KEY_EBOOK_EDITION_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                KEY_PRODUCT_ID + " TEXT, " +
                KEY_PRODUCT_EDITION + " TEXT, " +
                KEY_EDITION_DISPLAY_NAME + " TEXT, " +
                KEY_PRODUCT_ATTRIBUTE_FILENAME + " TEXT, " +
                KEY_PRODUCTS_EBOOKNAME + " TEXT, " +
                KEY_PRODUCTS_IMAGENAME + " TEXT, " +
                KEY_PRODUCTS_NAME + " TEXT, " +
                KEY_PUBLISHER + " TEXT, " +
                KEY_STATUS + " TEXT, " +
                KEY_COPY_CONTENT_LENGHT + " TEXT, " +
                KEY_PRODUCT_ID_EDITION + " TEXT, " +
                KEY_CREATION_DATE + " TEXT," +
                KEY_UPDATION_DATE + " TEXT " + ") ";
        sqliteDb.execSQL(CREATE_EDITION_TABLE);

        // The customer row is rebuilt only when the login preference exists; after an upgrade it
        // is filled from the preferences that onUpgrade has just written.
        if (AppController.sharedPreferencesisExist("customers_loggedIn")) {
            AppController.getUserKey(context, AppController.getStringToSharedPreferences("customers_id"), AppController.getStringToSharedPreferences("customer_email_id"));

            // The last login is stored as a date only, without a time.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String formattedDate = df.format(Calendar.getInstance().getTime());

            ContentValues cv_cus = new ContentValues();
            cv_cus.put(KEY_CUSTOMER_ID, AppController.getStringToSharedPreferences("customers_id"));
            cv_cus.put(KEY_DEVICE_ID, AppController.getStringToSharedPreferences("customers_DEVICE_ID"));
            cv_cus.put(KEY_DEVICE_NAME, AppController.getDeviceName());
            cv_cus.put(KEY_CUSTOMER_NAME, AppController.getStringToSharedPreferences("customers_name"));
            cv_cus.put(KEY_USERNAME, AppController.getStringToSharedPreferences("customer_email_id"));
            cv_cus.put(KEY_PASSWORD, AppController.getStringToSharedPreferences("customers_password"));
            cv_cus.put(KEY_LAST_LOGIN, formattedDate);
            sqliteDb.insert(TABLE_NAME_CUSTOMER, null, cv_cus);


            // Notes are restored only when onUpgrade built the backup map, which it does for old
            // versions below 7.
            if (backedUpNotes != null) {
                // The book file of each restored note is looked up in this map by the note's
                // title; a title not in the map stores a null file.
                Map<String, String> hm = AppController.getfile_detail(this.context);
                if (backedUpNotes.size() > 0) {
                    for (Map.Entry<String, CustomerNote> entry : backedUpNotes.entrySet()) {
                        CustomerNote cnote = entry.getValue();

                        ContentValues cv_note = new ContentValues();
                        cv_note.put(KEY_TITLE, cnote.get_title());
                        cv_note.put(KEY_DESC, cnote.get_desc());
                        cv_note.put(KEY_TYPE, cnote.get_type());
                        cv_note.put(KEY_COPIED_CONTENT_LENGTH, cnote.get_copied_content_length());
                        // hm.get returns null for an unknown title, so the note is inserted
                        // without a file name and addNote or updateNote calls matched on file name
                        // will not reach it.
                        cv_note.put(KEY_EBOOK_IMAGE_FILE, hm.get(cnote.get_title()));
                        cv_note.put(KEY_NOTE_DATE_ADDED, cnote.get_date());
                        cv_note.put(KEY_NOTE_SYNC, cnote.get_sync());
                        sqliteDb.insert(TABLE_NAME_NOTES, null, cv_note);
                    }
                }
            }

            // Annotations are reinserted from the second backup map the same way, with their book
            // file looked up by book name.
            if (backedUpToolboxes != null) {
                Map<String, String> hm = AppController.getfile_detail(this.context);
                if (backedUpToolboxes.size() > 0) {
                    for (Map.Entry<String, Toolbox> entry : backedUpToolboxes.entrySet()) {
                        ContentValues cv_tool = new ContentValues();
                        Toolbox tool = entry.getValue();

                        cv_tool.put(KEY_TOOLBOX_SPANID, tool.get_toolbox_spanId());
                        // The book name is replaced by the file name the map gives for it; an
                        // unknown name stores null.
                        cv_tool.put(KEY_EBOOK_IMAGE_FILE, hm.get(tool.get_toolbox_book_name()));
                        cv_tool.put(KEY_TOOLBOX_SPINE_ID, tool.get_toolbox_spine_id());
                        cv_tool.put(KEY_TOOLBOX_START, tool.get_toolbox_start());
                        cv_tool.put(KEY_TOOLBOX_END, tool.get_toolbox_end());
                        cv_tool.put(KEY_TOOLBOX_TYPE, tool.get_toolbox_type());
                        cv_tool.put(KEY_TOOLBOX_PRE_TEXT, tool.get_toolbox_pre_text());
                        cv_tool.put(KEY_TOOLBOX_TEXT, tool.get_toolbox_text());
                        cv_tool.put(KEY_TOOLBOX_POST_TEXT, tool.get_toolbox_post_text());
                        cv_tool.put(KEY_TOOLBOX_SYNC, tool.get_sync());
                        cv_tool.put(KEY_TOOLBOX_HIGHLIGHTCOLOR, tool.get_tool_highlightColor());
                        // The shared flag is not put, so restored annotations have a null shared
                        // column until updateMarkerShareStatus sets it.
                        sqliteDb.insert(TABLE_NAME_TOOLBOX, null, cv_tool);
                    }
                }
            }
        }
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Keep the login data and old notes before the tables are dropped
        if (oldVersion < 7) {
            // For a store below version 7 the old Login and Notes tables are read; otherwise the
            // customers table is read. Either way, columns 2, 4, 5 and 6 go into the device id,
            // name, email and password preferences that onCreate reads back.
            String selectQuery = "SELECT * FROM Login";
            Cursor cursor = db.rawQuery(selectQuery, null);

            // Copy the login rows into the shared preferences
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Each row overwrites the same preference keys, so with several rows the last
                    // row read wins.
                    do {
                        AppController.setStringToSharedPreferences("customers_DEVICE_ID", cursor.getString(2));
                        AppController.setStringToSharedPreferences("customers_name", cursor.getString(4));
                        AppController.setStringToSharedPreferences("customer_email_id", cursor.getString(5));
                        AppController.setStringToSharedPreferences("customers_password", cursor.getString(6));
                    } while (cursor.moveToNext());
                }
            }
            if (cursor != null)
                cursor.close();

            selectQuery = "SELECT * FROM Notes";
            cursor = db.rawQuery(selectQuery, null);

            // The note backup is built only in this branch, so onCreate restores notes only when
            // coming from a version below 7.
            backedUpNotes = new HashMap<String, CustomerNote>();
            try {
                // Loop through all rows and back them up
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            // Keyed by the old row's column 0; the note object is built from
                            // columns 1 to 3, with column 1 passed twice.
                            backedUpNotes.put(cursor.getString(0), new CustomerNote(cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(1)));
                        } while (cursor.moveToNext());
                    }
                }
            } catch (Exception e) {
                // An exception ends the loop, but the map keeps the rows read so far and onCreate
                // restores those.
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        } else {
            // A failure here, such as a missing customers table, is caught and printed, and the
            // drop and rebuild below still run.
            try {
                String selectQuery = "SELECT * FROM customers";
                Cursor cursor = db.rawQuery(selectQuery, null);

                // Copy the customer rows into the shared preferences
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            AppController.setStringToSharedPreferences("customers_DEVICE_ID", cursor.getString(2));
                            AppController.setStringToSharedPreferences("customers_name", cursor.getString(4));
                            AppController.setStringToSharedPreferences("customer_email_id", cursor.getString(5));
                            AppController.setStringToSharedPreferences("customers_password", cursor.getString(6));
                        } while (cursor.moveToNext());
                    }
                }
                if (cursor != null)
                    cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The update flag is set before the tables are dropped, whether or not the reads above
        // succeeded.
        AppController.setFlagToSharedPreferences("is_app_db_update", true);
        // Nine tables are dropped; the notification table is not, so notifications keep their rows
        // while every other table is rebuilt empty by onCreate.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_CUSTOMER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_SUBSCRIPTION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_EBOOK);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_NOTES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_TOOLBOX);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PRODUCTS_EDITION);

        db.execSQL("DROP TABLE IF EXISTS " + TABLE_COLLECTIONS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_COLLECTIONS_BOOKS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_READTEXT);
        // Create tables again
        Log.i("DatabaseHandler", "On Update");
        // onCreate now rebuilds the tables and refills the customer row, notes and annotations
        // from the preferences and the backup maps set above.
        onCreate(db);
    }

    /**
     * All CRUD(Create, Read, Update, Delete) Operations
     */

    // Adding new customer
    public void addCustomer(Customer cust) {
        // Plain insert with no duplicate check. updateCustomer and updateCustomerChangePassword
        // match rows by customer_id, so repeated inserts for one customer are all updated
        // together.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_CUSTOMER_ID, cust.getCustomer_id());
        values.put(KEY_DEVICE_ID, cust.getDevice_id());
        values.put(KEY_DEVICE_NAME, cust.getDevice_name());
        values.put(KEY_CUSTOMER_NAME, cust.getCustomer_name());
        values.put(KEY_USERNAME, cust.getUsername());
        values.put(KEY_PASSWORD, cust.get_password());
        values.put(KEY_LAST_LOGIN, cust.getLast_login());

        // Inserting Row
        db.insert(TABLE_NAME_CUSTOMER, null, values);
    }

    // Adding new edition
    public void addEdition(Old_Edition editionn) {
        // Plain insert with no duplicate check. updateEdition later matches rows by display name
        // and updateNoteCopyLengthEdition by ebook name.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_PRODUCT_ID, editionn.get_product_id());
        values.put(KEY_PRODUCT_EDITION, editionn.get_product_edition());
        values.put(KEY_EDITION_DISPLAY_NAME, editionn.get_edition_display_name());
        values.put(KEY_PRODUCT_ATTRIBUTE_FILENAME, editionn.get_product_attribute_filename());
        values.put(KEY_PRODUCTS_EBOOKNAME, editionn.get_products_ebookname());
        values.put(KEY_PRODUCTS_IMAGENAME, editionn.get_products_imagename());
        values.put(KEY_PRODUCTS_NAME, editionn.get_product_name());
        values.put(KEY_PUBLISHER, editionn.get_publisher());
        values.put(KEY_STATUS, editionn.get_status());
        // A null copy length is stored as 0, so Integer.parseInt in getEdition and the edition
        // detail readers sees a number rather than null.
        if (editionn.get_copy_content_lenght() != null) {
            values.put(KEY_COPY_CONTENT_LENGHT, editionn.get_copy_content_lenght());
        } else {
            values.put(KEY_COPY_CONTENT_LENGHT, 0);
        }
        values.put(KEY_PRODUCT_ID_EDITION, editionn.get_product_id_edition());
        values.put(KEY_CREATION_DATE, editionn.get_creation_date());
        values.put(KEY_UPDATION_DATE, editionn.get_updation_date());

        // Prints every value to standard output before the insert.
        for (String key : values.keySet()) {
            System.out.println("drawerAction:::DB editionValue :" + key + "=" + values.get(key));
        }

        // Inserting Row
        db.insert(TABLE_PRODUCTS_EDITION, null, values);
    }

    // Adding new subscription
    public void addUpdateSubscription(Subscriptions sub) {
        // Inserts or updates by subscription product id. For example, a first call for product 7
        // inserts a row, and a second call for product 7 rewrites that row with the new order id,
        // dates and flags.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_SUB_PRODUCT_ID, sub.get_sub_products_id());
        values.put(KEY_SUB_ORDERS_ID, sub.get_sub_orders_id());
        values.put(KEY_SUB_PRODUCT_NAME, sub.get_sub_products_name());
        values.put(KEY_SUB_PRODUCT_IMAGE, sub.get_sub_products_image());
        values.put(KEY_SUB_ACTIVATION_DATE, sub.get_sub_activation_date());
        values.put(KEY_SUB_EXPIRY_DATE, sub.get_sub_expiry_date());
        values.put(KEY_SUB_PLAN_TYPE, sub.get_sub_plan_type());
        values.put(KEY_SUB_TRIAL_STATUS, sub.get_sub_trial_status());
        values.put(KEY_SUB_AUTORENEWAL, sub.get_sub_autorenewal());

        String query_sub = "SELECT " + KEY_SUB_PRODUCT_ID + " FROM " + TABLE_NAME_SUBSCRIPTION + " where " + KEY_SUB_PRODUCT_ID + " = ? ";
        // The product id is turned into text for binding; the count alone decides between insert
        // and update.
        Cursor cursor_sub = db.rawQuery(query_sub, new String[]{String.valueOf(sub.get_sub_products_id())});

        if (cursor_sub.getCount() == 0) {
            db.insert(TABLE_NAME_SUBSCRIPTION, null, values);
        } else {
            // updating row
            db.update(TABLE_NAME_SUBSCRIPTION, values, KEY_SUB_PRODUCT_ID + " = ?",
                    new String[]{String.valueOf(sub.get_sub_products_id())});
        }
        // The cursor is closed after the write; it was needed only for its count.
        cursor_sub.close();
    }

    /**
     * Inserts a new book row. Because the file name is unique, a second insert for the same file
     * returns -1 without throwing, so changes to an existing book go through updateeBook and the
     * other update methods.
     */
    public void addeBook(Ebook ebook) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_EBOOK_TITLE, ebook.getTitle());
        values.put(KEY_EBOOK_IMAGE_FILE, ebook.get_book_image_filename());
        values.put(KEY_EBOOK_CATEGORY, ebook.get_book_category());
        values.put(KEY_LAST_SEEN_CHAPTER, ebook.getlastChapter());
        values.put(KEY_LAST_SEEN_PAGE, ebook.getlastPage());
        values.put(KEY_EBOOK_CONTENT_SIZE, ebook.get_book_length());
        values.put(KEY_EBOOK_THEME, ebook.getTheme());
        values.put(KEY_EBOOK_FONT, ebook.getfont());
        values.put(KEY_EBOOK_VERSION, ebook.get_version());
        values.put(KEY_EBOOK_DATE_ADDED, ebook.get_date());
        values.put(KEY_EBOOK_STATUS, ebook.get_status());
        values.put(KEY_EBOOK_SUBS_PRO_ID, ebook.get_subs_pro_id());
        values.put(KEY_EBOOK_SEARCH_KEYWORDS, ebook.get_book_search_keywords());
        values.put(KEY_EBOOK_PRODUCT_ID, ebook.get_product_id());
        values.put(KEY_COPIED_CONTENT_LENGTH, ebook.get_copied_Content_Lengthh());
        // The current date time from AppController becomes the book's last access date, which
        // orders the default and "RecentRead" library lists.
        String eBookDateTime = AppController.getDateTime();
        // Magazines get their year pushed forward so that they sort apart from books
        if (ebook.get_book_category() != null && ebook.get_book_category().equals("Magazines")) {
            // split with limit 2 keeps every later hyphen in the second part, and the first part
            // must parse as an integer year. For example, a first part of 1000 is written back as
            // 1050 followed by the unchanged rest.
            String[] eBookDateTimeArr = eBookDateTime.split("-", 2);
            eBookDateTime = (Integer.parseInt(eBookDateTimeArr[0]) + 50) + "-" + eBookDateTimeArr[1];
        }
        values.put(KEY_EBOOK_LAST_ACCESS_DATE, eBookDateTime);
        values.put(KEY_EBOOK_AUTHOR, ebook.get_author_name());
        // The chapter name starts empty; updateBookDetail writes the real name once the book is
        // read.
        values.put(KEY_EBOOK_LAST_SEEN_CHAPTER_NAME, "");
        values.put(KEY_EBOOK_SYNCC, ebook.get_note_sync());
        values.put(KEY_EPUB_STATE_DATE_CHANGE, ebook.getEpub_status_change_date());
        values.put(KEY_EPRODCUT_ID, ebook.getEbook_product_id());
        values.put(KEY_TPL_STATUS, ebook.getTpl_status());
        values.put(KEY_EBOOK_GROUP_ID, ebook.get_group_id());

        // Inserting Row
        db.insert(TABLE_NAME_EBOOK, null, values);
    }

    /**
     * Lists every edition stored for the product id, mapping positions 1 to 13. If a row's copy
     * length is not a number, parseInt throws and the loop stops, returning the editions gathered
     * so far.
     */
    public ArrayList<Old_Edition> getEdition(String product_id) {
        Log.d("DatabaseHandler", "drawerActionnnn: " + product_id);
        ArrayList<Old_Edition> editionList = new ArrayList<Old_Edition>();
        try {
            String selectQuery = "SELECT * FROM " + TABLE_PRODUCTS_EDITION + " where " + KEY_PRODUCT_ID + " = ?";
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(product_id)});
            Log.d("DatabaseHandler", "drawerActionn:::cursor " + cursor);
            try {
                // Loop through all rows and add to list
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            Log.d("DatabaseHandler", "drawerAction2: " + cursor.getCount());
                            Old_Edition note = new Old_Edition();
                            note.set_product_id(cursor.getString(1));
                            note.set_product_edition(cursor.getString(2));
                            note.set_edition_display_name(cursor.getString(3));
                            note.set_product_attribute_filename(cursor.getString(4));
                            note.set_products_ebookname(cursor.getString(5));
                            note.set_products_imagename(cursor.getString(6));
                            note.set_product_name(cursor.getString(7));
                            note.set_publisher(cursor.getString(8));
                            note.set_status(cursor.getString(9));
                            note.set_copy_content_lenght(Integer.parseInt(cursor.getString(10)));
                            note.set_product_id_edition(cursor.getString(11));
                            note.set_creation_date(cursor.getString(12));
                            note.set_updation_date(cursor.getString(13));
                            // Adding to select list
                            editionList.add(note);
                            Log.d("DatabaseHandler", "drawerAction3: " + note.get_edition_display_name());
                        } while (cursor.moveToNext());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return editionList;
    }

    // Note
    public void addNote(CustomerNote note) {
        // Inserts or updates keyed on the book file name, so this path keeps one note per file.
        // For example, two calls with file "a" leave one row holding the second call's values.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_TITLE, note.get_title());
        values.put(KEY_DESC, note.get_desc());
        values.put(KEY_TYPE, note.get_type());
        values.put(KEY_COPIED_CONTENT_LENGTH, note.get_copied_content_length());
        values.put(KEY_EBOOK_IMAGE_FILE, note.get_book_image_filename());
        values.put(KEY_NOTE_DATE_ADDED, note.get_date());
        values.put(KEY_NOTE_SYNC, note.get_sync());
        values.put(KEY_NOTE_LAST_ACCESS_DATE, note.get_last_access_date());

        // The count includes notes marked "2". Saving onto a deleted note's file therefore updates
        // that row, and the new sync value brings it back into the reads.
        String query = "SELECT " + KEY_EBOOK_IMAGE_FILE + " FROM " + TABLE_NAME_NOTES + " where " + KEY_EBOOK_IMAGE_FILE + " = ? ";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(note.get_book_image_filename())});
        if (cursor.getCount() == 0) {
            // Inserting Row
            db.insert(TABLE_NAME_NOTES, null, values);
        } else {
            // updating row
            db.update(TABLE_NAME_NOTES, values, KEY_EBOOK_IMAGE_FILE + " = ?",
                    new String[]{String.valueOf(note.get_book_image_filename())});
        }
        cursor.close();
    }

    // Finds a free title by appending an increasing number
    public String getNoteTitle(String title, int i) {
        // Finds the first free numbered title by recursion. For title "Note " and i 1, with "note
        // 1" and "note 2" taken, the calls for 1 and 2 find rows, the call for 3 finds none, and
        // "note 3" is returned.
        Log.d("DatabaseHandler", "DEBUG : title ==" + title);
        String selectQuery = "SELECT * FROM " + TABLE_NAME_NOTES + " where lower(" + KEY_TITLE + ") = ? ";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try {
            // The number is appended directly to the lowercased title with no separator, and
            // lower() on the stored title makes the check case-insensitive.
            cursor = db.rawQuery(selectQuery, new String[]{title.toLowerCase() + i});
            if (cursor.getCount() != 0) {
                // Each taken number adds one level of recursion, so the depth equals the count of
                // consecutive taken titles from i upward.
                i = i + 1;
                title = getNoteTitle(title, i);
            } else {
                title = title + i;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        Log.d("DatabaseHandler", "DEBUG : title ==" + title);
        // The result is always lowercase, even when the caller passed a capitalised title.
        return title.toLowerCase();
    }

    /**
     * Inserts without the file-name check of addNote, so several notes can share one file; getNote
     * by file name then returns the last such row it reads.
     */
    public void addNewNote(CustomerNote note) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_TITLE, note.get_title());
        values.put(KEY_DESC, note.get_desc());
        values.put(KEY_TYPE, note.get_type());
        values.put(KEY_COPIED_CONTENT_LENGTH, note.get_copied_content_length());
        values.put(KEY_EBOOK_IMAGE_FILE, note.get_book_image_filename());
        values.put(KEY_NOTE_DATE_ADDED, note.get_date());
        values.put(KEY_NOTE_SYNC, note.get_sync());
        values.put(KEY_NOTE_LAST_ACCESS_DATE, note.get_last_access_date());

        // Inserting Row
        db.insert(TABLE_NAME_NOTES, null, values);

    }

    /**
     * Counts non-deleted notes whose title equals the argument exactly. SQLite's = is
     * case-sensitive for text here, unlike the lower() comparison in checkNoteTitle.
     */
    public int getCustomerNote(String title) {
        String query = "SELECT " + KEY_EBOOK_IMAGE_FILE + " FROM " + TABLE_NAME_NOTES + " where " + KEY_TITLE + " = ? AND " + KEY_NOTE_SYNC + "!='2'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(title)});
        int noteCount = cursor.getCount();
        cursor.close();
        return noteCount;
    }

    /**
     * Returns titled, non-deleted notes sorted by title for "Title", otherwise by last access date
     * newest first. A nonzero start limits the result to that many rows.
     */
    @SuppressLint("Range")
    public List<CustomerNote> getBookNotes(String createdOn, int start) {
        // Select All Query
        List<CustomerNote> customerList = new ArrayList<CustomerNote>();
        // The default query is the same as the "AllRecent" one, so any unknown sort value gives
        // the recent order. Notes with a null or empty title are left out.
        String selectQuery = "SELECT DISTINCT " + KEY_TITLE + ", " + KEY_NOTIFICATION_ID + ", " + KEY_DESC + ", " + KEY_EBOOK_IMAGE_FILE + ", " + KEY_NOTE_DATE_ADDED + " FROM " + TABLE_NAME_NOTES + " where " + KEY_TITLE + " IS NOT NULL and " + KEY_TITLE + " != '' AND " + KEY_NOTE_SYNC + "!='2' ORDER BY " + KEY_NOTE_LAST_ACCESS_DATE + " DESC";

        if (createdOn.equals("Title")) {
            selectQuery = "SELECT DISTINCT " + KEY_TITLE + ", " + KEY_NOTIFICATION_ID + ", " + KEY_DESC + ", " + KEY_EBOOK_IMAGE_FILE + ", " + KEY_NOTE_DATE_ADDED + " FROM " + TABLE_NAME_NOTES + " where " + KEY_TITLE + " IS NOT NULL and " + KEY_TITLE + " != '' AND " + KEY_NOTE_SYNC + "!='2' ORDER BY " + KEY_TITLE + " ASC";
        }

        if (createdOn.equals("AllRecent")) {
            selectQuery = "SELECT DISTINCT " + KEY_TITLE + ", " + KEY_NOTIFICATION_ID + ", " + KEY_DESC + ", " + KEY_EBOOK_IMAGE_FILE + ", " + KEY_NOTE_DATE_ADDED + " FROM " + TABLE_NAME_NOTES + " where " + KEY_TITLE + " IS NOT NULL and " + KEY_TITLE + " != '' AND " + KEY_NOTE_SYNC + "!='2' ORDER BY " + KEY_NOTE_LAST_ACCESS_DATE + " DESC";
        }

        // start is a row limit, not an offset: 5 appends "Limit 0, 5" and returns the first five
        // rows, while 0 returns all.
        if (start != 0) {
            selectQuery = selectQuery + " Limit 0, " + start;
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            // Loop through all rows and add to list
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        CustomerNote note = new CustomerNote();
                        // Column "id" is found because the query selects KEY_NOTIFICATION_ID,
                        // which names the same column as KEY_ID. The id is INTEGER PRIMARY KEY, so
                        // each row is distinct despite DISTINCT.
                        note.set_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_ID))));
                        note.set_title(cursor.getString(cursor.getColumnIndex(KEY_TITLE)));
                        note.set_desc(cursor.getString(cursor.getColumnIndex(KEY_DESC)));
                        note.set_date(cursor.getString(cursor.getColumnIndex(KEY_NOTE_DATE_ADDED)));
                        // Adding to select list
                        customerList.add(note);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return customerList;
    }

    /**
     * Returns non-deleted notes with only id, title and description set, sorted by title for
     * "Title" and by last access date newest first for anything else.
     */
    public List<CustomerNote> getMyNotes(String createdOn) {
        // Select All Query
        List<CustomerNote> customerList = new ArrayList<CustomerNote>();
        String selectQuery;
        if (createdOn.equals("Title")) {
            selectQuery = "SELECT * FROM " + TABLE_NAME_NOTES + " where " + KEY_NOTE_SYNC + "!='2'  ORDER BY " + KEY_TITLE + " ASC";
        } else {
            selectQuery = "SELECT * FROM " + TABLE_NAME_NOTES + " where " + KEY_NOTE_SYNC + "!='2' ORDER BY " + KEY_NOTE_LAST_ACCESS_DATE + " DESC";
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            // Loop through all rows and add to list
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        CustomerNote note = new CustomerNote();
                        note.set_id(Integer.parseInt(cursor.getString(0)));
                        note.set_title(cursor.getString(1));
                        note.set_desc(cursor.getString(2));
                        // Adding to select list
                        customerList.add(note);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return customerList;
    }

    //Get the titles of the automatically named notes
    public List<CustomerNote> AllNotes() {
        // Select All Query
        List<CustomerNote> customerList = new ArrayList<CustomerNote>();
        // Matches "myNote" notes whose title is "Note " followed by at least one character. SQLite
        // LIKE ignores ASCII case, so the lowercase titles from getNoteTitle match too. Title
        // order is by text, so "Note 10" sorts before "Note 2".
        String selectQuery = "SELECT * FROM " + TABLE_NAME_NOTES + " where " + KEY_TYPE + " = 'myNote' AND " + KEY_NOTE_SYNC + "!='2' AND title Like 'Note %_' ORDER BY " + KEY_TITLE + " ASC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            // Loop through all rows and add to list
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {

                        CustomerNote cn = new CustomerNote();
                        cn.set_title(cursor.getString(1));
                        customerList.add(cn);

                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return customerList;
    }

    /**
     * Renames the note with this id and sets its sync to "0", so AllNotesSynchStatusZero picks the
     * rename up. It returns true even when no row matched, and false only on an exception.
     */
    public Boolean updateTitle(CustomerNote note) {

        try {
            // updating row
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_TITLE, note.get_title());
            values.put(KEY_NOTE_SYNC, "0");

            db.update(TABLE_NAME_NOTES, values, KEY_ID + " = ?",
                    new String[]{String.valueOf(note.get_id())});
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;

    }

    //Get Single Notes
    public CustomerNote getNote(int Id) {
        // Returns an empty CustomerNote when the id is missing or the note is marked "2". A null
        // copy length stops the loop after id, title, description and type are set.
        CustomerNote note = new CustomerNote();
        String selectQuery = "SELECT * FROM " + TABLE_NAME_NOTES + " where " + KEY_ID + " = '" + String.valueOf(Id) + "' AND " + KEY_NOTE_SYNC + "!='2'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            // Loop through all rows and add to list
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        note.set_id(Integer.parseInt(cursor.getString(0)));
                        note.set_title(cursor.getString(1));
                        note.set_desc(cursor.getString(2));
                        note.set_type(cursor.getString(3));
                        note.set_copied_content_length(Integer.parseInt(cursor.getString(4)));
                        note.set_book_image_filename(cursor.getString(5));
                        // Last access date comes from position 8; date added at 6 and sync at 7
                        // are not read here.
                        note.set_last_access_date(cursor.getString(8));
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return note;

    }

    //Single Notes @ Filename
    public CustomerNote getNote(String filename) {
        // Select All Query
        CustomerNote note = new CustomerNote();
        // Looks a note up by file name; when addNewNote has left several rows for one file, the
        // last row read fills the returned note. Unlike the id form, it does not set the last
        // access date.
        String selectQuery = "SELECT * FROM " + TABLE_NAME_NOTES + " where " + KEY_EBOOK_IMAGE_FILE + " = ? AND " + KEY_NOTE_SYNC + "!='2'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(filename)});
        try {
            // Loop through all rows and add to list
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {

                        note.set_id(Integer.parseInt(cursor.getString(0)));
                        note.set_title(cursor.getString(1));
                        note.set_desc(cursor.getString(2));
                        note.set_type(cursor.getString(3));
                        note.set_copied_content_length(Integer.parseInt(cursor.getString(4)));
                        note.set_book_image_filename(cursor.getString(5));

                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return note;
    }


    /**
     * Returns non-deleted notes sorted by type and then title, with id, title, type, copy length
     * and file set but no description. deleteNotesNotListed walks this list.
     */
    public List<CustomerNote> getAllNotes() {
        // Select All Query
        List<CustomerNote> customerList = new ArrayList<CustomerNote>();
        Cursor cursor = null;
        try {

            String selectQuery = "SELECT  * FROM " + TABLE_NAME_NOTES + " where " + KEY_NOTE_SYNC + "!='2' ORDER BY " + KEY_TYPE + " ASC," + KEY_TITLE + " ASC";
            SQLiteDatabase db = this.getWritableDatabase();
            cursor = db.rawQuery(selectQuery, null);
            // Loop through all rows and add to list
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        CustomerNote cn = new CustomerNote();
                        cn.set_id(Integer.parseInt(cursor.getString(0)));
                        cn.set_title(cursor.getString(1));
                        cn.set_type(cursor.getString(3));
                        cn.set_copied_content_length(Integer.parseInt(cursor.getString(4)));
                        cn.set_book_image_filename(cursor.getString(5));
                        // Adding to select list
                        customerList.add(cn);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();

        }

        return customerList;

    }

    /**
     * Returns the id of the non-deleted note with the greatest last access date, compared as text,
     * or 0 when there is none.
     */
    public int getLastSyncedNoteID() {
        int noteID = 0;
        String selectQuery = "SELECT * FROM " + TABLE_NAME_NOTES + " WHERE " + KEY_NOTE_SYNC + "!='2' order by " + KEY_NOTE_LAST_ACCESS_DATE + " DESC limit 1 ";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        Log.d("DatabaseHandler", "getLastSync: " + cursor.getCount());

        try {
            if (cursor.getCount() > 0) {
                // moveToNext from before the first row reads the single row the query's limit
                // allows.
                while (cursor.moveToNext()) {
                    noteID = Integer.parseInt(cursor.getString(0));
                    cursor.getString(4);
                }
            } else {
                cursor.close();
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return noteID;
    }


    // Updating Recently Note data
    public Boolean updateRecentNote(CustomerNote customerNotes) {
        // Rewrites type, file, description, title, sync and last access date on every note with
        // the given file name. It returns true unless an exception is thrown.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_TYPE, customerNotes.get_type());
            values.put(KEY_EBOOK_IMAGE_FILE, customerNotes.get_book_image_filename());
            values.put(KEY_DESC, customerNotes.get_desc());
            values.put(KEY_TITLE, customerNotes.get_title());
            values.put(KEY_NOTE_SYNC, customerNotes.get_sync());
            values.put(KEY_NOTE_LAST_ACCESS_DATE, customerNotes.get_last_access_date());
            // updating row
            db.update(TABLE_NAME_NOTES, values, KEY_EBOOK_IMAGE_FILE + " = ?",
                    new String[]{String.valueOf(customerNotes.get_book_image_filename())});
            for (String key : values.keySet()) {
                System.out.println("UpdateRecentNoteValue :" + key + "=" + values.get(key));
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    // Updating Editions data
    public void updateEdition(Old_Edition note) {
        // Matches editions by display name, so every edition sharing that name is rewritten. Copy
        // length and product-id edition are left as stored.
        Log.d("DatabaseHandler", "drawerAction:::updateEdition: " + note);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_PRODUCT_ID, note.get_product_id());
        values.put(KEY_PRODUCT_EDITION, note.get_product_edition());
        values.put(KEY_EDITION_DISPLAY_NAME, note.get_edition_display_name());
        values.put(KEY_PRODUCT_ATTRIBUTE_FILENAME, note.get_product_attribute_filename());
        values.put(KEY_PRODUCTS_EBOOKNAME, note.get_products_ebookname());
        values.put(KEY_PRODUCTS_IMAGENAME, note.get_products_imagename());
        values.put(KEY_PRODUCTS_NAME, note.get_product_name());
        values.put(KEY_PUBLISHER, note.get_publisher());
        values.put(KEY_STATUS, note.get_status());
        values.put(KEY_CREATION_DATE, note.get_creation_date());
        values.put(KEY_UPDATION_DATE, note.get_updation_date());
        // updating row
        db.update(TABLE_PRODUCTS_EDITION, values, KEY_EDITION_DISPLAY_NAME + " = ?", new String[]{String.valueOf(note.get_edition_display_name())});
        for (String key : values.keySet()) {
            System.out.println("drawerAction:::DB editionValue :" + key + "=" + values.get(key));
        }
    }

    /**
     * The argument is compared with the products image name column. The last matching row fills
     * the result, and an empty Old_Edition comes back when nothing matches.
     */
    public Old_Edition getBookEditionDetail(String product_id) {
        Log.d("DatabaseHandler", "drawerAction:::getBookDetail: " + product_id);
        Old_Edition note = new Old_Edition();

        String selectQuery = "SELECT * FROM " + TABLE_PRODUCTS_EDITION + " where " + KEY_PRODUCTS_IMAGENAME + " = ? ";

        Log.d("DatabaseHandler", "drawerAction:::selectQuery: " + selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(product_id)});
        try {
            Log.d("DatabaseHandler", "drawerAction:::selectQuery: " + cursor.getCount());
            // Loop through all rows and add to list
            if (cursor.moveToFirst()) {
                do {
                    note.set_product_id(cursor.getString(1));
                    note.set_product_edition(cursor.getString(2));
                    note.set_edition_display_name(cursor.getString(3));
                    note.set_product_attribute_filename(cursor.getString(4));
                    note.set_products_ebookname(cursor.getString(5));
                    note.set_products_imagename(cursor.getString(6));
                    note.set_product_name(cursor.getString(7));
                    note.set_publisher(cursor.getString(8));
                    note.set_status(cursor.getString(9));
                    note.set_copy_content_lenght(Integer.parseInt(cursor.getString(10)));
                    note.set_product_id_edition(cursor.getString(11));
                    note.set_creation_date(cursor.getString(12));
                    note.set_updation_date(cursor.getString(13));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return note;
    }

    /**
     * Looks an edition up by its product-id edition value, with the same position mapping as
     * getEdition; with no match the returned object stays empty.
     */
    public Old_Edition getBookDetailByProductIdEdition(String product_id_edition) {
        Old_Edition note = new Old_Edition();

        String selectQuery = "SELECT * FROM " + TABLE_PRODUCTS_EDITION + " where " + KEY_PRODUCT_ID_EDITION + " = ? ";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(product_id_edition)});
        try {
            // Loop through all rows and add to list
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        note.set_product_id(cursor.getString(1));
                        note.set_product_edition(cursor.getString(2));
                        note.set_edition_display_name(cursor.getString(3));
                        note.set_product_attribute_filename(cursor.getString(4));
                        note.set_products_ebookname(cursor.getString(5));
                        note.set_products_imagename(cursor.getString(6));
                        note.set_product_name(cursor.getString(7));
                        note.set_publisher(cursor.getString(8));
                        note.set_status(cursor.getString(9));
                        note.set_copy_content_lenght(Integer.parseInt(cursor.getString(10)));
                        note.set_product_id_edition(cursor.getString(11));
                        note.set_creation_date(cursor.getString(12));
                        note.set_updation_date(cursor.getString(13));
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return note;
    }

    /**
     * keyName is used as the column name as given, so it must be one of the subscription columns,
     * for example KEY_SUB_AUTORENEWAL. Every row with the order id gets the value.
     */
    public Boolean updateSubscription(String orderId, String keyName, String value) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // updating row
            ContentValues values = new ContentValues();
            values.put(keyName, value);

            db.update(TABLE_NAME_SUBSCRIPTION, values, KEY_SUB_ORDERS_ID + " = ?", new String[]{orderId});
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * Writes the description, sync and last access date by file name. A zero copy length is
     * skipped, so passing 0 keeps the stored length; title and type stay unchanged.
     */
    public Boolean updateNote(CustomerNote customerNotes) {

        try {
            Log.d("DatabaseHandler", "DEBUGG ::get_book_image_filename==" + customerNotes.get_book_image_filename());
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_DESC, customerNotes.get_desc());
            if (customerNotes.get_copied_content_length() != 0) {
                values.put(KEY_COPIED_CONTENT_LENGTH, customerNotes.get_copied_content_length());
            }
            values.put(KEY_NOTE_SYNC, customerNotes.get_sync());
            values.put(KEY_NOTE_LAST_ACCESS_DATE, customerNotes.get_last_access_date());

            // updating row
            db.update(TABLE_NAME_NOTES, values, KEY_EBOOK_IMAGE_FILE + " = ?",
                    new String[]{String.valueOf(customerNotes.get_book_image_filename())});
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * Unlike updateNote, this writes the copy length even when it is zero, together with sync and
     * last access date, on every note of the file.
     */
    public Boolean updateNoteCopyLength(CustomerNote customerNotes) {

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_COPIED_CONTENT_LENGTH, customerNotes.get_copied_content_length());
            values.put(KEY_NOTE_SYNC, customerNotes.get_sync());
            values.put(KEY_NOTE_LAST_ACCESS_DATE, customerNotes.get_last_access_date());

            // updating row
            db.update(TABLE_NAME_NOTES, values, KEY_EBOOK_IMAGE_FILE + " = ?",
                    new String[]{String.valueOf(customerNotes.get_book_image_filename())});
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * Writes the book's copy length and its own sync text. It also stores the book's get_date
     * value as last access date, which moves the book in the recent-order lists.
     */
    public Boolean updateNoteCopyLength(Ebook customerNotes) {

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_EBOOK_COPIED_CONTENT_LENGTHH, customerNotes.get_copied_Content_Lengthh());
            values.put(KEY_EBOOK_SYNCC, customerNotes.get_note_sync());
            values.put(KEY_EBOOK_LAST_ACCESS_DATE, customerNotes.get_date());

            // updating row
            db.update(TABLE_NAME_EBOOK, values, KEY_EBOOK_IMAGE_FILE + " = ?",
                    new String[]{String.valueOf(customerNotes.get_book_image_filename())});
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * Matches editions by ebook name and writes copy length, status and update date, then prints
     * each value.
     */
    public Boolean updateNoteCopyLengthEdition(Old_Edition oldBook) {

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_COPY_CONTENT_LENGHT, oldBook.get_copy_content_lenght());
            values.put(KEY_STATUS, oldBook.get_status());
            values.put(KEY_UPDATION_DATE, oldBook.get_updation_date());

            // updating row
            db.update(TABLE_PRODUCTS_EDITION, values, KEY_PRODUCTS_EBOOKNAME + " = ?",
                    new String[]{String.valueOf(oldBook.get_products_ebookname())});
            for (String key : values.keySet()) {
                System.out.println("DEBUG NOTESYNC::::DB Notesvalues :" + key + "=" + values.get(key));
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    //Update Note Sync Status
    public Boolean updateNoteSyncStatus(String filename, String sync_status) {
        // First deletes every note marked "2" in the whole table, then sets the given status on
        // this file's notes. For example, with file a marked "2" and file b marked "0", a call for
        // b and "1" removes a's row and marks b "1".
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // The purge runs before the update, so a deleted note of this same file is removed
            // rather than brought back by the new status.
            db.delete(TABLE_NAME_NOTES, KEY_NOTE_SYNC + " =?", new String[]{"2"});

            ContentValues values = new ContentValues();
            values.put(KEY_NOTE_SYNC, sync_status);

            // updating row
            db.update(TABLE_NAME_NOTES, values, KEY_EBOOK_IMAGE_FILE + " = ?",
                    new String[]{String.valueOf(filename)});
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Purges all notes marked "2", then gives every remaining note the given status, whatever its
     * previous value.
     */
    public Boolean updateAllNoteSyncStatus(String sync_status) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete(TABLE_NAME_NOTES, KEY_NOTE_SYNC + " =?", new String[]{"2"});

            ContentValues values = new ContentValues();
            values.put(KEY_NOTE_SYNC, sync_status);

            // updating row
            db.update(TABLE_NAME_NOTES, values, null, null);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    // Marks the notes sent that still read as sent as synced (a deleted one goes); a note written, changed or deleted
    // since keeps its status
    public void updateNoteSyncStatus(List<CustomerNote> sent) {
        // The sent list is compared with a fresh read of the "0" and "2" notes through
        // stillAsSent, so a note edited after sending no longer matches and keeps "0" for the next
        // round.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NOTE_SYNC, "1");
        for (CustomerNote note : stillAsSent(sent, AllNotesSynchStatusZero())) {
            // The where clause also requires the sync value the note had when sent, so a row whose
            // status changed meanwhile is neither deleted nor marked.
            String[] args = new String[]{note.get_book_image_filename(), note.get_sync()};
            if ("2".equals(note.get_sync())) {
                db.delete(TABLE_NAME_NOTES, KEY_EBOOK_IMAGE_FILE + " = ? AND " + KEY_NOTE_SYNC + " = ?", args);
            } else {
                db.update(TABLE_NAME_NOTES, values, KEY_EBOOK_IMAGE_FILE + " = ? AND " + KEY_NOTE_SYNC + " = ?", args);
            }
        }
    }

    /**
     * Counts non-deleted annotations with this span id in this book file; 0 means no marker exists
     * there.
     */
    public int getToolMarker(String spanId, String filename) {
        String query = "SELECT * FROM " + TABLE_NAME_TOOLBOX + " where " + KEY_TOOLBOX_SPANID + " = ? and " + KEY_EBOOK_IMAGE_FILE + " = ? AND " + KEY_TOOLBOX_SYNC + "!='2'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(spanId), String.valueOf(filename)});
        int totalMaker = cursor.getCount();
        cursor.close();
        return totalMaker;
    }

    /**
     * Fills an Ebook from the row with this file name by position; positions 15 and 21 are not
     * read. A null in a parsed column such as last page stops the loop, keeping the fields set
     * before it.
     */
    public Ebook getBookDetail(String file_name) {
        Ebook book = new Ebook();
        String query = "SELECT * FROM " + TABLE_NAME_EBOOK + " where " + KEY_EBOOK_IMAGE_FILE + " = ? ";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(file_name)});
        try {
            // Loop through all rows and add to list
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        book.setTitle(cursor.getString(1));
                        book.set_book_image_filename(cursor.getString(2));
                        book.set_book_category(cursor.getString(3));
                        book.setlastChapter(cursor.getString(4));
                        book.setlastPage(Integer.parseInt(cursor.getString(5)));
                        book.set_booklength(Integer.parseInt(cursor.getString(6)));
                        book.setTheme(cursor.getString(7));
                        book.setFont(Integer.parseInt(cursor.getString(8)));
                        book.set_version(cursor.getString(9));
                        book.set_date(cursor.getString(10));
                        book.set_status(Integer.parseInt(cursor.getString(11)));
                        book.set_subs_pro_id(cursor.getString(12));
                        book.set_book_search_keywords(cursor.getString(13));
                        book.set_product_id(cursor.getString(14));
                        book.set_author_name(cursor.getString(16));
                        book.set_last_access_chapter_name(cursor.getString(17));
                        book.set_copied_Content_Lengthh(Integer.parseInt(cursor.getString(18)));
                        book.set_note_sync(cursor.getString(19));
                        book.setEpub_status_change_date(cursor.getString(20));
                        book.setTpl_status(cursor.getString(22));
                        book.set_group_id(cursor.getString(23));
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return book;
    }

    /**
     * Returns "0" when the book is not stored. That is the value checkBookSubscriptionExpiry
     * treats as never expired, while a stored null column is returned as null.
     */
    public String getSubscriptionProId(String file_name) {
        String sub_products_id = "0";
        try {
            String query = "SELECT " + KEY_EBOOK_SUBS_PRO_ID + " FROM " + TABLE_NAME_EBOOK + " where " + KEY_EBOOK_IMAGE_FILE + " = ? ";
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(file_name)});
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    sub_products_id = cursor.getString(0);
                    Log.e("DatabaseHandler", "sub_products_id: " + sub_products_id);
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sub_products_id;
    }

    /**
     * Looks a book up by epub product id. With several rows the last one read fills the book; the
     * tpl status and epub product id columns are not read here.
     */
    public Ebook getBookDetailByEbookProductId(String file_name) {
        Ebook book = new Ebook();
        String query = "SELECT * FROM " + TABLE_NAME_EBOOK + " where " + KEY_EPRODCUT_ID + " = ? ";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(file_name)});
        try {
            // Loop through all rows and add to list
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        book.setTitle(cursor.getString(1));
                        book.set_book_image_filename(cursor.getString(2));
                        book.set_book_category(cursor.getString(3));
                        book.setlastChapter(cursor.getString(4));
                        book.setlastPage(Integer.parseInt(cursor.getString(5)));
                        book.set_booklength(Integer.parseInt(cursor.getString(6)));
                        book.setTheme(cursor.getString(7));
                        book.setFont(Integer.parseInt(cursor.getString(8)));
                        book.set_version(cursor.getString(9));
                        book.set_date(cursor.getString(10));
                        book.set_status(Integer.parseInt(cursor.getString(11)));
                        book.set_subs_pro_id(cursor.getString(12));
                        book.set_book_search_keywords(cursor.getString(13));
                        book.set_product_id(cursor.getString(14));
                        book.set_author_name(cursor.getString(16));
                        book.set_last_access_chapter_name(cursor.getString(17));
                        book.set_copied_Content_Lengthh(Integer.parseInt(cursor.getString(18)));
                        book.set_note_sync(cursor.getString(19));
                        book.setEpub_status_change_date(cursor.getString(20));
                        book.set_group_id(cursor.getString(23));
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return book;
    }

    /**
     * Looks a book up by exact title and fills only positions 1 to 13, leaving product id, author,
     * chapter name, copy length and sync unset.
     */
    public Ebook getBookDetailByName(String file_name) {
        Ebook book = new Ebook();
        String query = "SELECT * FROM " + TABLE_NAME_EBOOK + " where " + KEY_TITLE + " = ? ";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(file_name)});
        try {
            // Loop through all rows and add to list
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        book.setTitle(cursor.getString(1));
                        book.set_book_image_filename(cursor.getString(2));
                        book.set_book_category(cursor.getString(3));
                        book.setlastChapter(cursor.getString(4));
                        book.setlastPage(Integer.parseInt(cursor.getString(5)));
                        book.set_booklength(Integer.parseInt(cursor.getString(6)));
                        book.setTheme(cursor.getString(7));
                        book.setFont(Integer.parseInt(cursor.getString(8)));
                        book.set_version(cursor.getString(9));
                        book.set_date(cursor.getString(10));
                        book.set_status(Integer.parseInt(cursor.getString(11)));
                        book.set_subs_pro_id(cursor.getString(12));
                        book.set_book_search_keywords(cursor.getString(13));
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return book;
    }

    /**
     * Looks a book up by book product id; unlike getBookDetail it reads position 21 into the ebook
     * product id and skips tpl status at 22.
     */
    public Ebook getBookDetailByProductId(String file_name) {
        Ebook book = new Ebook();
        String query = "SELECT * FROM " + TABLE_NAME_EBOOK + " where " + KEY_EBOOK_PRODUCT_ID + " = ? ";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(file_name)});
        try {
            // Loop through all rows and add to list
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        book.setTitle(cursor.getString(1));
                        book.set_book_image_filename(cursor.getString(2));
                        book.set_book_category(cursor.getString(3));
                        book.setlastChapter(cursor.getString(4));
                        book.setlastPage(Integer.parseInt(cursor.getString(5)));
                        book.set_booklength(Integer.parseInt(cursor.getString(6)));
                        book.setTheme(cursor.getString(7));
                        book.setFont(Integer.parseInt(cursor.getString(8)));
                        book.set_version(cursor.getString(9));
                        book.set_date(cursor.getString(10));
                        book.set_status(Integer.parseInt(cursor.getString(11)));
                        book.set_subs_pro_id(cursor.getString(12));
                        book.set_book_search_keywords(cursor.getString(13));
                        book.set_product_id(cursor.getString(14));
                        book.set_author_name(cursor.getString(16));
                        book.set_last_access_chapter_name(cursor.getString(17));
                        book.set_copied_Content_Lengthh(Integer.parseInt(cursor.getString(18)));
                        book.set_note_sync(cursor.getString(19));
                        book.setEpub_status_change_date(cursor.getString(20));
                        book.setEbook_product_id(cursor.getString(21));
                        book.set_group_id(cursor.getString(23));
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return book;
    }

    //here is all book last seen page updated
    public Boolean updateBookDetail(Ebook book) {
        // Saves reading position, font, content size, last access date and chapter name for the
        // book's file. The new last access date reorders the default and "RecentRead" lists.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_LAST_SEEN_CHAPTER, book.getlastChapter());
            values.put(KEY_LAST_SEEN_PAGE, book.getlastPage());
            values.put(KEY_EBOOK_FONT, book.getfont());
            values.put(KEY_EBOOK_CONTENT_SIZE, book.get_booklength());
            values.put(KEY_EBOOK_LAST_ACCESS_DATE, book.get_last_access_date());
            values.put(KEY_EBOOK_LAST_SEEN_CHAPTER_NAME, book.get_last_access_chapter_name());

            // updating row
            db.update(TABLE_NAME_EBOOK, values, KEY_EBOOK_IMAGE_FILE + " = ?",
                    new String[]{String.valueOf(book.get_book_image_filename())});
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;

    }

    //here is all book theme updated
    public Boolean updateBookTheme(Ebook book) {

        // Saves only the theme, by file name; it returns true unless an exception is thrown.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_EBOOK_THEME, book.getTheme());
            // updating row
            db.update(TABLE_NAME_EBOOK, values, KEY_EBOOK_IMAGE_FILE + " = ?",
                    new String[]{String.valueOf(book.get_book_image_filename())});
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;

    }

    /**
     * Saves only the version, by file name; it returns true unless an exception is thrown.
     */
    public Boolean updateBookversion(String book_image_filename, String version) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_EBOOK_VERSION, version);
            // updating row
            db.update(TABLE_NAME_EBOOK, values, KEY_EBOOK_IMAGE_FILE + " = ?",
                    new String[]{String.valueOf(book_image_filename)});
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    //here is all book author name updated
    public void updateeBookAuthor(String book_image_filename, String author_name) {
        // The file name is written back onto the same row it matches, so only the author changes.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_EBOOK_IMAGE_FILE, book_image_filename);
        values.put(KEY_EBOOK_AUTHOR, author_name);
        // updating row
        db.update(TABLE_NAME_EBOOK, values, KEY_EBOOK_IMAGE_FILE + " = ?",
                new String[]{String.valueOf(book_image_filename)});
    }


    //here is all book status updated
    public Boolean updateBookStatus(Ebook book) {
        // Saves only the status; a value other than 1 drops the book from every library list.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_EBOOK_STATUS, book.get_status());

            // updating row
            db.update(TABLE_NAME_EBOOK, values, KEY_EBOOK_IMAGE_FILE + " = ?",
                    new String[]{String.valueOf(book.get_book_image_filename())});
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;

    }

    //here is get all downloaded ebooks from main Library
    public ArrayList<BookDetail> getBooks(String typeOfSort, int count) {
        // Lists active books of group "0" as BookDetail objects, newest last access first unless
        // typeOfSort picks another order. Any other sort value keeps that default, and a nonzero
        // count limits the rows.
        ArrayList<BookDetail> ebookList = new ArrayList<BookDetail>();
        try {

            String selectQuery = "SELECT " + KEY_EBOOK_IMAGE_FILE + ", " + KEY_EBOOK_CATEGORY + ", " + KEY_EBOOK_SUBS_PRO_ID + ", " + KEY_EBOOK_PRODUCT_ID + ", "
                    + KEY_EBOOK_AUTHOR + ", " + KEY_EBOOK_LAST_SEEN_CHAPTER_NAME + " FROM " + TABLE_NAME_EBOOK + " where " + KEY_EBOOK_STATUS + " = '1' and " + KEY_EBOOK_GROUP_ID + " = '0' order by " + KEY_EBOOK_LAST_ACCESS_DATE + " desc ";

            // != '' also leaves out books whose last seen chapter is NULL, because a comparison
            // with NULL is never true in SQL.
            if (typeOfSort.equals("RecentRead")) {
                selectQuery = "SELECT " + KEY_EBOOK_IMAGE_FILE + ", " + KEY_EBOOK_CATEGORY + ", " + KEY_EBOOK_SUBS_PRO_ID + ", " + KEY_EBOOK_PRODUCT_ID + ", "
                        + KEY_EBOOK_AUTHOR + ", " + KEY_EBOOK_LAST_SEEN_CHAPTER_NAME + " FROM " + TABLE_NAME_EBOOK + " where " + KEY_LAST_SEEN_CHAPTER + " != '' and " + KEY_EBOOK_STATUS + " = '1' and " + KEY_EBOOK_GROUP_ID + " = '0' order by " + KEY_EBOOK_LAST_ACCESS_DATE + " desc ";
                Log.d("DatabaseHandler", "getBooks: " + KEY_EBOOK_CATEGORY);
            }

            if (typeOfSort.equals("Title")) {
                // The direction comes from static flags on LibraryActivity, with separate flags
                // for title and author, so both must be set before this call.
                if (!LibraryActivity.flagDrawerTitleZ_A) {
                    selectQuery = "SELECT " + KEY_EBOOK_IMAGE_FILE + ", " + KEY_EBOOK_CATEGORY + ", " + KEY_EBOOK_SUBS_PRO_ID + ", " + KEY_EBOOK_PRODUCT_ID + ", "
                            + KEY_EBOOK_AUTHOR + ", " + KEY_EBOOK_LAST_SEEN_CHAPTER_NAME + " FROM " + TABLE_NAME_EBOOK + " where " + KEY_EBOOK_STATUS + " = '1' and " + KEY_EBOOK_GROUP_ID + " = '0'  order by " + KEY_EBOOK_TITLE + " asc ";
                }
                if (LibraryActivity.flagDrawerTitleZ_A) {
                    selectQuery = "SELECT " + KEY_EBOOK_IMAGE_FILE + ", " + KEY_EBOOK_CATEGORY + ", " + KEY_EBOOK_SUBS_PRO_ID + ", " + KEY_EBOOK_PRODUCT_ID + ", "
                            + KEY_EBOOK_AUTHOR + ", " + KEY_EBOOK_LAST_SEEN_CHAPTER_NAME + " FROM " + TABLE_NAME_EBOOK + " where " + KEY_EBOOK_STATUS + " = '1' and " + KEY_EBOOK_GROUP_ID + " = '0'  order by " + KEY_EBOOK_TITLE + " desc ";
                }
            }

            if (typeOfSort.equals("Author")) {
                if (!LibraryActivity.flagDrawerAuthorZ_A) {
                    selectQuery = "SELECT " + KEY_EBOOK_IMAGE_FILE + ", " + KEY_EBOOK_CATEGORY + ", " + KEY_EBOOK_SUBS_PRO_ID + ", " + KEY_EBOOK_PRODUCT_ID + ", "
                            + KEY_EBOOK_AUTHOR + ", " + KEY_EBOOK_LAST_SEEN_CHAPTER_NAME + " FROM " + TABLE_NAME_EBOOK + " where " + KEY_EBOOK_STATUS + " = '1' and " + KEY_EBOOK_GROUP_ID + " = '0'  order by " + KEY_EBOOK_AUTHOR + " asc ";
                }
                if (LibraryActivity.flagDrawerAuthorZ_A) {
                    selectQuery = "SELECT " + KEY_EBOOK_IMAGE_FILE + ", " + KEY_EBOOK_CATEGORY + ", " + KEY_EBOOK_SUBS_PRO_ID + ", " + KEY_EBOOK_PRODUCT_ID + ", "
                            + KEY_EBOOK_AUTHOR + ", " + KEY_EBOOK_LAST_SEEN_CHAPTER_NAME + " FROM " + TABLE_NAME_EBOOK + " where " + KEY_EBOOK_STATUS + " = '1' and " + KEY_EBOOK_GROUP_ID + " = '0'  order by " + KEY_EBOOK_AUTHOR + " desc ";
                }
            }
            if (typeOfSort.equals("Latest Releases")) {
                selectQuery = "SELECT " + KEY_EBOOK_IMAGE_FILE + ", " + KEY_EBOOK_CATEGORY + ", " + KEY_EBOOK_SUBS_PRO_ID + ", " + KEY_EBOOK_PRODUCT_ID + ", "
                        + KEY_EBOOK_AUTHOR + ", " + KEY_EBOOK_LAST_SEEN_CHAPTER_NAME + " FROM " + TABLE_NAME_EBOOK + " where " + KEY_EBOOK_STATUS + " = '1' and " + KEY_EBOOK_GROUP_ID + " = '0'  order by " + KEY_EPUB_STATE_DATE_CHANGE + " desc ";
                Log.d("DatabaseHandler", "getBooks: " + KEY_EPUB_STATE_DATE_CHANGE);
            }

            // count is a row limit: 10 appends "Limit 0, 10", and 0 returns every row.
            if (count != 0) {
                selectQuery = selectQuery + " Limit 0, " + count;
            }

            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);

            try {
                // Loop through all rows and add to list
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            // fileNameSplitter receives the file name, category, subscription id,
                            // the tag "regularBook", author and chapter name.
                            BookDetail books = BookMethods.fileNameSplitter(cursor.getString(0), cursor.getString(1), cursor.getString(2), "regularBook", cursor.getString(4), cursor.getString(5));
                            ebookList.add(books);
                        } while (cursor.moveToNext());

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ebookList;
    }

    //here is get all books of a group
    public ArrayList<BookDetail> getGroupBooks(String groupId, String typeOfSort, int count) {
        // Lists active books of the given group, by default in descending id, which is the reverse
        // of insert order since ids only grow. Only "RecentRead" and "Title" change the order.
        ArrayList<BookDetail> ebookList = new ArrayList<BookDetail>();
        try {
            String selectQuery = "SELECT " + KEY_EBOOK_IMAGE_FILE + ", " + KEY_EBOOK_CATEGORY + ", " + KEY_EBOOK_SUBS_PRO_ID + ", " + KEY_EBOOK_PRODUCT_ID + ", "
                    + KEY_EBOOK_AUTHOR + ", " + KEY_EBOOK_LAST_SEEN_CHAPTER_NAME + " FROM " + TABLE_NAME_EBOOK + " where " + KEY_EBOOK_STATUS + " = '1' and " + KEY_EBOOK_GROUP_ID + " = ?  order by " + KEY_EBOOK_ID + " desc ";

            if (typeOfSort.equals("RecentRead")) {
                selectQuery = "SELECT " + KEY_EBOOK_IMAGE_FILE + ", " + KEY_EBOOK_CATEGORY + ", " + KEY_EBOOK_SUBS_PRO_ID + ", " + KEY_EBOOK_PRODUCT_ID + ", "
                        + KEY_EBOOK_AUTHOR + ", " + KEY_EBOOK_LAST_SEEN_CHAPTER_NAME + " FROM " + TABLE_NAME_EBOOK + " where " + KEY_LAST_SEEN_CHAPTER + " != '' and " + KEY_EBOOK_STATUS + " = '1' and " + KEY_EBOOK_GROUP_ID + " = ? order by " + KEY_EBOOK_LAST_ACCESS_DATE + " desc ";
            }

            if (typeOfSort.equals("Title")) {
                selectQuery = "SELECT " + KEY_EBOOK_IMAGE_FILE + ", " + KEY_EBOOK_CATEGORY + ", " + KEY_EBOOK_SUBS_PRO_ID + ", " + KEY_EBOOK_PRODUCT_ID + ", "
                        + KEY_EBOOK_AUTHOR + ", " + KEY_EBOOK_LAST_SEEN_CHAPTER_NAME + " FROM " + TABLE_NAME_EBOOK + " where " + KEY_EBOOK_STATUS + " = '1' and " + KEY_EBOOK_GROUP_ID + " = ? order by " + KEY_EBOOK_TITLE + " asc ";
            }

            if (count != 0) {
                selectQuery = selectQuery + " Limit 0, " + count;
            }

            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(groupId)});

            try {
                // Loop through all rows and add to list
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            // Group books are handed to fileNameSplitter with the tag
                            // "subscriptionBook" instead of "regularBook".
                            BookDetail books = BookMethods.fileNameSplitter(cursor.getString(0), cursor.getString(1), cursor.getString(2), "subscriptionBook", cursor.getString(4), cursor.getString(5));
                            ebookList.add(books);
                        } while (cursor.moveToNext());

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ebookList;
    }

    /**
     * Returns every book row with this product id, with no status or group filter, tagged
     * "subscriptionBook".
     */
    public ArrayList<BookDetail> getBookCollection(String productId) {
        ArrayList<BookDetail> ebookList = new ArrayList<BookDetail>();
        try {
            String selectQuery = "SELECT " + KEY_EBOOK_IMAGE_FILE + ", " + KEY_EBOOK_CATEGORY + ", " + KEY_EBOOK_SUBS_PRO_ID + ", " + KEY_EBOOK_PRODUCT_ID + ", "
                    + KEY_EBOOK_AUTHOR + ", " + KEY_EBOOK_LAST_SEEN_CHAPTER_NAME + " FROM " + TABLE_NAME_EBOOK + " where " + KEY_EBOOK_PRODUCT_ID + " = ?";
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(productId)});

            try {
                // Loop through all rows and add to list
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            BookDetail books = BookMethods.fileNameSplitter(cursor.getString(0), cursor.getString(1), cursor.getString(2), "subscriptionBook", cursor.getString(4), cursor.getString(5));
                            ebookList.add(books);
                        } while (cursor.moveToNext());

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ebookList;
    }

    //here is all search keywords of the active books, by file name
    public Map<String, String> getBookSearchKeywords() {
        // Maps each active book's file name to its search keywords. The title order of the query
        // is lost in the HashMap, and since file names are unique each key appears once.
        Map<String, String> keywordsMap = new HashMap<String, String>();
        try {
            String selectQuery = "SELECT " + KEY_EBOOK_IMAGE_FILE + ", " + KEY_EBOOK_SEARCH_KEYWORDS + " FROM " + TABLE_NAME_EBOOK + " where " + KEY_EBOOK_STATUS + " = '1' order by " + KEY_EBOOK_TITLE + " asc ";
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);

            try {
                // Loop through all rows and add to map
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            keywordsMap.put(cursor.getString(0), cursor.getString(1));
                        } while (cursor.moveToNext());

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return keywordsMap;
    }

    //here is all getting BookCategory
    public List<Ebook> getBooksByCategory(String category) {
        // Select All Query
        List<Ebook> ebookList = new ArrayList<Ebook>();
        // Returns active books of one category sorted by title, with only file name and category
        // set on each Ebook.
        String selectQuery = "SELECT " + KEY_EBOOK_IMAGE_FILE + ", " + KEY_EBOOK_CATEGORY + " FROM " + TABLE_NAME_EBOOK + " where " + KEY_EBOOK_STATUS + " = '1' and " + " " + KEY_EBOOK_CATEGORY + " = ? order by " + KEY_EBOOK_TITLE + " asc ";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(category)});
        try {
            // Loop through all rows and add to list
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        Ebook book = new Ebook();
                        book.set_book_image_filename(cursor.getString(0));
                        book.set_book_category(cursor.getString(1));

                        // Adding to select list
                        ebookList.add(book);
                    } while (cursor.moveToNext());

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return ebookList;
    }

    // Getting all customers
    public List<Customer> getCustomer() {
        // Select All Query
        List<Customer> noteList = new ArrayList<Customer>();
        // Reads every customer row, starting from the cursor's position before the first row, and
        // maps positions 0 to 7.
        String selectQuery = "SELECT * FROM " + TABLE_NAME_CUSTOMER;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            // Loop through all rows and add to list
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Customer customer = new Customer();
                    customer.setID(Integer.parseInt(cursor.getString(0)));
                    customer.setCustomer_id(cursor.getString(1));
                    customer.setDevice_id(cursor.getString(2));
                    customer.setDevice_name(cursor.getString(3));
                    customer.setCustomer_name(cursor.getString(4));
                    customer.setUsername(cursor.getString(5));
                    customer.set_password(cursor.getString(6));
                    customer.setLast_login(cursor.getString(7));
                    // Adding note to list
                    noteList.add(customer);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return noteList;
    }

    /**
     * Inserts when no row has this span id in this book file. Otherwise it updates by span id
     * alone, so rows with the same span id in other files are rewritten too. The sync text comes
     * from the tool as given.
     */
    public void addToolbox(Toolbox tool){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_TOOLBOX_SPANID, tool.get_toolbox_spanId());
        values.put(KEY_EBOOK_IMAGE_FILE, tool.get_toolbox_book_name());
        values.put(KEY_TOOLBOX_SPINE_ID, tool.get_toolbox_spine_id());
        values.put(KEY_TOOLBOX_START, tool.get_toolbox_start());
        values.put(KEY_TOOLBOX_END, tool.get_toolbox_end());
        values.put(KEY_TOOLBOX_TYPE, tool.get_toolbox_type());
        values.put(KEY_TOOLBOX_PRE_TEXT, tool.get_toolbox_pre_text());
        values.put(KEY_TOOLBOX_TEXT, tool.get_toolbox_text());
        values.put(KEY_TOOLBOX_POST_TEXT, tool.get_toolbox_post_text());
        values.put(KEY_TOOLBOX_SYNC, tool.get_sync());
        values.put(KEY_TOOLBOX_SHARED, tool.get_tool_shared());
        values.put(KEY_TOOLBOX_HIGHLIGHTCOLOR, tool.get_tool_highlightColor());

        String query_toolbox = "SELECT * FROM " + TABLE_NAME_TOOLBOX + " where " + KEY_TOOLBOX_SPANID + " = ? and " + KEY_EBOOK_IMAGE_FILE + " = ?";

        Cursor cursor_toolbox = db.rawQuery(query_toolbox, new String[]{String.valueOf(tool.get_toolbox_spanId()), String.valueOf(tool.get_toolbox_book_name())});

        if (cursor_toolbox.getCount() == 0) {
            db.insert(TABLE_NAME_TOOLBOX, null, values);
        } else {
            // The update matches only the span id, not the file used in the check above.
            db.update(TABLE_NAME_TOOLBOX, values, KEY_TOOLBOX_SPANID + " = ?", new String[]{String.valueOf(tool.get_toolbox_spanId())});
        }
        cursor_toolbox.close();
    }

    /**
     * Inserts a read-text row when no row has this span id and file name; otherwise it updates
     * every read-text row with the span id, in any file.
     */
    public void addReadTextbox(Toolbox tool) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_READTEXT_SPANID, tool.get_toolbox_spanId());
        values.put(KEY_READTEXT_BOOK_NAME, tool.get_toolbox_book_name());
        values.put(KEY_READTEXT_SPINE_ID, tool.get_toolbox_spine_id());
        values.put(KEY_READTEXT_PAGE_NUMBER, tool.get_toolbox_page_number());
        values.put(KEY_READTEXT_START, tool.get_toolbox_start());
        values.put(KEY_READTEXT_END, tool.get_toolbox_end());
        values.put(KEY_READTEXT_PAGE_START, tool.get_toolbox_page_start());
        values.put(KEY_READTEXT_TEXT, tool.get_toolbox_text());
        values.put(KEY_READTEXT_PAGE_END, tool.get_toolbox_page_end());
        values.put(KEY_READTEXT_CHAPTER_END, tool.get_toolbox_chapter_end());

        String query_Readtext = "SELECT * FROM " + TABLE_NAME_READTEXT + " where " + KEY_READTEXT_SPANID + " = ? and " + KEY_EBOOK_IMAGE_FILE + " = ? ";

        Cursor cursor_readtext = db.rawQuery(query_Readtext, new String[]{String.valueOf(tool.get_toolbox_spanId()), String.valueOf(tool.get_toolbox_book_name())});

        if (cursor_readtext.getCount() == 0) {
            db.insert(TABLE_NAME_READTEXT, null, values);
            Log.d("DatabaseHandler", "highlights inserted: " + tool.get_toolbox_spanId() + " text: " + tool.get_toolbox_text()
                    + "chapter name: " + tool.get_toolbox_spine_id());
        } else {
            db.update(TABLE_NAME_READTEXT, values, KEY_READTEXT_SPANID + " = ?",
                    new String[]{String.valueOf(tool.get_toolbox_spanId())});

            Log.d("DatabaseHandler", "Previous readtext update: " + tool.get_toolbox_id() + " span: " + tool.get_toolbox_spanId());
        }
        cursor_readtext.close();
    }

    /**
     * Returns the read-text row for this span id and file name, with positions 1 to 10 mapped; an
     * empty Toolbox comes back when nothing matches.
     */
    public Toolbox getReadText(String spanId, String filename) {
        Toolbox toolbox = new Toolbox();
        String selectQuery = "SELECT * FROM " + TABLE_NAME_READTEXT + " where " + KEY_READTEXT_SPANID + " = ? and " + KEY_READTEXT_BOOK_NAME + " = ? ";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(spanId), String.valueOf(filename)});
        try {
            // Loop through all rows and add to list
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        toolbox.set_toolbox_spanId(cursor.getString(1));
                        toolbox.set_toolbox_book_name(cursor.getString(2));
                        toolbox.set_toolbox_spine_id(cursor.getString(3));
                        toolbox.set_toolbox_page_number(cursor.getInt(4));
                        toolbox.set_toolbox_start(cursor.getInt(5));
                        toolbox.set_toolbox_end(cursor.getInt(6));
                        toolbox.set_toolbox_page_start(cursor.getInt(7));
                        toolbox.set_toolbox_text(cursor.getString(8));
                        toolbox.set_toolbox_page_end(cursor.getInt(9));
                        toolbox.set_toolbox_chapter_end(cursor.getInt(10));
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return toolbox;
    }

    /**
     * Stores a notification only when its notification id is new, trimming the table first; a
     * repeated id only logs.
     */
    public void addNotification(Notification ni) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NOTIFICATION_NOTIFICATION_ID, ni.getNotification_id());
        values.put(KEY_NOTIFICATION_TITLE, ni.getTitle());
        values.put(KEY_NOTIFICATION_DESCRIPTION, ni.getDesciption());
        values.put(KEY_NOTIFICATION_IMAGE, ni.getImage());
        values.put(KEY_NOTIFICATION_DATA, ni.getData());
        values.put(KEY_NOTIFICATION_STATUS, ni.getStatus());


        String query_notification = "SELECT " + KEY_NOTIFICATION_NOTIFICATION_ID + " FROM " + TABLE_NAME_NOTIFICATION + " where " + KEY_NOTIFICATION_NOTIFICATION_ID + " = ? ";

        Cursor cursor_notification = db.rawQuery(query_notification, new String[]{String.valueOf(ni.getNotification_id())});

        if (cursor_notification.getCount() == 0) {
            // Keep only the newest notifications before inserting a new one
            db.execSQL("delete from " + TABLE_NAME_NOTIFICATION + " where id not in ( select id from " + TABLE_NAME_NOTIFICATION + " order by created_at desc limit 9 )");
            db.insert(TABLE_NAME_NOTIFICATION, null, values);

            Log.d("DatabaseHandler", "Notification inserted :" + ni.getNotification_id());
        } else {
            Log.d("DatabaseHandler", "Notification exist :" + ni.getNotification_id());
        }
        cursor_notification.close();
    }

    /**
     * Finds an annotation the new selection extends past at its end: same file, spine and type,
     * new start inside it and new end beyond it. For example, with 10 to 20 stored, 15 to 30
     * matches and returns that span id with start 10.
     */
    public Toolbox getAnnotationIdAppend(Toolbox tool) {
        Toolbox toolbox = null;
        String query = "SELECT " + KEY_TOOLBOX_SPANID + ", " + KEY_TOOLBOX_START +
                " FROM " + TABLE_NAME_TOOLBOX + " where " + KEY_EBOOK_IMAGE_FILE +
                " = ? and " + KEY_TOOLBOX_SYNC + "!='2' and " +
                KEY_TOOLBOX_SPINE_ID + " = ?" +
                " and " + KEY_TOOLBOX_TYPE + " = ?" +
                " and (" + tool.get_toolbox_start() + " BETWEEN " + KEY_TOOLBOX_START + " and " + KEY_TOOLBOX_END + ")" +
                " and (" + tool.get_toolbox_end() + " > " + KEY_TOOLBOX_END + ") ";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(tool.get_toolbox_book_name()), String.valueOf(tool.get_toolbox_spine_id()), String.valueOf(tool.get_toolbox_type())});
        try {
            // Take the first matching row
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Without ORDER BY, when several rows match, the first row SQLite returns is
                    // used.
                    toolbox = new Toolbox(cursor.getString(0), Integer.parseInt(cursor.getString(1)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return toolbox;
    }

    /**
     * Finds an annotation the new selection reaches into from before: new end inside it and new
     * start before its start. For example, with 10 to 20 stored, 5 to 12 matches and returns that
     * span id with end 20.
     */
    public Toolbox getAnnotationIdPrepend(Toolbox tool) {
        Toolbox toolbox = null;
        String query = "SELECT " + KEY_TOOLBOX_SPANID + ", " + KEY_TOOLBOX_END +
                " FROM " + TABLE_NAME_TOOLBOX + " where " + KEY_EBOOK_IMAGE_FILE +
                " = ? and " + KEY_TOOLBOX_SYNC + "!='2' and " +
                KEY_TOOLBOX_SPINE_ID + " = ?" +
                " and " + KEY_TOOLBOX_TYPE + " = ?" +
                " and (" + tool.get_toolbox_end() + " BETWEEN " + KEY_TOOLBOX_START + " and " + KEY_TOOLBOX_END + ")" +
                " and (" + tool.get_toolbox_start() + " < " + KEY_TOOLBOX_START + ") ";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(tool.get_toolbox_book_name()), String.valueOf(tool.get_toolbox_spine_id()), String.valueOf(tool.get_toolbox_type())});
        try {
            // Take the first matching row
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    toolbox = new Toolbox(cursor.getString(0), Integer.parseInt(cursor.getString(1)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return toolbox;
    }

    /**
     * Finds an annotation that holds the whole new selection, with both bounds inclusive. With 10
     * to 20 stored, 12 to 18 matches, and so does 10 to 20 itself; the returned value is the
     * stored start.
     */
    public Toolbox getAnnotationIdInBetween(Toolbox tool) {
        Toolbox toolbox = null;
        String query = "SELECT " + KEY_TOOLBOX_SPANID + ", " + KEY_TOOLBOX_START +
                " FROM " + TABLE_NAME_TOOLBOX + " where " + KEY_EBOOK_IMAGE_FILE +
                " = ? and " + KEY_TOOLBOX_SYNC + "!='2' and " +
                KEY_TOOLBOX_SPINE_ID + " = ?" +
                " and " + KEY_TOOLBOX_TYPE + " = ?" +
                " and (" + tool.get_toolbox_start() + " BETWEEN " + KEY_TOOLBOX_START + " and " + KEY_TOOLBOX_END + ")" +
                " and (" + tool.get_toolbox_end() + " BETWEEN " + KEY_TOOLBOX_START + " and " + KEY_TOOLBOX_END + ") ";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(tool.get_toolbox_book_name()), String.valueOf(tool.get_toolbox_spine_id()), String.valueOf(tool.get_toolbox_type())});
        try {
            // Take the first matching row
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    toolbox = new Toolbox(cursor.getString(0), Integer.parseInt(cursor.getString(1)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return toolbox;
    }

    /**
     * Matches only an annotation with exactly the same start and end in the same file, spine and
     * type.
     */
    public Toolbox getAnnotationIdInBetweenAudio(Toolbox tool) {
        Toolbox toolbox = null;
        String query = "SELECT " + KEY_TOOLBOX_SPANID + ", " + KEY_TOOLBOX_START +
                " FROM " + TABLE_NAME_TOOLBOX + " where " + KEY_EBOOK_IMAGE_FILE +
                " = ? and " + KEY_TOOLBOX_SYNC + "!='2' and " +
                KEY_TOOLBOX_SPINE_ID + " = ?" +
                " and " + KEY_TOOLBOX_TYPE + " = ?" +
                " and " + KEY_TOOLBOX_START + " = " + tool.get_toolbox_start() + " and " + KEY_TOOLBOX_END + " = " + tool.get_toolbox_end();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(tool.get_toolbox_book_name()), String.valueOf(tool.get_toolbox_spine_id()), String.valueOf(tool.get_toolbox_type())});
        try {
            // Take the first matching row
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    toolbox = new Toolbox(cursor.getString(0), Integer.parseInt(cursor.getString(1)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return toolbox;
    }

    /**
     * Finds an annotation that the new selection fully covers, with bounds inclusive. With 10 to
     * 20 stored, 5 to 25 matches and returns that span id with start 10.
     */
    public Toolbox getAnnotationIdOverRange(Toolbox tool) {
        Toolbox toolbox = null;
        String query = "SELECT " + KEY_TOOLBOX_SPANID + ", " + KEY_TOOLBOX_START +
                " FROM " + TABLE_NAME_TOOLBOX + " where " + KEY_EBOOK_IMAGE_FILE +
                " = ? and " + KEY_TOOLBOX_SYNC + "!='2' and " +
                KEY_TOOLBOX_SPINE_ID + " = ?" +
                " and " + KEY_TOOLBOX_TYPE + " = ?" +
                " and " + tool.get_toolbox_start() + " <= " + KEY_TOOLBOX_START +
                " and " + tool.get_toolbox_end() + " >= " + KEY_TOOLBOX_END;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(tool.get_toolbox_book_name()), String.valueOf(tool.get_toolbox_spine_id()), String.valueOf(tool.get_toolbox_type())});
        try {
            // Take the first matching row
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    toolbox = new Toolbox(cursor.getString(0), Integer.parseInt(cursor.getString(1)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return toolbox;
    }

    /**
     * Scans the non-deleted rows of the same file, spine and type and returns the first whose
     * start falls within the tool's start and end, inclusive. Only the start is compared, unlike
     * the range queries above.
     */
    public Toolbox checkBookmark(Toolbox tool) {
        Toolbox toolbox = null;
        String query = "SELECT " + KEY_TOOLBOX_SPANID + ", " + KEY_TOOLBOX_START + ", " + KEY_TOOLBOX_END +
                " FROM " + TABLE_NAME_TOOLBOX + " where " + KEY_EBOOK_IMAGE_FILE +
                " = ? and " + KEY_TOOLBOX_SPINE_ID +
                " = ?" +
                " and " + KEY_TOOLBOX_TYPE + " = ?" + " AND " + KEY_TOOLBOX_SYNC + "!='2'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(tool.get_toolbox_book_name()), String.valueOf(tool.get_toolbox_spine_id()), String.valueOf(tool.get_toolbox_type())});
        try {
            // Loop through all rows and take the first bookmark inside the range
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        int start = Integer.parseInt(cursor.getString(1));
                        // For a tool range 100 to 200 and rows starting at 50 and 150, the row at
                        // 150 is taken and the loop stops.
                        if (start >= tool.get_toolbox_start() && start <= tool.get_toolbox_end()) {
                            toolbox = new Toolbox(cursor.getString(0), Integer.parseInt(cursor.getString(1)));
                            break;
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return toolbox;
    }

    /**
     * Sets the new color and sync "0" on every annotation with this span id. It returns true only
     * when at least one row was changed.
     */
    public Boolean updateHighlights(Toolbox tool, String highlightColor) {
        SQLiteDatabase db = this.getWritableDatabase();
        Boolean rslt = false;
        ContentValues values = new ContentValues();
        values.put(KEY_TOOLBOX_SYNC, "0");
        values.put(KEY_TOOLBOX_HIGHLIGHTCOLOR, highlightColor);
        if (db.update(TABLE_NAME_TOOLBOX, values, KEY_TOOLBOX_SPANID + " = ? ", new String[]{String.valueOf(tool.get_toolbox_spanId())}) > 0) {
            rslt = true;
        }
        return rslt;
    }


    /**
     * Lists a book's non-deleted annotations by spine id and then start. Spine ids are text, so
     * "10" comes before "2". Shared at position 12 is passed before color at 11.
     */
    public List<Annotation> getAllAnnotationsOfBook(String filename) {
        List<Annotation> annotationList = new ArrayList<Annotation>();
        String sortOrder = (KEY_TOOLBOX_SPINE_ID + " ASC, " + KEY_TOOLBOX_START + " ASC ");
        String query = "SELECT * FROM " + TABLE_NAME_TOOLBOX + " where " + KEY_EBOOK_IMAGE_FILE + " = ? AND " + KEY_TOOLBOX_SYNC + "!='2' ORDER BY " + sortOrder;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(filename)});
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        annotationList.add(new Annotation(cursor.getString(1), cursor.getString(2), cursor.getString(3), "",
                                Integer.parseInt(cursor.getString(4)), Integer.parseInt(cursor.getString(5)),
                                cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9),
                                cursor.getString(12), cursor.getString(11)));
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return annotationList;
    }

    /**
     * Unlike the book listing, this includes rows marked "2". When several rows share the span id,
     * the last in spine and start order is returned; null means none.
     */
    public Annotation getAnnotationsById(String spanId) {
        Annotation anno = null;
        String sortOrder = (KEY_TOOLBOX_SPINE_ID + " ASC, " + KEY_TOOLBOX_START + " ASC ");
        String query = "SELECT * FROM " + TABLE_NAME_TOOLBOX + " where " + KEY_TOOLBOX_SPANID + " = ? ORDER BY " + sortOrder;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(spanId)});
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        anno = new Annotation(cursor.getString(1), cursor.getString(2), cursor.getString(3), "",
                                Integer.parseInt(cursor.getString(4)), Integer.parseInt(cursor.getString(5)),
                                cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9),
                                cursor.getString(12), cursor.getString(11));
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return anno;
    }

    /**
     * Removes the row outright instead of marking it "2", so the sync readers never see this
     * deletion; it always returns true.
     */
    public Boolean deleteanno(String spanId) {
        SQLiteDatabase db = this.getWritableDatabase();
        Boolean rslt = false;
        db.delete(TABLE_NAME_TOOLBOX, KEY_TOOLBOX_SPANID + " =?", new String[]{String.valueOf(spanId)});
        rslt = true;
        return rslt;
    }

    /**
     * Gathers annotations marked "0" or "2" for sending. Each row gets the same product id from
     * the "product_id" preference and an ebook id taken from its file name.
     */
    public List<Toolbox> AllToolBoxSynchStatusZero() {
        List<Toolbox> toolboxList = new ArrayList<Toolbox>();
        String selectQuery = "SELECT * FROM " + TABLE_NAME_TOOLBOX + " where " + KEY_TOOLBOX_SYNC + " = '0' OR " + KEY_TOOLBOX_SYNC + " = '2'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            // Loop through all rows and add to list
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        Toolbox toolbox = new Toolbox();
                        toolbox.set_toolbox_spanId(cursor.getString(1));
                        toolbox.set_toolbox_book_name(cursor.getString(2));
                        toolbox.set_toolbox_spine_id(cursor.getString(3));
                        toolbox.set_toolbox_start(Integer.parseInt(cursor.getString(4)));
                        toolbox.set_toolbox_end(Integer.parseInt(cursor.getString(5)));
                        toolbox.set_toolbox_type(cursor.getString(6));
                        // Em dashes become hyphens and curly double quotes straight ones. Both
                        // sides of stillAsSent come from this method, so a change here between the
                        // two reads would stop every row from matching.
                        String preText = (cursor.getString(7) != null) ? cursor.getString(7).replace("—", "-").replace("“", "\"").replace("”", "\"") : "";
                        String text = (cursor.getString(8) != null) ? cursor.getString(8).replace("—", "-").replace("“", "\"").replace("”", "\"") : "";
                        String postText = (cursor.getString(9) != null) ? cursor.getString(9).replace("—", "-").replace("“", "\"").replace("”", "\"") : "";
                        toolbox.set_toolbox_pre_text(preText);
                        toolbox.set_toolbox_text(text);
                        toolbox.set_toolbox_post_text(postText);
                        toolbox.set_sync(cursor.getString(10));
                        toolbox.set_tool_highlightColor(cursor.getString(11));
                        toolbox.set_tool_shared(cursor.getString(12));
                        toolbox.set_products_id(AppController.getStringToSharedPreferences("product_id"));
                        // The ebook id is the text before the first underscore, so a file "A_B"
                        // gives "A", and a name with no underscore is used whole.
                        toolbox.set_ebook_id(cursor.getString(2).split("_")[0]);
                        toolboxList.add(toolbox);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return toolboxList;
    }

    /**
     * Purges every annotation marked "2" in the table, then sets the given status on this span
     * id's rows, in that order for the reason given for notes.
     */
    public Boolean updateMarkerSyncStatus(String spanId,String sync_status) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete(TABLE_NAME_TOOLBOX, KEY_TOOLBOX_SYNC + " =?", new String[]{"2"});

            ContentValues values = new ContentValues();
            values.put(KEY_TOOLBOX_SYNC, sync_status);

            // updating row
            db.update(TABLE_NAME_TOOLBOX, values, KEY_TOOLBOX_SPANID + " = ?",
                    new String[]{String.valueOf(spanId)});
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    // The rows sent that the unsent rows still hold as they were sent; one changed since reads otherwise
    private static <T> List<T> stillAsSent(List<T> sent, List<T> unsent) {
        // Two rows count as the same when Gson turns them into identical JSON. For example, a note
        // sent with description "x" and since edited to "y" serializes differently and is left
        // out, keeping its pending status.
        Gson gson = new Gson();
        List<String> unsentJson = new ArrayList<String>();
        for (T row : unsent) {
            unsentJson.add(gson.toJson(row));
        }
        List<T> same = new ArrayList<T>();
        for (T row : sent) {
            // contains walks the whole list, so the cost grows with sent times unsent rows, and
            // identical sent rows are all kept.
            if (unsentJson.contains(gson.toJson(row))) {
                same.add(row);
            }
        }
        return same;
    }

    // Marks the annotations sent that still read as sent as synced (one sent as deleted goes); one made, changed or
    // deleted since keeps its status
    public void updateMarkerSyncStatus(List<Toolbox> sent) {
        // Rows sent as "2" are deleted and the rest set to "1", each only while it still holds the
        // sync value it was sent with.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_TOOLBOX_SYNC, "1");
        for (Toolbox tool : stillAsSent(sent, AllToolBoxSynchStatusZero())) {
            String[] args = new String[]{tool.get_toolbox_spanId(), tool.get_sync()};
            if ("2".equals(tool.get_sync())) {
                db.delete(TABLE_NAME_TOOLBOX, KEY_TOOLBOX_SPANID + " = ? AND " + KEY_TOOLBOX_SYNC + " = ?", args);
            } else {
                db.update(TABLE_NAME_TOOLBOX, values, KEY_TOOLBOX_SPANID + " = ? AND " + KEY_TOOLBOX_SYNC + " = ?", args);
            }
        }
    }

    /**
     * Purges annotations marked "2", then sets every remaining annotation to the given status.
     */
    public Boolean updateAllMarkerSyncStatus(String sync_status) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete(TABLE_NAME_TOOLBOX, KEY_TOOLBOX_SYNC + " =?", new String[]{"2"});
            ContentValues values = new ContentValues();
            values.put(KEY_TOOLBOX_SYNC, sync_status);

            // updating row
            db.update(TABLE_NAME_TOOLBOX, values, null, null);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Gathers collection-book links marked "0" or "2", built from collection id at position 1,
     * product id at 0 and the sync number at 2.
     */
    public List<CollectionModel> AllCollectionLibBookSyncStatusZero() {
        List<CollectionModel> collectionList = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_COLLECTIONS_BOOKS + " where " + KEY_COLLECTION_BOOKS_SYNC + " = '0' OR " + KEY_COLLECTION_BOOKS_SYNC + " = '2'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            // Loop through all rows and add to list
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        collectionList.add(new CollectionModel(cursor.getString(1), cursor.getString(0), cursor.getInt(2)));
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return collectionList;
    }

    /**
     * Gathers collections marked "0" or "2", built from collection id, item, position and sync
     * number.
     */
    public List<UserCollectionActivities> AllCollectionLibSyncStatusZero() {
        List<UserCollectionActivities> collectionList = new ArrayList<UserCollectionActivities>();
        String selectQuery = "SELECT * FROM " + TABLE_COLLECTIONS + " where " + KEY_COLLECTION_SYNC + " = '0' OR " + KEY_COLLECTION_SYNC + " = '2'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            // Loop through all rows and add to list
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        collectionList.add(new UserCollectionActivities(cursor.getString(1), cursor.getString(2), cursor.getInt(5), cursor.getInt(6)));
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return collectionList;
    }

    /**
     * Changes only the shared flag; the sync text is left as it is, so this change alone does not
     * put the annotation among the "0" rows.
     */
    public Boolean updateMarkerShareStatus(String spanId, String shared) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_TOOLBOX_SHARED, shared);
            // updating row
            db.update(TABLE_NAME_TOOLBOX, values, KEY_TOOLBOX_SPANID + " = ?",
                    new String[]{String.valueOf(spanId)});
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Marks the annotations with this span id "2" instead of deleting them, so the next sync can
     * send the deletion; it returns true when a row changed.
     */
    public Boolean deleteHighlights(Toolbox tool) {
        SQLiteDatabase db = this.getWritableDatabase();
        Boolean rslt = false;
        ContentValues values = new ContentValues();
        values.put(KEY_TOOLBOX_SYNC, "2");
        if (db.update(TABLE_NAME_TOOLBOX, values, KEY_TOOLBOX_SPANID + " = ? ",
                new String[]{String.valueOf(tool.get_toolbox_spanId())}) > 0) {
            rslt = true;
        }
        return rslt;
    }



    /**
     * Marks every annotation of one book file "2" in one update.
     */
    public void deleteHighlightsbyFilename(String filename) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_TOOLBOX_SYNC, "2");
        db.update(TABLE_NAME_TOOLBOX, values, KEY_EBOOK_IMAGE_FILE + " = ?",
                new String[]{filename});
    }

    /**
     * Lists all subscriptions by expiry date as text, latest first, built from positions 1 to 9.
     */
    public List<Subscriptions> get_subscriptions() {
        // Select All Query
        List<Subscriptions> noteList = new ArrayList<Subscriptions>();
        String selectQuery = "SELECT * FROM " + TABLE_NAME_SUBSCRIPTION + " ORDER By " + KEY_SUB_EXPIRY_DATE + " DESC ";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            // Loop through all rows and add to list
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        Subscriptions note = new Subscriptions(cursor.getString(1), cursor.getString(2),
                                cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6),
                                cursor.getString(7), cursor.getString(8), cursor.getString(9));
                        // Adding note to list
                        noteList.add(note);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return noteList;
    }

    /**
     * Returns true only when a stored subscription for this product id has a day count of 0 or
     * less. A "0" id, an unknown id or any exception returns false.
     */
    public Boolean checkBookSubscriptionExpiry(String productId_subs) {
        Boolean subscription_expiry = false;
        try {
            if (productId_subs != null && productId_subs.equals("0")) {
                subscription_expiry = false;
            } else {
                String selectQuery = "SELECT " + KEY_SUB_EXPIRY_DATE + " FROM " + TABLE_NAME_SUBSCRIPTION + " where " + KEY_SUB_PRODUCT_ID + " = ? ";
                SQLiteDatabase db = this.getWritableDatabase();
                Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(productId_subs)});
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        String expiryDateStr = cursor.getString(0);
                        int diffDays = AppController.subcriptionExpiryDays(expiryDateStr);
                        // For example, a day count of 0 or -3 counts as expired, and 3 does not.
                        if (diffDays <= 0) {
                            subscription_expiry = true;
                        } else {
                            subscription_expiry = false;
                        }
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subscription_expiry;

    }

    // Getting Collection Count
    public int getCollectionCount(String collection_id) {
        // COUNT(*) always yields one row, so moveToFirst succeeds and an empty collection gives 0.
        // Links marked 2 are not counted.
        int collectionCount = 0;
        String selectQuery = "SELECT COUNT(*) FROM " + TABLE_COLLECTIONS_BOOKS +
                " WHERE " + KEY_COLLECTIONS_BOOK_ID + " = ? AND " + KEY_COLLECTION_BOOKS_SYNC + " != 2";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, new String[]{collection_id});
            if (cursor.moveToFirst()) {
                collectionCount = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Log.d("DatabaseHandler", "Collection Count: " + collectionCount);
        return collectionCount;
    }

    //Get All CollectionLibList
    public List<BookCollectionModelList> getCollectionLibList() {
        // Select All Query
        List<BookCollectionModelList> bookCList = new ArrayList<BookCollectionModelList>();
        // Lists every collection-book link not marked "2", newest creation date first by text
        // order.
        String selectQuery = "SELECT * FROM " + TABLE_COLLECTIONS_BOOKS + " WHERE " + KEY_COLLECTION_BOOKS_SYNC + "!='2'  ORDER BY " + KEY_CREATION_DATE + " DESC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            // Loop through all rows and add to list
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        BookCollectionModelList cn = new BookCollectionModelList();
                        cn.setProductId(cursor.getString(0));
                        cn.setCollectionId(cursor.getString(1));
                        cn.set_sync(cursor.getString(2));
                        cn.setCreationdate(cursor.getString(3));

                        // Adding to select list
                        bookCList.add(cn);

                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return bookCList;

    }

    //Get the books of one collection
    public List<BookCollectionModelList> bookCollectionModelLists(String collectionId) {
        // Select All Query
        List<BookCollectionModelList> bookCList = new ArrayList<BookCollectionModelList>();
        // Lists one collection's links, including links marked "2", unlike getCollectionLibList
        // and getCollectionCount.
        String selectQuery = "SELECT * FROM " + TABLE_COLLECTIONS_BOOKS + " where " + KEY_COLLECTIONS_BOOK_ID + " = ? ";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(collectionId)});
        try {
            // Loop through all rows and add to list
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        BookCollectionModelList cn = new BookCollectionModelList();
                        cn.setProductId(cursor.getString(0));
                        cn.setCollectionId(cursor.getString(1));
                        cn.set_sync(cursor.getString(2));
                        cn.setCreationdate(cursor.getString(3));

                        // Adding to select list
                        bookCList.add(cn);

                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return bookCList;

    }

    //Get All CollectionLib
    public ArrayList<BookCollectionModel> getCollectionLib() {
        // Select All Query
        ArrayList<BookCollectionModel> bookCList = new ArrayList<BookCollectionModel>();
        // Lists collections not marked "2", highest position first, with positions 0 to 7 mapped.
        String selectQuery = "SELECT * FROM " + TABLE_COLLECTIONS + " WHERE " + KEY_COLLECTION_SYNC + "!='2' ORDER BY " + KEY_COLLECTION_POSITION + " DESC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            // Loop through all rows and add to list
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        BookCollectionModel cn = new BookCollectionModel();
                        cn.setId(Integer.parseInt(cursor.getString(0)));
                        cn.setCollectionId(cursor.getString(1));
                        cn.setCollectionItem(cursor.getString(2));
                        cn.setCreationId(cursor.getString(3));
                        cn.setStatus(cursor.getString(4));
                        cn.setCollectionPosition(cursor.getInt(5));
                        cn.set_sync(cursor.getString(6));
                        cn.setModificationId(cursor.getString(7));
                        // Adding to select list
                        bookCList.add(cn);

                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return bookCList;

    }

    // Adding new CollectionLib
    public void addCollectionLib(BookCollectionModel collectionLib) {
        // Plain insert; the sync text comes from the model, so a new local collection needs "0"
        // there to reach AllCollectionLibSyncStatusZero.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_COLLECTION_ID, collectionLib.getCollectionId());
        values.put(KEY_COLLECTION_ITEM, collectionLib.getCollectionItem());
        values.put(KEY_COLLECTION_CREATION, collectionLib.getCreationId());
        values.put("collection_status", collectionLib.getStatus());
        values.put(KEY_COLLECTION_POSITION, collectionLib.getCollectionPosition());
        values.put(KEY_COLLECTION_SYNC, collectionLib.get_sync());
        values.put(KEY_COLLECTION_MODIFICATION, collectionLib.getModificationId());

        // Inserting Row
        db.insert(TABLE_COLLECTIONS, null, values);
    }

    /**
     * Plain insert of a link with no duplicate check, since the table has no key.
     */
    public void addCollectionLibList(BookCollectionModelList collectionLib) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_COLLECTIONS_BOOK_ID, collectionLib.getCollectionId());
        values.put(KEY_PRODUCT_ID, collectionLib.getProductId());
        values.put(KEY_COLLECTION_BOOKS_SYNC, collectionLib.get_sync());
        values.put(KEY_CREATION_DATE, collectionLib.getCreationdate());

        // Inserting Row
        db.insert(TABLE_COLLECTIONS_BOOKS, null, values);
    }

    /**
     * Rewrites every field of the collections whose collection id matches.
     */
    public void updateCollectionLib(BookCollectionModel collection) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_COLLECTION_ID, collection.getCollectionId());
        values.put(KEY_COLLECTION_ITEM, collection.getCollectionItem());
        values.put(KEY_COLLECTION_CREATION, collection.getCreationId());
        values.put("collection_status", collection.getStatus());
        values.put(KEY_COLLECTION_POSITION, collection.getCollectionPosition());
        values.put(KEY_COLLECTION_SYNC, collection.get_sync());
        values.put(KEY_COLLECTION_MODIFICATION, collection.getModificationId());

        // updating row
        db.update(TABLE_COLLECTIONS, values, KEY_COLLECTION_ID + " = ?",
                new String[]{String.valueOf(collection.getCollectionId())});
        Log.v("DatabaseHandler", "book updated: " + collection.getCollectionId());
    }

    /**
     * Matches on product id alone, so when a book is linked to several collections every link is
     * rewritten, collection id included.
     */
    public void updateCollectionLibList(BookCollectionModelList collectionLib) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_COLLECTIONS_BOOK_ID, collectionLib.getCollectionId());
        values.put(KEY_PRODUCT_ID, collectionLib.getProductId());
        values.put(KEY_COLLECTION_BOOKS_SYNC, collectionLib.get_sync());
        values.put(KEY_CREATION_DATE, collectionLib.getCreationdate());

        // updating row
        db.update(TABLE_COLLECTIONS_BOOKS, values, KEY_PRODUCT_ID + " = ?",
                new String[]{String.valueOf(collectionLib.getProductId())});
    }

    /**
     * Marks the collection "2" and then all its book links "2". It then closes the database, which
     * the next getWritableDatabase call reopens.
     */
    public void deleteCollectionLib(BookCollectionModel collection) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_COLLECTION_SYNC, "2");

        // updating row
        db.update(TABLE_COLLECTIONS, values, KEY_COLLECTION_ID + " = ? ",
                new String[]{String.valueOf(collection.getCollectionId())});

        ContentValues values2 = new ContentValues();
        values2.put(KEY_COLLECTION_BOOKS_SYNC, "2");
        db.update(TABLE_COLLECTIONS_BOOKS, values2, KEY_COLLECTIONS_BOOK_ID + "=?", new String[]{String.valueOf(collection.getCollectionId())});

        db.close();
    }

    /**
     * Marks one link "2", matched on both product id and collection id, then closes the database.
     */
    public void deleteCollectionLibList(String collectionbook_id, String collection_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_COLLECTION_BOOKS_SYNC, "2");
        db.update(TABLE_COLLECTIONS_BOOKS, values, KEY_PRODUCT_ID + "=? AND " + KEY_COLLECTIONS_BOOK_ID + "=?", new String[]{String.valueOf(collectionbook_id), String.valueOf(collection_id)});

        db.close();
    }

    /**
     * Deletes every collection row at once, whatever its sync status, then closes the database.
     */
    public void deleteAllCollection() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from " + TABLE_COLLECTIONS);
        db.close();
    }

    /**
     * Deletes every collection-book link at once, whatever its sync status, then closes the
     * database.
     */
    public void deleteAllCollectionBook() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from " + TABLE_COLLECTIONS_BOOKS);
        db.close();
    }

    /**
     * Joins books, collections and links for one collection id, skipping links marked "2". The
     * default query has no order and no status or group filter. The sort variants add active,
     * group "0" and an order, and an unknown sort value keeps the default.
     */
    public ArrayList<BookDetail> getCollectionBook(String collectionId, String typeOfSort, int count) {
        ArrayList<BookDetail> ebookList = new ArrayList<BookDetail>();
        try {
            // The unqualified collectionId resolves to the collections table, the only one with
            // that column. Links reach books through epub_product_id, not book_product_id.
            String selectQuery = "SELECT " + KEY_EBOOK_IMAGE_FILE + ", " + KEY_EBOOK_CATEGORY + ", " + KEY_EBOOK_SUBS_PRO_ID + ", " + KEY_EPRODCUT_ID + ", " + KEY_EBOOK_AUTHOR + ", " + KEY_EBOOK_LAST_SEEN_CHAPTER_NAME + " FROM ebook eb ," + TABLE_COLLECTIONS + " tc ," + TABLE_COLLECTIONS_BOOKS + " tcb " + " where " + KEY_COLLECTION_ID + "= ? and " + " tc." + KEY_COLLECTION_ID + "=tcb." + KEY_COLLECTIONS_BOOK_ID + " and tcb." + KEY_PRODUCT_ID + "=" + "eb." + KEY_EPRODCUT_ID + " AND tcb." + KEY_COLLECTION_BOOKS_SYNC + "!='2'";
            Log.d("DatabaseHandler", "getCollectionBook: " + selectQuery);
            if (typeOfSort.equals("RecentRead")) {
                selectQuery = "SELECT " + KEY_EBOOK_IMAGE_FILE + ", " + KEY_EBOOK_CATEGORY + ", " + KEY_EBOOK_SUBS_PRO_ID + ", " + KEY_EPRODCUT_ID + ", " + KEY_EBOOK_AUTHOR + ", " + KEY_EBOOK_LAST_SEEN_CHAPTER_NAME + " FROM " + "ebook eb ," + TABLE_COLLECTIONS + " tc ," + TABLE_COLLECTIONS_BOOKS + " tcb " + " where " + KEY_COLLECTION_ID + "= ? and  tc." + KEY_COLLECTION_ID + "=tcb." + KEY_COLLECTIONS_BOOK_ID + " and tcb." + KEY_PRODUCT_ID + "=" + "eb." + KEY_EPRODCUT_ID + " and " + KEY_LAST_SEEN_CHAPTER + " != '' and " + KEY_EBOOK_STATUS + " = '1' and " + KEY_EBOOK_GROUP_ID + " = '0' AND tcb." + KEY_COLLECTION_BOOKS_SYNC + "!='2' order by " + KEY_EBOOK_LAST_ACCESS_DATE + " desc ";
            }

            if (typeOfSort.equals("Title")) {
                if (!LibraryActivity.flagDrawerTitleZ_A) {
                    selectQuery = "SELECT " + KEY_EBOOK_IMAGE_FILE + ", " + KEY_EBOOK_CATEGORY + ", " + KEY_EBOOK_SUBS_PRO_ID + ", " + KEY_EPRODCUT_ID + ", " + KEY_EBOOK_AUTHOR + ", " + KEY_EBOOK_LAST_SEEN_CHAPTER_NAME + " FROM " + "ebook eb ," + TABLE_COLLECTIONS + " tc ," + TABLE_COLLECTIONS_BOOKS + " tcb " + " where " + KEY_COLLECTION_ID + "= ? and  tc." + KEY_COLLECTION_ID + "=tcb." + KEY_COLLECTIONS_BOOK_ID + " and tcb." + KEY_PRODUCT_ID + "=" + "eb." + KEY_EPRODCUT_ID + " and " + KEY_EBOOK_STATUS + " = '1' and " + KEY_EBOOK_GROUP_ID + " = '0' AND tcb." + KEY_COLLECTION_BOOKS_SYNC + "!='2' order by " + KEY_EBOOK_TITLE + " asc ";
                }
                if (LibraryActivity.flagDrawerTitleZ_A) {
                    selectQuery = "SELECT " + KEY_EBOOK_IMAGE_FILE + ", " + KEY_EBOOK_CATEGORY + ", " + KEY_EBOOK_SUBS_PRO_ID + ", " + KEY_EPRODCUT_ID + ", " + KEY_EBOOK_AUTHOR + ", " + KEY_EBOOK_LAST_SEEN_CHAPTER_NAME + " FROM " + "ebook eb ," + TABLE_COLLECTIONS + " tc ," + TABLE_COLLECTIONS_BOOKS + " tcb " + " where " + KEY_COLLECTION_ID + "= ? and  tc." + KEY_COLLECTION_ID + "=tcb." + KEY_COLLECTIONS_BOOK_ID + " and tcb." + KEY_PRODUCT_ID + "=" + "eb." + KEY_EPRODCUT_ID + " and " + KEY_EBOOK_STATUS + " = '1' and " + KEY_EBOOK_GROUP_ID + " = '0' AND tcb." + KEY_COLLECTION_BOOKS_SYNC + "!='2' order by " + KEY_EBOOK_TITLE + " desc ";
                }
            }

            if (typeOfSort.equals("Author")) {
                if (!LibraryActivity.flagDrawerAuthorZ_A) {
                    selectQuery = "SELECT " + KEY_EBOOK_IMAGE_FILE + ", " + KEY_EBOOK_CATEGORY + ", " + KEY_EBOOK_SUBS_PRO_ID + ", " + KEY_EPRODCUT_ID + ", " + KEY_EBOOK_AUTHOR + ", " + KEY_EBOOK_LAST_SEEN_CHAPTER_NAME + " FROM " + "ebook eb ," + TABLE_COLLECTIONS + " tc ," + TABLE_COLLECTIONS_BOOKS + " tcb " + " where " + KEY_COLLECTION_ID + "= ? and  tc." + KEY_COLLECTION_ID + "=tcb." + KEY_COLLECTIONS_BOOK_ID + " and tcb." + KEY_PRODUCT_ID + "=" + "eb." + KEY_EPRODCUT_ID + " and " + KEY_EBOOK_STATUS + " = '1' and " + KEY_EBOOK_GROUP_ID + " = '0' AND tcb." + KEY_COLLECTION_BOOKS_SYNC + "!='2' order by " + KEY_EBOOK_AUTHOR + " asc ";
                }
                if (LibraryActivity.flagDrawerAuthorZ_A) {
                    selectQuery = "SELECT " + KEY_EBOOK_IMAGE_FILE + ", " + KEY_EBOOK_CATEGORY + ", " + KEY_EBOOK_SUBS_PRO_ID + ", " + KEY_EPRODCUT_ID + ", " + KEY_EBOOK_AUTHOR + ", " + KEY_EBOOK_LAST_SEEN_CHAPTER_NAME + " FROM " + "ebook eb ," + TABLE_COLLECTIONS + " tc ," + TABLE_COLLECTIONS_BOOKS + " tcb " + " where " + KEY_COLLECTION_ID + "= ? and  tc." + KEY_COLLECTION_ID + "=tcb." + KEY_COLLECTIONS_BOOK_ID + " and tcb." + KEY_PRODUCT_ID + "=" + "eb." + KEY_EPRODCUT_ID + " and " + KEY_EBOOK_STATUS + " = '1' and " + KEY_EBOOK_GROUP_ID + " = '0' AND tcb." + KEY_COLLECTION_BOOKS_SYNC + "!='2' order by " + KEY_EBOOK_AUTHOR + " desc ";
                }
            }

            if (typeOfSort.equals("Latest Releases")) {
                selectQuery = "SELECT " + KEY_EBOOK_IMAGE_FILE + ", " + KEY_EBOOK_CATEGORY + ", " + KEY_EBOOK_SUBS_PRO_ID + ", " + KEY_EPRODCUT_ID + ", " + KEY_EBOOK_AUTHOR + ", " + KEY_EBOOK_LAST_SEEN_CHAPTER_NAME + " FROM " + "ebook eb ," + TABLE_COLLECTIONS + " tc ," + TABLE_COLLECTIONS_BOOKS + " tcb " + " where " + KEY_COLLECTION_ID + "= ? and  tc." + KEY_COLLECTION_ID + "=tcb." + KEY_COLLECTIONS_BOOK_ID + " and tcb." + KEY_PRODUCT_ID + "=" + "eb." + KEY_EPRODCUT_ID + " and " + KEY_EBOOK_STATUS + " = '1' and " + KEY_EBOOK_GROUP_ID + " = '0' AND tcb." + KEY_COLLECTION_BOOKS_SYNC + "!='2' order by " + KEY_EPUB_STATE_DATE_CHANGE + " desc ";
            }

            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(collectionId)});
            try {
                // Loop through all rows and add to list
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            // Position 3 here is the epub product id. Books are tagged
                            // "regularBook", as in getBooks.
                            BookDetail books = BookMethods.fileNameSplitter(cursor.getString(0), cursor.getString(1), cursor.getString(2), "regularBook", cursor.getString(4), cursor.getString(5));
                            ebookList.add(books);
                        } while (cursor.moveToNext());

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ebookList;
    }

    //Search in Notes
    public List<CustomerNote> searchInNotes(String text) {
        // Matches notes whose description contains the text anywhere, ignoring ASCII case. A % or
        // _ in the text acts as a wildcard, and notes marked "2" are included.
        List<CustomerNote> notesList = new ArrayList<CustomerNote>();
        Cursor cursor = null;
        try {
            String selectQuery = "SELECT * FROM " + TABLE_NAME_NOTES + " where  " + KEY_DESC + " Like ? ";
            SQLiteDatabase db = this.getWritableDatabase();
            cursor = db.rawQuery(selectQuery, new String[]{"%" + text + "%"});
            // Loop through all rows and add to list
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {

                        CustomerNote customerNote = new CustomerNote();
                        customerNote.set_id(Integer.parseInt(cursor.getString(0)));
                        customerNote.set_title(cursor.getString(1));
                        customerNote.set_desc(cursor.getString(2));
                        customerNote.set_type(cursor.getString(3));
                        customerNote.set_book_image_filename(cursor.getString(5));

                        notesList.add(customerNote);

                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return notesList;
    }

    /**
     * An empty where clause makes SQLiteDatabase.update change every row, so all books get status
     * 0 and drop out of every library list until their status is set again.
     */
    public Boolean updateBooksStatusZero() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_EBOOK_STATUS, 0);
            Log.v("DataBaseHandler", "Set all book status 0");
            // updating row
            db.update(TABLE_NAME_EBOOK, values, "", new String[]{});
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * Marks the note with this id "2", hiding it from reads until a sync purge deletes it.
     */
    public void deleteNote(CustomerNote note) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NOTE_SYNC, "2");
        // updating row
        db.update(TABLE_NAME_NOTES, values, KEY_ID + " = ?",
                new String[]{String.valueOf(note.get_id())});
    }



    /**
     * Purges collections marked "2", then gives every remaining collection the given status.
     */
    public Boolean updateAllCollectionSyncStatus(String sync_status) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete(TABLE_COLLECTIONS, KEY_COLLECTION_SYNC + " =?", new String[]{"2"});
            ContentValues values = new ContentValues();
            values.put(KEY_COLLECTION_SYNC, sync_status);

            // updating row
            db.update(TABLE_COLLECTIONS, values, null, null);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;

    }

    /**
     * Purges links marked "2", then gives every remaining link the given status.
     */
    public Boolean updateAllCollectionBooksSyncStatus(String sync_status) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete(TABLE_COLLECTIONS_BOOKS, KEY_COLLECTION_BOOKS_SYNC + " =?", new String[]{"2"});
            ContentValues values = new ContentValues();
            values.put(KEY_COLLECTION_BOOKS_SYNC, sync_status);

            // updating row
            db.update(TABLE_COLLECTIONS_BOOKS, values, null, null);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    //here is all ChangePassword updated
    public Boolean updateCustomerChangePassword(Customer customer) {
        // Rewrites name, password and last login on every customer row with this customer id; it
        // returns true unless an exception is thrown.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_CUSTOMER_NAME, customer.getCustomer_name());
            values.put(KEY_PASSWORD, customer.get_password());
            values.put(KEY_LAST_LOGIN, customer.getLast_login());

            // updating row
            db.update(TABLE_NAME_CUSTOMER, values, KEY_CUSTOMER_ID + " = ?",
                    new String[]{String.valueOf(customer.getCustomer_id())});
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;

    }

    /**
     * Rewrites only the last login, by customer id.
     */
    public Boolean updateCustomer(Customer customer) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_LAST_LOGIN, customer.getLast_login());

            // updating row
            db.update(TABLE_NAME_CUSTOMER, values, KEY_CUSTOMER_ID + " = ?",
                    new String[]{String.valueOf(customer.getCustomer_id())});
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * Renames the collection and sets its sync to "0", so AllCollectionLibSyncStatusZero gathers
     * it.
     */
    public Boolean updateCollection(BookCollectionModel collection) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_COLLECTION_ITEM, collection.getCollectionItem());
            values.put(KEY_COLLECTION_SYNC, "0");
            // updating row
            db.update(TABLE_COLLECTIONS, values, KEY_COLLECTION_ID + " = ?",
                    new String[]{String.valueOf(collection.getCollectionId())});
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    // Getting List Notification
    public ArrayList<Notification> getNotifications(String status) {
        // Status "1" or "0" filters notifications by that status; any other value returns all of
        // them, newest created_at first.
        ArrayList<Notification> notificationList = new ArrayList<Notification>();
        String selectQuery = "SELECT * FROM " + TABLE_NAME_NOTIFICATION + " order by created_at DESC ";
        if (status.equals("1")) {
            selectQuery = "SELECT * FROM " + TABLE_NAME_NOTIFICATION + " where " + KEY_NOTIFICATION_STATUS + " = '1' order by created_at DESC ";
        }

        if (status.equals("0")) {
            selectQuery = "SELECT * FROM " + TABLE_NAME_NOTIFICATION + " where " + KEY_NOTIFICATION_STATUS + " = '0' order by created_at DESC ";
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            // Loop through all rows and add to list
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        Notification n = new Notification();
                        n.setId(Integer.parseInt(cursor.getString(0)));
                        n.setNotification_id(cursor.getString(1));
                        n.setTitle(cursor.getString(2));
                        n.setDesciption(cursor.getString(3));
                        n.setImage(cursor.getString(4));
                        n.setData(cursor.getString(5));
                        n.setStatus(cursor.getString(6));
                        n.setDate_created(cursor.getString(7));
                        // Adding note to list
                        notificationList.add(n);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return notificationList;
    }

    /**
     * Sets the status of every row with this notification id; it returns true unless an exception
     * is thrown.
     */
    public Boolean updateNotification(String notificationId, String status) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_NOTIFICATION_STATUS, status);
            // updating row
            db.update(TABLE_NAME_NOTIFICATION, values, KEY_NOTIFICATION_NOTIFICATION_ID + " = ?", new String[]{notificationId});
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * Rewrites catalogue fields by file name. Reading position, theme, font, last access date and
     * chapter name keep their stored values, and the file name is written onto itself.
     */
    public void updateeBook(Ebook ebook) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_EBOOK_TITLE, ebook.getTitle());
        values.put(KEY_EBOOK_IMAGE_FILE, ebook.get_book_image_filename());
        values.put(KEY_EBOOK_CATEGORY, ebook.get_book_category());
        values.put(KEY_EBOOK_CONTENT_SIZE, ebook.get_book_length());
        values.put(KEY_EBOOK_VERSION, ebook.get_version());
        values.put(KEY_EBOOK_STATUS, ebook.get_status());
        values.put(KEY_EBOOK_SUBS_PRO_ID, ebook.get_subs_pro_id());
        values.put(KEY_EBOOK_SEARCH_KEYWORDS, ebook.get_book_search_keywords());
        values.put(KEY_EBOOK_AUTHOR, ebook.get_author_name());
        values.put(KEY_EBOOK_DATE_ADDED, ebook.get_date());
        values.put(KEY_EPUB_STATE_DATE_CHANGE, ebook.getEpub_status_change_date());
        values.put(KEY_EPRODCUT_ID, ebook.getEbook_product_id());
        values.put(KEY_TPL_STATUS, ebook.getTpl_status());
        values.put(KEY_EBOOK_GROUP_ID, ebook.get_group_id());
        values.put(KEY_EBOOK_COPIED_CONTENT_LENGTHH, ebook.get_copied_Content_Lengthh());

        // updating row
        db.update(TABLE_NAME_EBOOK, values, KEY_EBOOK_IMAGE_FILE + " = ?",
                new String[]{String.valueOf(ebook.get_book_image_filename())});
    }

    /**
     * Writes the keywords by file name; the file name is written back unchanged.
     */
    public void updateSearchKeyword(String bookfile, String keywords) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_EBOOK_IMAGE_FILE, bookfile);
        values.put(KEY_EBOOK_SEARCH_KEYWORDS, keywords);
        // updating row
        db.update(TABLE_NAME_EBOOK, values, KEY_EBOOK_IMAGE_FILE + " = ?",
                new String[]{String.valueOf(bookfile)});
    }

    public List<CustomerNote> AllNotesSynchStatusZero() {
        // Select All Query
        List<CustomerNote> customerList = new ArrayList<CustomerNote>();
        // Gathers notes marked "0" or "2" with the same text normalization and ids as the
        // annotation reader. No row id is set, so the list form of updateNoteSyncStatus matches on
        // file name and sync.
        String selectQuery = "SELECT * FROM " + TABLE_NAME_NOTES + " where " + KEY_NOTE_SYNC + " = '0' OR " + KEY_NOTE_SYNC + " = '2'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            // Loop through all rows and add to list
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        CustomerNote customerNote = new CustomerNote();
                        customerNote.set_title(cursor.getString(1));
                        String desc = (cursor.getString(2) != null) ? cursor.getString(2).replace("—", "-").replace("“", "\"").replace("”", "\"") : "";
                        customerNote.set_desc(desc);
                        customerNote.set_type(cursor.getString(3));
                        // An exception on any row, such as a null copy length or file name, ends
                        // the loop and returns the notes gathered so far.
                        customerNote.set_copied_content_length(Integer.parseInt(cursor.getString(4)));
                        customerNote.set_book_image_filename(cursor.getString(5));
                        customerNote.set_sync(cursor.getString(7));
                        customerNote.set_products_id(AppController.getStringToSharedPreferences("product_id"));
                        // The ebook id is the text before the first underscore of the file name,
                        // so "A_B" gives "A".
                        customerNote.set_ebook_id(cursor.getString(5).split("_")[0]);
                        customerList.add(customerNote);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return customerList;
    }

    /**
     * Case-insensitive title check that, unlike getCustomerNote, also counts notes marked "2"; a
     * null title throws inside the try and returns false.
     */
    public Boolean checkNoteTitle(String title) {
        Boolean _isTitleExist = false;
        String query = "SELECT * FROM " + TABLE_NAME_NOTES + " where lower(" + KEY_TITLE + ") = ? ";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, new String[]{title.toLowerCase()});
            if (cursor.getCount() != 0) {
                _isTitleExist = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return _isTitleExist;
    }

    /**
     * Empties nine tables but keeps the notification table. The tables themselves stay, and
     * AUTOINCREMENT counters are kept, so new ids continue after the old ones.
     */
    public Boolean resetDatabaseTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from " + TABLE_NAME_CUSTOMER);
        db.execSQL("delete from " + TABLE_NAME_SUBSCRIPTION);
        db.execSQL("delete from " + TABLE_NAME_EBOOK);
        db.execSQL("delete from " + TABLE_NAME_NOTES);
        db.execSQL("delete from " + TABLE_NAME_TOOLBOX);
        db.execSQL("delete from " + TABLE_PRODUCTS_EDITION);
        db.execSQL("delete from " + TABLE_COLLECTIONS);
        db.execSQL("delete from " + TABLE_COLLECTIONS_BOOKS);
        db.execSQL("delete from " + TABLE_NAME_READTEXT);
        return true;
    }

    // Deletes the synced notes whose files are not among those given (the server's list); the other rows keep their ids
    public void deleteNotesNotListed(List<String> files) {
        // Only notes marked "1" are deleted, so local changes marked "0" stay. For example, with
        // files a and b listed, synced notes a and c and a pending note d, only c is removed.
        SQLiteDatabase db = this.getWritableDatabase();
        for (CustomerNote note : getAllNotes()) {
            if (!files.contains(note.get_book_image_filename())) {
                db.delete(TABLE_NAME_NOTES, KEY_ID + " = ? AND " + KEY_NOTE_SYNC + " = '1'", new String[]{String.valueOf(note.get_id())});
            }
        }
    }

    /**
     * Deletes every note, whatever its sync status.
     */
    public Boolean resetNoteTable() {
        this.getWritableDatabase().execSQL("delete from " + TABLE_NAME_NOTES);
        return true;
    }

    /**
     * Deletes every notification, the only table resetDatabaseTable leaves.
     */
    public Boolean resetNotificationTable() {
        this.getWritableDatabase().execSQL("delete from " + TABLE_NAME_NOTIFICATION);
        return true;
    }

    /**
     * Deletes every subscription row.
     */
    public Boolean resetSubscriptionTable() {
        this.getWritableDatabase().execSQL("delete from " + TABLE_NAME_SUBSCRIPTION);
        return true;
    }

    /**
     * Deletes every annotation, whatever its sync status.
     */
    public Boolean resetToolTable() {
        this.getWritableDatabase().execSQL("delete from " + TABLE_NAME_TOOLBOX);
        return true;
    }

}
