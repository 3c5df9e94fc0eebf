package com.wipro.store.jacksonEntities;

import b.c.a.a.f;
import b.c.a.a.h;
import b.f.a.d.e_2;

/**
 * Holds a background color, text color and label for each urccode. Values are kept as strings,
 * exactly as given.
 */
public class OutletColorAndTextList extends SFAEntity
{
    @e_2(generatedId = true)
    long id;
    @e_2
    String urccode;
    @e_2
    String bgColor;
    @e_2
    String textColor;
    /**
     * Not validated here, so null and empty strings are stored as given.
     */
    @e_2
    String textLabel;

    public String getBgColor()
    {
        return bgColor;
    }

    public long getId()
    {
        return id;
    }

    public String getTextColor()
    {
        return textColor;
    }

    public String getTextLabel()
    {
        return textLabel;
    }

    public String getUrccode()
    {
        return urccode;
    }

    /**
     * Left empty, so this class gets its values only through setters.
     */
    @Override
    protected void parseToken(f paramJsonParser, h paramJsonToken)
    {
    }

    public void setBgColor(String paramString)
    {
        bgColor = paramString;
    }

    public void setId(long paramLong)
    {
        id = paramLong;
    }

    public void setTextColor(String paramString)
    {
        textColor = paramString;
    }

    public void setTextLabel(String paramString)
    {
        textLabel = paramString;
    }

    public void setUrccode(String paramString)
    {
        urccode = paramString;
    }
}
