/*
 * Holds one annotation record: its id, the book and chapter it belongs to, a start and end
 * position, a type, the annotated text with the text just before and after it, a shared flag and a
 * highlight colour. The constructor fills every field at once. The getters and setters each read
 * or replace one field, and the class runs no logic between them.
 */
package com.selvara.sdk.android.launcher.model;

public class Annotation {

	private String annotation_book_name, annotation_chapter,
			annotation_chapter_title, annotation_id;
	private String annotation_type, annotation_pre_text, annotation_text,
			annotation_post_text, highlightcolor;
	/**
	 * The shared flag is kept as a String rather than a boolean, so its values are whatever the
	 * caller supplies, and the highlight colour on the line above is likewise an unparsed String.
	 */
	private String is_shared;
	/**
	 * Start and end are the only numeric fields. They are stored exactly as given, with no check
	 * on their order or range.
	 */
	private int annotation_start, annotation_end;

	/**
	 * The id comes first here, although the field declarations list it last in their first group.
	 * The three text parameters follow the type in pre, main, post order. Callers passing
	 * positional values must keep this sequence, because swapping two String arguments compiles
	 * without any error.
	 */
	public Annotation(String annotation_id, String annotation_book_name,
					  String annotation_chapter, String annotation_chapter_title,
					  int annotation_start, int annotation_end, String annotation_type,
					  String annotation_pre_text, String annotation_text,
					  String annotation_post_text, String is_shared, String highlightcolor) {

		this.annotation_id = annotation_id;
		this.annotation_book_name = annotation_book_name;
		this.annotation_chapter = annotation_chapter;
		this.annotation_chapter_title = annotation_chapter_title;
		this.annotation_start = annotation_start;
		this.annotation_end = annotation_end;
		this.annotation_type = annotation_type;
		this.annotation_pre_text = annotation_pre_text;
		this.annotation_text = annotation_text;
		this.annotation_post_text = annotation_post_text;
		this.is_shared = is_shared;
		this.highlightcolor = highlightcolor;

	}

	public String getAnnotation_book_name() {
		return annotation_book_name;
	}

	public String getAnnotation_chapter() {
		return annotation_chapter;
	}

	public String getAnnotation_chapter_title() {
		return annotation_chapter_title;
	}

	public int getAnnotation_end() {
		return annotation_end;
	}

	public String getAnnotation_id() {
		return annotation_id;
	}

	public String getAnnotation_post_text() {
		return annotation_post_text;
	}

	public String getAnnotation_pre_text() {
		return annotation_pre_text;
	}

	public int getAnnotation_start() {
		return annotation_start;
	}

	public String getAnnotation_text() {
		return annotation_text;
	}

	public String getAnnotation_type() {
		return annotation_type;
	}

	public String getHighlightcolor() {
		return highlightcolor;
	}

	public String getIs_shared() {
		return is_shared;
	}

	public void setAnnotation_book_name(String annotation_book_name) {
		this.annotation_book_name = annotation_book_name;
	}

	public void setAnnotation_chapter(String annotation_chapter) {
		this.annotation_chapter = annotation_chapter;
	}

	public void setAnnotation_chapter_title(String annotation_chapter_title) {
		this.annotation_chapter_title = annotation_chapter_title;
	}

	public void setAnnotation_end(int annotation_end) {
		this.annotation_end = annotation_end;
	}

	public void setAnnotation_id(String annotation_id) {
		this.annotation_id = annotation_id;
	}

	public void setAnnotation_post_text(String annotation_post_text) {
		this.annotation_post_text = annotation_post_text;
	}

	public void setAnnotation_pre_text(String annotation_pre_text) {
		this.annotation_pre_text = annotation_pre_text;
	}

	public void setAnnotation_start(int annotation_start) {
		this.annotation_start = annotation_start;
	}

	public void setAnnotation_text(String annotation_text) {
		this.annotation_text = annotation_text;
	}

	public void setAnnotation_type(String annotation_type) {
		this.annotation_type = annotation_type;
	}

	public void setHighlightcolor(String highlightcolor) {
		this.highlightcolor = highlightcolor;
	}

	public void setIs_shared(String is_shared) {
		this.is_shared = is_shared;
	}

}
