package com.selvara.sdk.android.launcher.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents class ViewerSettings, which contains default settings
 * such as scroll mode , synthetic spread mode , gap, FontSize
 */
public class ViewerSettings
{

	/**Enum for scroll mode*/
	public enum ScrollMode
	{
		AUTO,
		DOCUMENT,
		CONTINUOUS
	}

	/**Enum for synthatic spread mode*/
	public enum SyntheticSpreadMode
	{
		AUTO,
		DOUBLE,
		SINGLE
	}

	/**SyntheticSpreadMode */
	private SyntheticSpreadMode mSyntheticSpreadMode;

	/**ScrollMode*/
	private ScrollMode mScrollMode;

	/**FontSize */
	private final int mFontSize;

	/**ColumnGap*/
	private int mColumnGap;

	/**
	 * Leaves both modes null and the column gap at 0. toJSON writes an empty string for a null
	 * mode.
	 */
	public ViewerSettings(final int fontSize)
	{
		mFontSize = fontSize;
	}

	/**
	 * Constructor
	 * @param syntheticSpreadMode
	 * @param scrollMode
	 * @param fontSize
	 * @param columnGap
	 */
	public ViewerSettings(final SyntheticSpreadMode syntheticSpreadMode, final ScrollMode scrollMode,
			final int fontSize, final int columnGap)
	{
		mSyntheticSpreadMode = syntheticSpreadMode;
		mScrollMode = scrollMode;
		mFontSize = fontSize;
		mColumnGap = columnGap;
	}

	//getters
	/**
	 * Returns column gap
	 * @return
	 */
	public int getColumnGap()
	{
		return mColumnGap;
	}

	/**
	 * Returns font size
	 * @return
	 */
	public int getFontSize()
	{
		return mFontSize;
	}

	/**
	 * Returns scroll mode
	 * @return
	 */
	public ScrollMode getScrollMode()
	{
		return mScrollMode;
	}

	/**
	 * Returns synthetic spread mode
	 * @return
	 */
	public SyntheticSpreadMode getSyntheticSpreadMode()
	{
		return mSyntheticSpreadMode;
	}

	/**
	 * Returns JSONObject
	 * @return
	 * @throws JSONException
	 */
	public JSONObject toJSON() throws JSONException
	{
		// For DOUBLE, CONTINUOUS, 16 and 20 the result is
		// {"syntheticSpread":"double","scroll":"scroll-continuous","fontSize":16,"columnGap":20}.
		// toString prints enum names instead.
		JSONObject json = new JSONObject();

		// Every constant has a case, so the empty string is written only for a null mode or a
		// constant added to the enum without one.
		String spreadMode = "";
		if (mSyntheticSpreadMode != null) switch (mSyntheticSpreadMode)
		{
		case AUTO:
			spreadMode = "auto";
			break;
		case DOUBLE:
			spreadMode = "double";
			break;
		case SINGLE:
			spreadMode = "single";
			break;
		}
		json.put("syntheticSpread", spreadMode);

		String scrollMode = "";
		if (mScrollMode != null) switch (mScrollMode)
		{
		case AUTO:
			scrollMode = "auto";
			break;
		case DOCUMENT:
			scrollMode = "scroll-doc";
			break;
		case CONTINUOUS:
			scrollMode = "scroll-continuous";
			break;
		}
		json.put("scroll", scrollMode);

		json.put("fontSize", mFontSize);
		json.put("columnGap", mColumnGap);

		return json;
	}

	@Override
	public String toString()
	{
		return "ViewerSettings{" +
				"mSyntheticSpreadMode=" + mSyntheticSpreadMode +
				", mScrollMode=" + mScrollMode +
				", mFontSize=" + mFontSize +
				", mColumnGap=" + mColumnGap +
				'}';
	}
}
