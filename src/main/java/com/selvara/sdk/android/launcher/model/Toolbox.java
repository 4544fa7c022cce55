package com.selvara.sdk.android.launcher.model;

/**
 * Represents class Toolbox, which has been created as placeholder for Book's annotations, bookmarks or highlights
 *
 */

public class Toolbox {

    /**
     * No constructor sets the id, so it reads 0 until set_toolbox_id is called.
     */
    int _toolbox_id;
    String _toolbox_spanId;
    String _toolbox_book_name;
    String _toolbox_spine_id;
    int _toolbox_start;
    int _toolbox_end;
    int _toolbox_page_start;
    String _toolbox_text;
    int _toolbox_page_end;
    int _toolbox_chapter_end;
    String _toolbox_type;
    String _toolbox_pre_text;
    String _toolbox_post_text;
    String _sync;
    String _tool_shared;
    int _toolbox_page_number;
    String _highlightcolor;
    /**
     * products_id and ebook_id have setters but no getters here, so only code in this package can
     * read them, through the fields.
     */
    String products_id;
    String ebook_id;

    // constructors
    /**
     * Constructor
     */
    public Toolbox()
    {
    }

    /**
     * Construcor
     * @param spanId
     */
    public Toolbox(String spanId)
    {
        // Span id only. Every other field keeps its default: 0 for ints and null for strings.
        this._toolbox_spanId = spanId;
    }


    /**
     * Construcor
     * @param spanId
     * @param sync
     */
    public Toolbox(String spanId, String sync)
    {
        // Sync status, like shared status and highlight color, is a free String. Nothing in this
        // class checks its value.
        this._toolbox_spanId = spanId;
        this._sync = sync;
    }


    /**
     * Construcor
     * @param spanId
     * @param start
     */
    public Toolbox(String spanId, int start)
    {
        this._toolbox_spanId = spanId;
        this._toolbox_start = start;
    }


    /**
     * The only constructor without a span id. The span id and text stay null, and the page fields
     * stay 0.
     */
    public Toolbox(String toolbox_book_name, String toolbox_spine_id,int start, int end, String type)
    {
        this._toolbox_book_name= toolbox_book_name;
        this._toolbox_spine_id = toolbox_spine_id;
        // Nothing checks that start is not after end, or that either is non-negative. Values are
        // stored as given, and swapped arguments still compile.
        this._toolbox_start = start;
        this._toolbox_end = end;
        this._toolbox_type = type;

    }

    /**
     * Construcor
     * @param spanId
     * @param toolbox_book_name
     * @param toolbox_spine_id
     * @param start
     * @param end
     * @param page_start
     * @param text
     * @param page_end
     * @param chapter_end
     * @param marker_order
     */
    public Toolbox(String spanId,String toolbox_book_name, String toolbox_spine_id,
                   int start, int end, int page_start, String text, int page_end, int chapter_end, int marker_order)
    {
        // This constructor leaves type, pre and post text, sync, shared and highlight color null.
        this._toolbox_spanId = spanId;
        this._toolbox_book_name = toolbox_book_name;
        this._toolbox_spine_id = toolbox_spine_id;
        // marker_order goes into the page-number field. get_toolbox_page_number returns the order
        // passed here, and set_toolbox_page_number replaces it.
        this._toolbox_page_number = marker_order;
        this._toolbox_start = start;
        this._toolbox_end = end;
        this._toolbox_page_start = page_start;
        this._toolbox_text = text;
        this._toolbox_page_end = page_end;
        this._toolbox_chapter_end = chapter_end;

    }

    /**
     * Constructor
     * @param spanId
     * @param toolbox_book_name
     * @param toolbox_spine_id
     * @param start
     * @param end
     * @param type
     * @param pre_text
     * @param text
     * @param post_text
     * @param sync
     * @param shared
     */
    public Toolbox(String spanId,String toolbox_book_name, String toolbox_spine_id,
                   int start, int end, String type, String pre_text, String text, String post_text, String sync, String shared)
    {
        // This constructor leaves page start, page end, chapter end and page number at 0 and the
        // color null. The twelve-argument form below differs only by also setting the color.
        this._toolbox_spanId = spanId;
        this._toolbox_book_name = toolbox_book_name;
        this._toolbox_spine_id = toolbox_spine_id;
        this._toolbox_start = start;
        this._toolbox_end = end;
        this._toolbox_type = type;
        this._toolbox_pre_text = pre_text;
        this._toolbox_text = text;
        this._toolbox_post_text = post_text;
        this._sync = sync;
        this._tool_shared = shared;
    }

    /**
     * Constructor
     * @param spanId
     * @param toolbox_book_name
     * @param toolbox_spine_id
     * @param start
     * @param end
     * @param type
     * @param pre_text
     * @param text
     * @param post_text
     * @param sync
     * @param shared
     * @param highlightcolor
     */
    public Toolbox(String spanId,String toolbox_book_name, String toolbox_spine_id,
                   int start, int end, String type, String pre_text, String text, String post_text, String sync, String shared, String highlightcolor)
    {
        this._toolbox_spanId = spanId;
        this._toolbox_book_name = toolbox_book_name;
        this._toolbox_spine_id = toolbox_spine_id;
        this._toolbox_start = start;
        this._toolbox_end = end;
        this._toolbox_type = type;
        this._toolbox_pre_text = pre_text;
        this._toolbox_text = text;
        this._toolbox_post_text = post_text;
        this._sync = sync;
        this._tool_shared = shared;
        this._highlightcolor = highlightcolor;
    }

