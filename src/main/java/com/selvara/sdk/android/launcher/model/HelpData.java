/*
 * Static help tables kept as parallel arrays, where index i in every array belongs to the same
 * entry. All four arrays therefore need ten items in the same order. id_ holds 0 through 9,
 * matching each entry's index, and drawableArray holds the image resource for each name.
 */
package com.selvara.sdk.android.launcher.model;

import com.selvara.reader.R;

public class HelpData {

    public static String[] nameArray = {
            "Toolbox","Highlight","Underline Pen","Underline Pencil","Copy To Note","Notbook","Erase","Table of content","Text tool","Search"
    };

    /**
     * Holds the same strings as nameArray, in the same order.
     */
    public static String[] descriptionArray = {
            "Toolbox","Highlight","Underline Pen","Underline Pencil","Copy To Note","Notbook","Erase","Table of content","Text tool","Search"
    };

    public static Integer[] drawableArray = {
    		R.drawable.toolbox,
            R.drawable.highlight,
            R.drawable.underline_pen,
            R.drawable.underline_pencil,
            R.drawable.copy_to_note,
            R.drawable.notbook,
            R.drawable.erase,
    		R.drawable.toc_new,
            R.drawable.text_new,
            R.drawable.search_new,

    };

    public static Integer[] id_ = {
            0,1,2,3,4,5,6,7,8,9
    };
}
