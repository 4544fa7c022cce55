/*
 * Backs a fast-scroll grid of notes, where an entry with note id 0 is a slot for creating a new
 * note and every other entry can be opened, renamed by long press, or deleted after confirmation.
 * Counts, view types, section names and bindings all read filteredNotes, which starts as the same
 * list as notes and is replaced by whatever the filter from getFilter publishes. Rename and delete
 * go through the DatabaseHandler singleton, log a UserBookActivities record through AppController,
 * and ask NoteLibraryFragment to reload the list. getNextNote is a separate helper that reads
 * every stored note to pick the lowest unused title number.
 */
package com.selvara.sdk.android.launcher.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.activity.NoteActivity;
import com.selvara.sdk.android.launcher.database.DatabaseHandler;
import com.selvara.sdk.android.launcher.fragment.NoteLibraryFragment;
import com.selvara.sdk.android.launcher.model.CustomerNote;
import com.selvara.sdk.android.launcher.model.Notes;
import com.selvara.sdk.android.launcher.model.UserBookActivities;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class NoteAdapter extends RecyclerView.Adapter<NoteAdapter.MyViewHolder> implements
		FastScrollRecyclerView.SectionedAdapter, Filterable {

	public static final String TAG = "NoteAdapter";
	private Context context;
	private DatabaseHandler databaseHandler;

	private ArrayList<Notes> notes;
	/**
	 * List the grid actually shows; publishResults swaps in either notes again for an empty query
	 * or a newly built filtered list.
	 */
	private ArrayList<Notes> filteredNotes;
	private AlertDialog.Builder dialogBuilder;
	/**
	 * When true, a long press on an existing note does nothing and returns false so the event is
	 * not consumed; opening and deleting ignore this flag.
	 */
	private Boolean readOnly;
	/**
	 * Static, so every adapter instance shares it: set true just before NoteActivity is launched
	 * from the id 0 slot, and false before an existing note is opened, renamed or deleted.
	 */
	public static Boolean notetoBeCreated = false;

	public NoteAdapter(Context context, ArrayList<Notes> notes, Boolean readOnly) {
		this.context = context;
		this.notes = notes;
		this.filteredNotes = this.notes;
		this.readOnly = readOnly;
	}

	@Override
	public Filter getFilter() {
		return new Filter() {

			@Override
			public CharSequence convertResultToString(Object resultValue) {
				return super.convertResultToString(resultValue);
			}

			@SuppressWarnings("unchecked")
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// Starts as the list currently shown, so if anything below throws, such as
				// toString on a null constraint, the grid stays as it was.
				ArrayList<Notes> result = filteredNotes;
				try {
					String key = constraint.toString();
					// An empty query restores the full list including the id 0 slot; any other
					// query keeps titles containing it case-insensitively and always drops id 0
					// entries, so typing "no" keeps "Note 1" and "My notes" but not the create
					// slot.
					if (key.isEmpty() && key.equals("")) {
						result = notes;
					} else {
						ArrayList<Notes> filteredList = new ArrayList();
						for (Notes note : notes) {
							if (note.getTitle().toLowerCase().contains(key.toLowerCase()) && note.getNote_id() != 0) {
								filteredList.add(note);
							}
						}
						result = filteredList;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				FilterResults filterResults = new FilterResults();
				filterResults.values = result;
				return filterResults;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(final CharSequence constraint, FilterResults results) {
				try {
					// Swaps filteredNotes to the filtered list on the UI thread before notifying.
					// The toast sits 500 px below the top edge.
					filteredNotes = (ArrayList<Notes>) results.values;
					notifyDataSetChanged();

					if (filteredNotes.size() == 0) {
						Toast t = Toast.makeText(context, "No match found", Toast.LENGTH_SHORT);
						t.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 500);
						t.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	}

	@Override
	public int getItemCount() {
		return filteredNotes.size();
	}

	@Override
	public long getItemId(int position) {
		// Ids equal the position, and view types do too except for the id 0 slot, which has its
		// own type, so a holder is only reused for that same position or for that slot.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return filteredNotes.get(position).getNote_id() == 0 ? -1 : position;
	}

	public static class MyViewHolder extends RecyclerView.ViewHolder {
		ImageView noteImage;
		ImageButton deleteButton;
		TextView titleView;

		private MyViewHolder(View view) {
			super(view);
			noteImage = view.findViewById(R.id.noteimage);
			deleteButton = view.findViewById(R.id.delete_note);
			titleView = view.findViewById(R.id.notetitle);
		}
	}

	/**
	 * Returns the smallest n such that 1 to n-1 all appear in order at the start of the sorted
	 * title numbers, a title's number being its second space-separated word. For Note 1, Note 2
	 * and Note 4 the list is [1, 2, 4]; the loop matches 1 and 2, stops at index 2 because 4 is
	 * not 3, and returns 3. With [1, 2, 3] it runs off the end at i = 3 and returns 4; with no
	 * numbered titles it returns 1.
	 */
	public int getNextNote() {
		ArrayList<Integer> noteList = new ArrayList<Integer>();
		noteList.clear();
		databaseHandler = DatabaseHandler.getInstance(context);
		List<CustomerNote> notes = databaseHandler.AllNotes();
		Iterator<CustomerNote> it = notes.iterator();
		while (it.hasNext()) {
			CustomerNote customerNote = it.next();
			String st = customerNote.get_title();
			String[] parts = st.split(" ");
			// titles without a number part (e.g. renamed notes) are skipped
			if (parts.length < 2) {
				continue;
			}
			try {
				// A non-numeric word fails here, and a number too large for int still fails in
				// parseInt; both throw NumberFormatException and the title is skipped.
				BigInteger b = new BigInteger(parts[1]);
				noteList.add(Integer.parseInt(parts[1]));
			} catch (NumberFormatException nfe) {
				System.out.println("String has invalid characters.");
			}
		}
		Collections.sort(noteList);
		if (noteList.size() != 0) {
			int i = 0;
			for (; i <= noteList.size(); i++) {
				if ((int) (i + 1) > noteList.size()) {
					break;
				}
				if (!(noteList.get(i).equals(i + 1))) {
					break;
				}
			}
			int nextNoteNumber = i + 1;
			return nextNoteNumber;
		}
		return 1;
	}

	@SuppressLint("DefaultLocale")
	@NonNull
	@Override
	public String getSectionName(int position) {
		// Bubble text is the first character of the title at this position in filteredNotes, so it
		// matches the bound row.
		return String.format("%s", filteredNotes.get(position).getTitle().substring(0, 1));
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int position) {
		final Notes note = filteredNotes.get(position);
		holder.titleView.setText(note.getTitle());
		holder.noteImage.setImageResource(note.getImage());
		// Only notes other than the id 0 slot get the x drawable; the slot keeps the layout's icon.
		// Because the slot has its own view type, nothing needs resetting here.
		if (note.getNote_id() != 0)
			holder.deleteButton.setImageResource(R.drawable.x);

		String title = note.getTitle();
		// Titles over 25 characters are cut to 25 plus "...", so a 30-character title shows as 28
		// characters; this replaces the full title set just above.
		if (title != null && title.length() > 25)
			title = title.substring(0, 25) + "...";
		holder.titleView.setText(title);

		holder.titleView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				databaseHandler = DatabaseHandler.getInstance(context);
				// The id 0 slot is checked before readOnly, so creating a note still works in
				// read-only mode.
				if (note.getNote_id() == 0) {
					notetoBeCreated = true;
					Intent intent = new Intent(context, NoteActivity.class);
					context.startActivity(intent);
					return true;
				}
				if (readOnly) {
					return false;
				}
				notetoBeCreated = false;
				AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);

				builder.setIcon(R.drawable.ic_launcher);
				builder.setTitle(Html.fromHtml(
						"<font color='red'>EBC </font><font color='gray'>Reader</font>"));
				final EditText text = new EditText(context);
				final FrameLayout container = new FrameLayout(context);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.WRAP_CONTENT
				);
				params.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.dialog_margin);
				params.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.dialog_margin);
				text.setLayoutParams(params);
				text.setEms(16);//the number of 'm' letters the text field should be wide enough for
				text.setText(note.getTitle());
				container.addView(text);
				builder.setView(container);
				builder.setMessage("Rename Note");
				// Back press and outside touches are disabled, so only Rename or Cancel closes the
				// dialog.
				builder.setCancelable(false).setPositiveButton("Rename",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Checks run in order: blank input, then a case-insensitive match
								// against every stored title including this note's own, so keeping
								// the same name is refused, then only letters, digits, '.', '?',
								// space and underscore are allowed.
								if (!text.getText().toString().trim().isEmpty()) {
									databaseHandler = DatabaseHandler.getInstance(context);
									List<CustomerNote> myNotes = databaseHandler.getAllNotes();
									for (CustomerNote cm : myNotes) {
										String sourceString = cm.get_title();

										if (sourceString != null && sourceString.toLowerCase().equals(text.getText().toString().trim().toLowerCase())) {
											AppController.setAlert(context, context.getString(R.string.repeat_notename));
											return;
										}
									}

									if (text.getText().toString().matches("[a-zA-Z0-9.? _]*")) {
										String addNote = text.getText().toString().trim();
										// The title is stored trimmed; the note is read back after
										// the update for its book image filename, and the activity
										// record keeps both the old and the new title.
										databaseHandler.updateTitle(new CustomerNote(note.getNote_id(), 0, addNote));
										CustomerNote customerNote = databaseHandler.getNote(note.getNote_id());
										UserBookActivities activity = new UserBookActivities(customerNote.get_book_image_filename(),
												"customer_note_edit", "edit", note.getTitle(),
												addNote, "myNote");
										AppController.setUserBookActivity(context, activity);

										holder.titleView.setText(text.getText());
										NoteLibraryFragment.noteList(context);//to refresh the my_notes list
									} else {
										AppController.setAlert(context, context.getString(R.string.special_character));
									}
								} else {
									AppController.setAlert(context, context.getString(R.string.blankValue));
								}
							}
						}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

				AlertDialog alert = builder.create();
				alert.show();
				return true;
			}
		});

		holder.noteImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (note.getNote_id() == 0) {
					notetoBeCreated = true;
					Intent intent = new Intent(context, NoteActivity.class);
					context.startActivity(intent);
				} else {
					notetoBeCreated = false;
					Intent intent = new Intent(context, NoteActivity.class);
					// An existing note opens with its id, title, description and update set to
					// true, while the create path sends no extras.
					intent.putExtra("noteId", note.getNote_id());
					intent.putExtra("title", note.getTitle());
					intent.putExtra("desc", note.getDescription());
					intent.putExtra("lastIntent", "NoteLibrayActivity");
					intent.putExtra("update", true);
					context.startActivity(intent);
				}
			}
		});

		holder.deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				databaseHandler = DatabaseHandler.getInstance(context);
				if (note.getNote_id() == 0) {
					notetoBeCreated = true;
					Intent intent = new Intent(context, NoteActivity.class);
					context.startActivity(intent);
				} else {
					notetoBeCreated = false;
					dialogBuilder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);

					dialogBuilder.setIcon(R.drawable.ic_launcher);
					dialogBuilder.setTitle(Html.fromHtml("<font color='red'>EBC </font><font color='gray'>Reader</font>"));
					dialogBuilder.setMessage("Do you want to delete " + note.getTitle() + " ?");
					dialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Both reads come before deleteNote: the record supplies the book
							// image filename once the row is gone, and the note count still
							// includes the note being deleted.
							CustomerNote customerNote = databaseHandler.getNote(note.getNote_id());
							List<CustomerNote> myNotes = databaseHandler.getMyNotes(AppController.getStringToSharedPreferences("notes_sort_order"));
							databaseHandler.deleteNote(new CustomerNote(note.getNote_id()));

							UserBookActivities activity = new UserBookActivities(customerNote.get_book_image_filename(),
									"customer_note_edit", "delete", "delete",
									"delete", "myNote");
							AppController.setUserBookActivity(context, activity);

							AppController.setAlert(context, note.getTitle() + " is deleted.");
							dialog.cancel();
							NoteLibraryFragment.noteList(context);

							// A count of one or less means no other note remains, so a fresh "Note
							// 1" is added with an id built from the current time in seconds, and
							// the list refresh and its activity record are posted one second
							// later.
							if (myNotes.size() <= 1) {
								final String noteId = "note_" + (System.currentTimeMillis() / 1000);
								databaseHandler.addNote(new CustomerNote("Note 1", " ", "myNote", noteId));
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										NoteLibraryFragment.noteList(context);//to refresh the my_notes list
										UserBookActivities newNoteActivity = new UserBookActivities(noteId,
												"customer_note_edit", "2", " ",
												"Note 1", "myNote");
										AppController.setUserBookActivity(context, newNoteActivity);
									}
								}, 1000);
							}
							if (note.getNote_id() == AppController.getIntToSharedPreferences("activate_pin_note_id")) {
								AppController.removeKeyFromSharedPreferences("activate_pin_note_id");
							}
						}
					});
					dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
					dialogBuilder.create().show();
				}
			}
		});
	}

	@NotNull
	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.note_grid_style, parent, false);
		MyViewHolder vh = new MyViewHolder(view);
		return vh;
	}
}