    //getters
    /**
     * Returns sync status
     * @return
     */
    public String get_sync(){
        return this._sync;
    }

    /**
     * Returns marker color
     * @return
     */
    public String get_tool_highlightColor(){
        return this._highlightcolor;
    }

    /**
     * Retruns marker shared status
     * @return
     */
    public String get_tool_shared(){
        return this._tool_shared;
    }

    /**
     * Returns chapter name for particular marker
     * @return
     */
    public String get_toolbox_book_name(){
        return this._toolbox_book_name;
    }

    /**
     * Returns chapter end position
     * @return
     */
    public int get_toolbox_chapter_end(){
        return this._toolbox_chapter_end;
    }

    /**
     * Returns end index of marker
     * @return
     */
    public int get_toolbox_end(){
        return this._toolbox_end;
    }

    /**
     * Returns id of marker for marker table
     * @return
     */
    public int get_toolbox_id(){
        return this._toolbox_id;
    }

    /**
     * Returns last page number of marker
     * @return
     */
    public int get_toolbox_page_end(){
        return this._toolbox_page_end;
    }

    /**
     * Returns order of marker
     * @return
     */
    public int get_toolbox_page_number(){
        return this._toolbox_page_number;
    }

    /**
     * Returns start page number of marker
     * @return
     */
    public int get_toolbox_page_start(){
        return this._toolbox_page_start;
    }

    /**
     * Returns text following from marker text
     * @return
     */
    public String get_toolbox_post_text(){
        return this._toolbox_post_text;
    }

    /**
     * Returns text preceeding from marker text
     * @return
     */
    public String get_toolbox_pre_text(){
        return this._toolbox_pre_text;
    }

    /**
     * Returns Marker id
     * @return
     */
    public String get_toolbox_spanId(){
        return this._toolbox_spanId;
    }

    /**
     * Returns spine name
     * @return
     */
    public String get_toolbox_spine_id(){
        return this._toolbox_spine_id;
    }

    /**
     * Returns start index of marker
     * @return
     */
    public int get_toolbox_start(){
        return this._toolbox_start;
    }

    /**
     * Returns text of marker
     * @return
     */
    public String get_toolbox_text(){
        return this._toolbox_text;
    }

    /**
     * Returns type of marker
     * @return
     */
    public String get_toolbox_type(){
        return this._toolbox_type;
    }

    /**
     * Setter method to enter ebook id for marker
     * @param ebook_id
     */
    public void set_ebook_id(String ebook_id){
        this.ebook_id = ebook_id;
    }

    /**
     * Setter method to enter product id for marker
     * @param products_id
     */
    public void set_products_id(String products_id){
        this.products_id = products_id;
    }

    //setters
    //setter method to set sync status for marker
    public void set_sync(String sync){
        this._sync = sync;
    }

    //setter method to set tool_highlightcolor for marker
    public void set_tool_highlightColor(String color){
        this._highlightcolor = color;
    }

    //setter method to set tool_shared status for marker
    public void set_tool_shared(String shared){
        this._tool_shared = shared;
    }

    //setter method to set tool_book_name for marker
    public void set_toolbox_book_name(String toolbox_book_name){
        this._toolbox_book_name = toolbox_book_name;
    }

    //setter method to set toolbox_chapter_end for marker
    public void set_toolbox_chapter_end(int toolbox_chapter_end){
        this._toolbox_chapter_end = toolbox_chapter_end;
    }

    //setter method to set toolbox_end for marker
    public void set_toolbox_end(int toolbox_end){
        this._toolbox_end = toolbox_end;
    }

    //setter method to set toolbox_id for marker
    public void set_toolbox_id(int toolbox_id){
        this._toolbox_id = toolbox_id;
    }

    //setter method to set toolbox_page_end for marker
    public void set_toolbox_page_end(int toolbox_page_end){
        this._toolbox_page_end = toolbox_page_end;
    }

    //setter method to set toolbox_page_number for marker
    public void set_toolbox_page_number(int toolbox_page_number){
        this._toolbox_page_number = toolbox_page_number;
    }

    //setter method to set toolbox_page_start for marker
    public void set_toolbox_page_start(int toolbox_page_start){
        this._toolbox_page_start = toolbox_page_start;
    }

    //setter method to set toolbox_post_text for marker
    public void set_toolbox_post_text(String toolbox_post_text){
        this._toolbox_post_text = toolbox_post_text;
    }

    //setter method to set toolbox_pre_text for marker
    public void set_toolbox_pre_text(String toolbox_pre_text){
        this._toolbox_pre_text = toolbox_pre_text;
    }

    //setter method to set toolbox_spanId for marker
    public void set_toolbox_spanId(String toolbox_spanId){
        this._toolbox_spanId = toolbox_spanId;
    }

    //setter method to set toolbox_spine_id for marker
    public void set_toolbox_spine_id(String toolbox_spine_id){
        this._toolbox_spine_id = toolbox_spine_id;
    }

    //setter method to set toolbox_start for marker
    public void set_toolbox_start(int toolbox_start){
        this._toolbox_start = toolbox_start;
    }

    //setter method to set toolbox_text for marker
    public void set_toolbox_text(String toolbox_text){
        this._toolbox_text = toolbox_text;
    }

    //setter method to set toolbox_type for marker
    public void set_toolbox_type(String toolbox_type){
        this._toolbox_type = toolbox_type;
    }
}
