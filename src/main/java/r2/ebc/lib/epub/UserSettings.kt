package r2.ebc.lib.epub

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView
import com.selvara.reader.databinding.PopupWindowUserSettingsBinding

/**
 * The reader's settings, kept in [preferences] ("org.readium.r2.settings"). Each setting gives one CSS rule for the
 * chapter pages; [uiPreset] maps a setting to false when the publication fixes it, and "publisher default" leaves the
 * advanced ones (alignment, spacing, margins, line height) to the publication's own styles.
 */
class UserSettings(
    private val preferences: SharedPreferences,
    private val context: Context,
    private val uiPreset: MutableMap<String, Boolean>
) {

    /** Percent of the publication's font size, 75 to 250. */
    var fontSize: Int
        get() = preferences.getInt(FONT_SIZE, 100)
        set(value) = preferences.edit().putInt(FONT_SIZE, value.coerceIn(75, 250)).apply()

    /** 0 default, 1 sepia, 2 night. */
    var appearance: Int
        get() = preferences.getInt(APPEARANCE, 0)
        set(value) = preferences.edit().putInt(APPEARANCE, value).apply()

    var publisherDefault: Boolean
        get() = preferences.getBoolean(PUBLISHER_DEFAULT, true)
        set(value) = preferences.edit().putBoolean(PUBLISHER_DEFAULT, value).apply()

    /** Speech rate of the read-aloud in tenths, 5 to 20 (10 is normal speed). */
    var ttsSpeed: Int
        get() = preferences.getInt(TTS_SPEED, 10)
        set(value) = preferences.edit().putInt(TTS_SPEED, value.coerceIn(5, 20)).apply()

    /** The background and text colours of [appearance]. */
    val colors: Pair<String, String> get() = THEMES[appearance.coerceIn(0, 2)]

    private fun step(key: String) = preferences.getInt(key, STEPS.getValue(key).second)

    private fun setStep(key: String, value: Int) =
        preferences.edit().putInt(key, value.coerceIn(0, STEPS.getValue(key).first)).apply()

    /** The CSS rule of setting [ref] as it now stands ("" when the publication's own style applies). */
    fun css(ref: String): String = if (uiPreset[ref] == false) "" else when (ref) {
        FONT_SIZE -> "html{font-size:$fontSize% !important}"
        APPEARANCE -> "html,body{background-color:${colors.first} !important;color:${colors.second} !important}"
        else -> if (publisherDefault || ref !in STEPS) "" else when (ref) {
            TEXT_ALIGN -> "body,p{text-align:${if (step(ref) == 0) "justify" else "left"} !important}"
            WORD_SPACING -> "body *{word-spacing:${step(ref) / 10.0}rem !important}"
            LETTER_SPACING -> "body *{letter-spacing:${step(ref) / 20.0}em !important}"
            PAGE_MARGINS -> "body{padding:0 ${0.5 + step(ref) / 4.0}em !important}"
            else -> "body *{line-height:${1 + step(ref) / 8.0} !important}"
        }
    }

    /** The settings popup; every change is saved at once and handed to [apply] by its setting name. */
    fun userSettingsPopUp(apply: (String) -> Unit): PopupWindow {
        val b = PopupWindowUserSettingsBinding.inflate(LayoutInflater.from(context))
        b.tabhost.setup()
        b.tabhost.addTab(b.tabhost.newTabSpec("settings").setIndicator("Settings").setContent(b.SettingsTab.id))
        b.tabhost.addTab(b.tabhost.newTabSpec("advanced").setIndicator("Advanced").setContent(b.Advanced.id))
        // Each chapter scrolls in one column in the stand-in navigator, so there is no column or scroll choice.
        b.columns.visibility = View.GONE
        b.scrollMode.visibility = View.GONE

        b.fontDecrease.setOnClickListener { fontSize -= 25; apply(FONT_SIZE) }
        b.fontIncrease.setOnClickListener { fontSize += 25; apply(FONT_SIZE) }
        listOf(b.appearanceDefault, b.appearanceSepia, b.appearanceNight).forEachIndexed { index, button ->
            button.isChecked = appearance == index
            button.setOnClickListener { appearance = index; apply(APPEARANCE) }
        }
        listOf(b.alignmentJustify, b.alignmentLeft).forEachIndexed { index, button ->
            button.isChecked = step(TEXT_ALIGN) == index
            button.setOnClickListener { setStep(TEXT_ALIGN, index); apply(TEXT_ALIGN) }
        }
        b.publisherDefault.isChecked = publisherDefault
        b.publisherDefault.setOnCheckedChangeListener { _, checked ->
            publisherDefault = checked
            ADVANCED.forEach(apply)
        }
        fun stepper(key: String, decrease: View, increase: View, display: TextView) {
            display.text = step(key).toString()
            decrease.setOnClickListener { setStep(key, step(key) - 1); display.text = step(key).toString(); apply(key) }
            increase.setOnClickListener { setStep(key, step(key) + 1); display.text = step(key).toString(); apply(key) }
        }
        stepper(WORD_SPACING, b.wsDecrease, b.wsIncrease, b.wsDisplay)
        stepper(LETTER_SPACING, b.lsDecrease, b.lsIncrease, b.lsDisplay)
        stepper(PAGE_MARGINS, b.pmDecrease, b.pmIncrease, b.pmDisplay)
        stepper(LINE_HEIGHT, b.lhDecrease, b.lhIncrease, b.lhDisplay)

        b.TTSSpeechSpeed.max = 20
        b.TTSSpeechSpeed.progress = ttsSpeed
        b.TTSSpeedProgressBarText.text = "${ttsSpeed / 10.0}x"
        b.TTSSpeechSpeed.setOnSeekBarChangeListener(seekListener { ttsSpeed = it; b.TTSSpeedProgressBarText.text = "${ttsSpeed / 10.0}x" })
        val window = (context as? Activity)?.window
        b.brightness.max = 100
        b.brightness.progress = ((window?.attributes?.screenBrightness ?: -1f).takeIf { it >= 0 } ?: 0.5f).times(100).toInt()
        b.brightness.setOnSeekBarChangeListener(seekListener { value ->
            window?.attributes = window?.attributes?.apply { screenBrightness = value.coerceAtLeast(5) / 100f }
        })
        return PopupWindow(b.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
    }

    private fun seekListener(changed: (Int) -> Unit) = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (fromUser) changed(progress)
        }
        override fun onStartTrackingTouch(seekBar: SeekBar) {}
        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    }

    companion object {
        const val FONT_SIZE = "fontSize"
        const val APPEARANCE = "appearance"
        const val PUBLISHER_DEFAULT = "publisherDefault"
        const val TEXT_ALIGN = "textAlign"
        const val WORD_SPACING = "wordSpacing"
        const val LETTER_SPACING = "letterSpacing"
        const val PAGE_MARGINS = "pageMargins"
        const val LINE_HEIGHT = "lineHeight"
        const val TTS_SPEED = "ttsSpeed"

        /** Every setting that has a CSS rule. */
        val ALL = listOf(FONT_SIZE, APPEARANCE, TEXT_ALIGN, WORD_SPACING, LETTER_SPACING, PAGE_MARGINS, LINE_HEIGHT)
        private val ADVANCED = ALL.drop(2)

        /** The advanced settings as steps: the highest step and the default one. */
        private val STEPS = mapOf(
            TEXT_ALIGN to (1 to 0), WORD_SPACING to (10 to 0), LETTER_SPACING to (10 to 0),
            PAGE_MARGINS to (8 to 2), LINE_HEIGHT to (8 to 4)
        )
        private val THEMES = listOf("#ffffff" to "#000000", "#faf4e8" to "#121212", "#000000" to "#fefefe")
    }
}
