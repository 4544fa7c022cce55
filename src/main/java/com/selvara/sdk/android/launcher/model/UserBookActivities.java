/*
 * Holds one user's activity on a book (a note, a marker with its surrounding text and position, or
 * sharing details) as plain strings for other code to read back. Each constructor fills only its
 * own subset of fields, and every field it skips stays null until a setter runs. The fields are
 * package-private, so classes in this package can also read and write them directly without going
 * through the accessors. No method checks or converts any value.
 */
package com.selvara.sdk.android.launcher.model;

/**
 *  
 * Represents class UserBookActivities, which contains information about user book activity
 * such as annotation, highlight, bookmarks, sharing details etc.
 */
public class UserBookActivities {

    /**
     * Only the seven-argument constructor sets this field, and no setter writes it.
     */
    String bookImage;
    String bookImageFileName;
    /**
     * The activity id and action fields keep their spelling in every accessor name; the
     * four-argument constructor leaves both null.
     */
    String acitivity_id;
    String acitivity_action;
    String note;
    String bookName;
    String note_title;
    String note_type;
    String tool_shared;
    String spine_name;
    String marker_pre_text;
    String marker_text;
    String marker_post_text;
    /**
     * The start and end points are kept as strings, so any numeric use requires the caller to
     * parse them.
     */
    String marker_start_point;
    String marker_end_point;
    String highlightcolor;
    /**
     * No constructor sets current_dateTime, from_book, share_text or copied_content_length; each
     * is filled only through its setter.
     */
    String current_dateTime;
    String from_book;
    String share_text;
    String copied_content_length;

    /**
     * The leading order (image file name, action, id) is shared by the five-, six-, ten- and
     * eleven-argument constructors.
     */
    public UserBookActivities(String bookImageFileName, String acitity_action, String acitivity_id){
        this.bookImageFileName=bookImageFileName;
        this.acitivity_action=acitity_action;
        this.acitivity_id=acitivity_id;
    }

    /**
     * Constructor
     * @param bookImageFileName
     * @param acitivity_action
     * @param acitivity_id
     * @param note
     * @param note_type
     */
    public UserBookActivities(String bookImageFileName, String acitivity_action, String acitivity_id,
                              String note, String note_type){
        // Overloads are chosen only by argument count, and the second position means different
        // things. For example, new UserBookActivities(f, "a", "b", "c") picks the four-argument
        // form, so "a" becomes bookName, "b" the note and "c" note_type. Adding a fifth string
        // picks this form instead, so "a" becomes the action and "b" the id.
        this.bookImageFileName=bookImageFileName;
        this.acitivity_action=acitivity_action;
        this.acitivity_id=acitivity_id;
        this.note=note;
        this.note_type=note_type;
    }

    /**
     * Constructor
     * @param bookImageFileName
     * @param acitivity_action
     * @param acitivity_id
     * @param note
     * @param note_title
     * @param note_type
     */
    public UserBookActivities(String bookImageFileName, String acitivity_action, String acitivity_id,
                              String note, String note_title, String note_type){
        // This form matches the five-argument one, with note_title inserted between note and
        // note_type.
        this.bookImageFileName=bookImageFileName;
        this.acitivity_action=acitivity_action;
        this.acitivity_id=acitivity_id;
        this.note=note;
        this.note_title=note_title;
        this.note_type=note_type;
    }

    /**
     * Constructor
     * @param bookImageFileName
     * @param bookImage
     * @param acitivity_action
     * @param acitivity_id
     * @param note
     * @param note_title
     * @param note_type
     */
    public UserBookActivities(String bookImageFileName, String bookImage, String acitivity_action, String acitivity_id,
                              String note, String note_title, String note_type){
        // Inserting bookImage in second place shifts every later argument right by one. For
        // example, with seven strings, the third is the action, whereas with six strings the
        // second is the action.
        this.bookImageFileName=bookImageFileName;
        this.bookImage=bookImage;
        this.acitivity_action=acitivity_action;
        this.acitivity_id=acitivity_id;
        this.note=note;
        this.note_title=note_title;
        this.note_type=note_type;
    }

    /**
     * Constructor
     * @param bookImageFileName
     * @param acitity_action
     * @param acitivity_id
     * @param spine_name
     * @param marker_pre_text
     * @param marker_text
     * @param marker_post_text
     * @param marker_start_point
     * @param marker_end_point
     * @param tool_shared
     */
    public UserBookActivities(String bookImageFileName, String acitity_action, String acitivity_id,
                              String spine_name, String marker_pre_text, String marker_text, String marker_post_text,
                              String marker_start_point, String marker_end_point, String tool_shared){
        // This form fills the marker fields (spine, text before, marked text, text after, start,
        // end) and the shared flag; the note fields stay null.
        this.bookImageFileName=bookImageFileName;
        this.acitivity_action=acitity_action;
        this.acitivity_id=acitivity_id;
        this.spine_name=spine_name;
        this.marker_pre_text=marker_pre_text;
        this.marker_text=marker_text;
        this.marker_post_text=marker_post_text;
        this.marker_start_point=marker_start_point;
        this.marker_end_point=marker_end_point;
        this.tool_shared=tool_shared;
    }

