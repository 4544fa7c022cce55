/*
 * A RecyclerView swipe-and-drag helper: swiping a row left reveals a strip of clickable underlay
 * buttons, and dragging a row up or down reorders the library collection list and saves the new
 * order. onChildDraw builds each row's buttons through the subclass's instantiateUnderlayButton
 * and paints them in the gap, while onSwiped records the open row in swipedPos and adopts its
 * buttons. The touch listener sends taps inside the open row to the buttons and closes the row on
 * touches elsewhere. Rows waiting to be closed go through recoverQueue, which recoverSwipedItem
 * drains by asking the adapter to rebind them.
 */
package com.selvara.sdk.android.launcher.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.activity.LibraryActivity;
import com.selvara.sdk.android.launcher.database.DatabaseHandler;
import com.selvara.sdk.android.launcher.model.UserCollectionActivities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public abstract class MySwipeHelper extends ItemTouchHelper.SimpleCallback {
    public Context context;
    ArrayList<UserCollectionActivities> userCollectionActivitiee = new ArrayList<>();
    public static final int BUTTON_WIDTH = 120;
    private RecyclerView recyclerView;
   public DatabaseHandler databaseHandler;
    private List<UnderlayButton> buttons ;
    public static boolean swipeTrue = false;
    public static boolean swipefalse = false;
    private GestureDetector gestureDetector;
    public Queue<Integer> recoverQueue;
    public int swipedPos = -1;
    private float swipeThreshold = 0.5f;
      private Map<Integer, List<UnderlayButton>> buttonsBuffer;
      private int fullSwipeEdgePadding;
       private DatabaseHandler db;
/**
 * Computed once when the helper is constructed, so LibraryActivity.drawerLayout must already be
 * set; only "xlarge", "large" and "normal" change the swipe geometry below.
 */
String screenLayout= AppController.getSizeName(LibraryActivity.drawerLayout.getContext());
 


    /**
     * Any confirmed single tap is offered to the open row's buttons in list order, and the first
     * button whose last drawn region contains the point handles it.
     */
    private GestureDetector.SimpleOnGestureListener gestureListener
            = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            for(UnderlayButton button : buttons){

                    if(button.onClick(e.getX(), e.getY()))
                        break;

            }


            return true;
        }
    };

    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent e) {

            // swipedPos is -1 when no row is open, so there is nothing to close or click.
            if(swipedPos < 0) {

                return false;
            }
            Point point = new Point((int) e.getRawX(), (int) e.getRawY());

            RecyclerView.ViewHolder swipedViewHolder = recyclerView.findViewHolderForAdapterPosition(swipedPos);

            if (swipedViewHolder == null)
            {

                return false;
            }



           View swipedItem = swipedViewHolder.itemView;


            if(swipedItem == null) {

                return false;
            }

            Rect rect = new Rect();
             swipedItem.getGlobalVisibleRect(rect);

            // Only the row's vertical span is compared, using raw screen Y against the global
            // visible rect, so a tap anywhere across the open row's height counts as inside it.
            if(e.getAction() == MotionEvent.ACTION_DOWN ||
                    e.getAction() == MotionEvent.ACTION_UP ||
                    e.getAction() == MotionEvent.ACTION_MOVE) {

                if(rect.top< point.y&& rect.bottom > point.y)
                    gestureDetector.onTouchEvent(e);
                else {
                    // A touch outside the open row closes it: the position is queued and swipedPos
                    // is cleared before the queue is drained.
                    recoverQueue.add(swipedPos);

                    swipedPos = -1;

                    recoverSwipedItem();
                }
            }
            if (LibraryActivity.recoverSwipedItemBoolean ){
                recoverSwipedItem();
                Log.d("NoteAdapter", "onTouch:::MySwipe recover");

            }


             // Always returns false so the RecyclerView still scrolls and the ItemTouchHelper
             // still receives the event.
             return false;
        }
    };

    public MySwipeHelper(Context context) {
        super(0, ItemTouchHelper.LEFT);

        this.gestureDetector = new GestureDetector(context,gestureListener);

        this.buttonsBuffer = new HashMap<>();
        this.buttons = new ArrayList<>();

        // A queue that refuses duplicates, so a row queued twice is rebound only once.
        this.recoverQueue = new LinkedList<Integer>(){

            @Override
            public boolean add(Integer o) {
                if(contains(o))
                    return false;
                else
                    return super.add(o);
            }
        };



    }

    /**
     * Lays buttons out right to left from the row's right edge, each taking an equal share of the
     * exposed width; for dX = -120 and two buttons, the first spans 60 px at the far right and the
     * second the next 60 px.
     */
    private void drawButtons(Canvas c, View itemView, List<UnderlayButton> buffer, int pos, float dX){
        float right = itemView.getRight();
        float dButtonWidth = (-1*dX) / buffer.size();
        for(UnderlayButton button : buffer){
            float left = right - dButtonWidth;
            button.onDraw(c, new RectF(left, itemView.getTop(), right, itemView.getBottom()), pos);
            right = left;
        }
    }
    /**
     * The RecyclerView must be stored before the touch listener can fire, because onTouch looks up
     * view holders on it.
     */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.recyclerView.setOnTouchListener(onTouchListener);

        new ItemTouchHelper(this).attachToRecyclerView(this.recyclerView);

    }

    public static interface UnderlayButtonClickListener{
        void onClick(int pos);
    }

    public abstract void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons);

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        return swipeThreshold;
    }

    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        // A tenth of the default minimum fling speed, so a slower fling still counts as a swipe.
        return defaultValue * 0.1f; // Adjust this value based on your needs
    }

    @Override
    public float getSwipeVelocityThreshold(float defaultValue) {
        // Raises the cap on the pointer velocity ItemTouchHelper calculates to five times its
        // default.
        return defaultValue * 5; // Adjust this value based on your needs
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        int pos = viewHolder.getAdapterPosition();
        float translationX = dX;
        View itemView = viewHolder.itemView;
        new Paint();

        // A row without an adapter position clears swipedPos and returns before super.onChildDraw,
        // so that frame moves nothing.
        if (pos < 0) {
            swipedPos = pos;
            return;
        }

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            if (dX < 0) {
                Log.d("NoteAdapter", "onChildDraw: checking");
                BookCollectionAdapter.swipeImage = true;
                List<UnderlayButton> buffer = new ArrayList<>();

                // Buttons are built once per adapter position and reused from buttonsBuffer until
                // onSwiped clears the map.
                if (!buttonsBuffer.containsKey(pos)) {
                    instantiateUnderlayButton(viewHolder, buffer);
                    buttonsBuffer.put(pos, buffer);
                } else {
                    buffer = buttonsBuffer.get(pos);
                }

                // Scale the translation by the button width for the screen size
                if (screenLayout.equals("xlarge")) {
                    Log.d("NoteAdapter", "onChildDraw::::xlargesize xlarge");
                    // The raw offset is rescaled to a button width per screen class; for example,
                    // on xlarge two buttons, dX = -300 and a 600 px row give 2 * -300 * 120 / 600
                    // = -120, so the row shifts 120 px. Any other size name keeps dX unchanged.
                    translationX = buffer.size() * dX * 120 / itemView.getWidth();
                } else if (screenLayout.equals("large")) {
                    Log.d("NoteAdapter", "onChildDraw::::largesize large");
                    translationX = buffer.size() * dX * 80 / itemView.getWidth();
                } else if (screenLayout.equals("normal")) {
                    Log.d("NoteAdapter", "onChildDraw::::smallsize smallSize");
                    translationX = buffer.size() * dX * 150 / itemView.getWidth();
                }

                drawButtons(c, itemView, buffer, pos, translationX);
            }
            if (dX == 0) {
                Log.d("NoteAdapter", "onChildDraw: checking2");
            }
        }

        // The rescaled translationX, not dX, is what super receives, so the row moves only as far
        // as the drawn buttons reach.
        super.onChildDraw(c, recyclerView, viewHolder, translationX, dY, actionState, isCurrentlyActive);
    }

    public static class UnderlayButton{
        private String text;
        private Bitmap icon;
        private int backgroundColor;
        private MySwipeHelper.UnderlayButtonClickListener clickListener;
        private int pos;
        private RectF clickRegion;

        public UnderlayButton(String text, Bitmap icon, int backgroundColor, MySwipeHelper.UnderlayButtonClickListener clickListener){
            this.text = text;
            this.icon = icon;
            this.backgroundColor = backgroundColor;
            this.clickListener = clickListener;
        }

        /**
         * clickRegion is null until onDraw has run once, so a button that was never drawn ignores
         * taps.
         */
        public boolean onClick(float x, float y){
            if(clickRegion != null && clickRegion.contains(x,y)){
                clickListener.onClick(pos);
                return true;
            }
            return false;
        }

        public void onDraw(Canvas c, RectF rect, int position) {
            Paint paint = new Paint();
            paint.setColor(backgroundColor);
            c.drawRect(rect, paint);
            paint.setColor(Color.WHITE);
            // 12 density-independent pixels converted to pixels using the system display metrics.
            float textSize = 12.0f * Resources.getSystem().getDisplayMetrics().density;
            paint.setTextSize(textSize);
            Rect textBounds = new Rect();

            float height = rect.height();
            float width = rect.width();
            paint.setTextAlign(Paint.Align.LEFT);
            paint.getTextBounds(text, 0, text.length(), textBounds);
            float x = width / 2f - textBounds.width() / 2f - textBounds.left;
            // Centres the icon, a 10 px gap and the text as one block and returns the text
            // baseline; for a 100 px tall rect, a 40 px icon, text 14 px high with bounds bottom
            // 3, y = 50 + 64 / 2 - 3 = 79.
            float y = height / 2f + (icon.getHeight() + 10 + textBounds.height()) / 2f - textBounds.bottom;
            int bitmapHeight = icon.getHeight();
            int textHeight = textBounds.height();
            float totalContentHeight = bitmapHeight + 10 + textHeight;
            c.drawBitmap(icon, rect.centerX() - icon.getWidth() / 2, rect.centerY() - totalContentHeight / 2, null);
            c.drawText(text, rect.left + x, rect.top + y, paint);


            // The drawn rect becomes the tap target, and the position lets the listener know which
            // row it belongs to.
            clickRegion = rect;
            this.pos = position;
        }
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {

        // Drag directions are returned here, so up and down drags work even though the constructor
        // passes no drag directions.
        final int  swipeFlag = ItemTouchHelper.LEFT, dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;


        return makeMovementFlags(dragFlag, swipeFlag);
    }
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {



        // The dragged index is kept in a static LibraryActivity field as well as being used for
        // the swap.
        LibraryActivity.draggedItemIndex = viewHolder.getAdapterPosition();
        int dragItemIndex = target.getAdapterPosition();

        // Swap the dataList items.
        Collections.swap(LibraryActivity.bookCollectionModels, LibraryActivity.draggedItemIndex, dragItemIndex);
        LibraryActivity.bookCollectionAdapter.notifyItemMoved(LibraryActivity.draggedItemIndex, dragItemIndex);



        // update the position in the database
        updateItemPositionInDatabase();

        return false; // Return false as we handle the movement manually
    }



    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        int pos = viewHolder.getAdapterPosition();
        swipeTrue=true;
            // The previously open row, or -1, is queued; recoverSwipedItem skips -1 and the
            // current row is never queued here, so it stays open.
            if(swipedPos != pos)
                recoverQueue.add(swipedPos);

            swipedPos = pos;

            // buttons takes the list itself from the map, so clearing the map afterwards leaves
            // that list intact while forcing fresh buttons on the next draw.
            if(buttonsBuffer.containsKey(swipedPos))
                buttons = buttonsBuffer.get(swipedPos);
            else
                buttons.clear();

            buttonsBuffer.clear();

        Log.d("NoteAdapter", "onSwiped: "+screenLayout);

            // Calculate the swipe threshold based on the screen size
            if (screenLayout.equals("xlarge")) {
                Log.d("NoteAdapter", "onSwiped::::xlarge "+screenLayout);

                // Example: 2 buttons on xlarge give 0.5 * 2 * 150 = 150 px, taken as a fraction
                // of the row width. With no buttons one button width is used.
                swipeThreshold = 0.5f * Math.max(buttons.size(), 1) * 150 / viewHolder.itemView.getWidth();
            } else if (screenLayout.equals("large")) {
                Log.d("NoteAdapter", "onSwiped::::large "+screenLayout);

                swipeThreshold = 0.5f * Math.max(buttons.size(), 1) * 80 / viewHolder.itemView.getWidth();
            } else if (screenLayout.equals("normal")) {
                Log.d("NoteAdapter", "onSwiped::::small "+screenLayout);

                swipeThreshold = 0.5f * Math.max(buttons.size(), 1) * 180 / viewHolder.itemView.getWidth();
               Log.d("NoteAdapter", "onSwiped: "+LibraryActivity.recoverSwipedItemBoolean);

            }
        recoverSwipedItem();

        }



    /**
     * Each queued position with a valid index is rebound through notifyItemChanged, which redraws
     * the row in its resting place; the queue is empty on return.
     */
    public synchronized void recoverSwipedItem(){
        Log.d("NoteAdapter", "recoverSwipedItem: "+recoverQueue);

        while(!recoverQueue.isEmpty()){
            int pos = recoverQueue.poll();
            if(pos > -1)
            {BookCollectionAdapter.swipeImage = false;
                recyclerView.getAdapter().notifyItemChanged(pos);
            }
        }

    }


    /**
     * Rewrites every collection's stored position inside one transaction, so if a step throws
     * before setTransactionSuccessful, endTransaction in the finally block discards all the
     * updates.
     */
    public void updateItemPositionInDatabase() {
        // Update the order of items in the database
            db = DatabaseHandler.getInstance(context);
            SQLiteDatabase database = db.getWritableDatabase();

            database.beginTransaction();
            try {
                for (int i = 0; i < LibraryActivity.bookCollectionModels.size(); i++) {
                    int Id = LibraryActivity.bookCollectionModels.get(i).getId();

                    // Positions run downwards from the list size; with three items, index 0 gets
                    // 3, index 1 gets 2 and index 2 gets 1.
                    int newPosition = LibraryActivity.bookCollectionModels.size() - i;
                    ContentValues values = new ContentValues();
                    values.put("collection_position", newPosition);
                    // Each moved row is marked with collection_sync "0".
                    values.put("collection_sync", "0");
                    String whereClause = "id = ?";
                    String[] whereArgs = {String.valueOf(Id)};
                    Log.d("NoteAdapter", "updateItemPositionInDatabase: "+LibraryActivity.bookCollectionModels.get(i).getCollectionItem());
                    database.update("collectionLib", values, whereClause, whereArgs);

                    AppController.setStringToSharedPreferences("collection_operation", "update");
                    AppController.setStringToSharedPreferences("collection_action", "update_collections");
                    UserCollectionActivities request = new UserCollectionActivities(LibraryActivity.bookCollectionModels.get(i).getCollectionId(),LibraryActivity.bookCollectionModels.get(i).getCollectionItem(),newPosition,0);
                    // The list is cleared and refilled for every row, so setUserCollectionData
                    // receives a single-entry list once per item.
                    userCollectionActivitiee.clear();
                    userCollectionActivitiee.add(request);
                    AppController.setUserCollectionData(LibraryActivity.drawerLayout.getContext(), userCollectionActivitiee);


                }

                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
                db.close();
            }

    }

}
