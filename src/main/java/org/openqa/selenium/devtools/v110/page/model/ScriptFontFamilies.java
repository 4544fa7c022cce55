/*
 * Immutable pairing of a script name with the font families used for that script; the constructor
 * throws NullPointerException if either is null, so both getters return non-null values.
 */
package org.openqa.selenium.devtools.v110.page.model;

import java.util.Objects;

import org.openqa.selenium.Beta;

@Beta
public class ScriptFontFamilies
{
    private final String script;
    private final FontFamilies fontFamilies;

    public ScriptFontFamilies(String script, FontFamilies fontFamilies)    {
        Objects.requireNonNull(script, "script is required");
        this.script = script;
        Objects.requireNonNull(fontFamilies, "fontFamilies is required");
        this.fontFamilies = fontFamilies;
    }

    public FontFamilies getFontFamilies()    {
        return fontFamilies;
    }

    public String getScript()    {
        return script;
    }
}