    /**
     * Constructor
     * @param bookImageFileName
     * @param acitity_action
     * @param acitivity_id
     * @param spine_name
     * @param marker_pre_text
     * @param marker_text
     * @param marker_post_text
     * @param marker_start_point
     * @param marker_end_point
     * @param tool_shared
     * @param highlightcolor
     */
    public UserBookActivities(String bookImageFileName, String acitity_action, String acitivity_id,
                              String spine_name, String marker_pre_text, String marker_text, String marker_post_text,
                              String marker_start_point, String marker_end_point, String tool_shared, String highlightcolor){
        // The arguments are the same as the ten-argument form, with the highlight color appended
        // last.
        this.bookImageFileName=bookImageFileName;
        this.acitivity_action=acitity_action;
        this.acitivity_id=acitivity_id;
        this.spine_name=spine_name;
        this.marker_pre_text=marker_pre_text;
        this.marker_text=marker_text;
        this.marker_post_text=marker_post_text;
        this.marker_start_point=marker_start_point;
        this.marker_end_point=marker_end_point;
        this.tool_shared=tool_shared;
        this.highlightcolor=highlightcolor;
    }

    /**
     * Constructor
     * @param bookImageFileName
     * @param bookName
     * @param note
     * @param type
     */
    public UserBookActivities(String bookImageFileName,String bookName, String note, String type){
        // This form sets neither the action nor the id, so both getters return null for objects
        // built this way.
        this.bookImageFileName=bookImageFileName;
        this.bookName =bookName;
        this.note=note;
        this.note_type=type;
    }

    //getters
    public String getAcitivity_action(){
        // Like every getter here, this returns the stored reference unchanged, or null if neither
        // the chosen constructor nor a setter filled the field.
        return acitivity_action;
    }

    public String getAcitivity_id(){
        return acitivity_id;
    }

    public String getBookImage(){
        return bookImage;
    }

    public String getBookImageFileName(){
        return bookImageFileName;
    }

    public String getBookName(){
        return bookName;
    }

    /**
     * The length is held as a string, so the caller must parse it before using it as a number.
     */
    public String getCopied_content_length(){
        return copied_content_length;
    }

    public String getCurrent_dateTime(){
        return current_dateTime;
    }

    public String getFrom_book(){
        return from_book;
    }

    public String getMarker_end_point(){
        return marker_end_point;
    }

    public String getMarker_post_text(){
        return marker_post_text;
    }

    public String getMarker_pre_text(){
        return marker_pre_text;
    }

    public String getMarker_start_point(){
        return marker_start_point;
    }

    public String getMarker_text(){
        return marker_text;
    }

    public String getNote(){
        return note;
    }

    public String getNote_title(){
        return note_title;
    }

    public String getNote_type(){
        return note_type;
    }

    public String getShare_text(){
        return share_text;
    }

    public String getSpine_name(){
        return spine_name;
    }

    /**
     * This returns the highlightcolor field, which only the eleven-argument constructor and
     * setTool_highlightColor write.
     */
    public String getTool_highlightColor(){
        return highlightcolor;
    }

    public String getTool_shared(){
        return tool_shared;
    }

    //setters
    public void setAcitivity_action(String acitivity_action){
        this.acitivity_action=acitivity_action;
    }

    public void setAcitivity_id(String acitivity_id){
        this.acitivity_id=acitivity_id;
    }

    /**
     * This writes bookImageFileName even though its parameter is named bookImage; the bookImage
     * field is left unchanged.
     */
    public void setBookImageFileName(String bookImage){
        this.bookImageFileName=bookImage;
    }

    public  void setBookName(String bookName){
        this.bookName =bookName;
    }

    public void setCopied_content_length(String copied_content_length){
        this.copied_content_length=copied_content_length;
    }

    /**
     * The value is stored exactly as given, with no parsing or format check.
     */
    public void setCurrent_dateTime(String current_dateTime){
        this.current_dateTime=current_dateTime;
    }

    public void setFrom_book(String from_book){
        this.from_book=from_book;
    }

    /**
     * Start and end are set independently, so nothing keeps the start before the end.
     */
    public void setMarker_end_point(String marker_end_point){
        this.marker_end_point=marker_end_point;
    }

    public void setMarker_post_text(String marker_post_text){
        this.marker_post_text=marker_post_text;
    }

    public void setMarker_pre_text(String marker_pre_text){
        this.marker_pre_text=marker_pre_text;
    }

    public void setMarker_start_point(String marker_start_point){
        this.marker_start_point=marker_start_point;
    }

    public void setMarker_text(String marker_text){
        this.marker_text=marker_text;
    }

    public void setNote(String note){
        this.note=note;
    }

    public void setNote_title(String note_title){
        this.note_title=note_title;
    }

    public void setNote_type(String note_type){
        this.note_type=note_type;
    }

    public void setShare_text(String share_text){
        this.share_text=share_text;
    }

    public void setSpine_name(String spine_name){
        this.spine_name=spine_name;
    }

    public void setTool_highlightColor(String highlightcolor){
        this.highlightcolor=highlightcolor;
    }

    /**
     * The shared flag is a free-form string; no allowed values are enforced.
     */
    public void setTool_shared(String tool_shared){
        this.tool_shared=tool_shared;
    }
}
