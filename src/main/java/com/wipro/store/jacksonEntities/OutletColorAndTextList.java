/*
 * Maps one ORMLite row giving a background color, a text color and a text label for a urccode.
 * parseToken reads nothing, so the fields are filled through the setters or by ORMLite from stored
 * rows.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import java.io.IOException;

public class OutletColorAndTextList extends SFAEntity
{
    @DatabaseField(generatedId = true)
    long id;
    @DatabaseField
    String urccode;
    /**
     * Both colors are plain strings with no format check here. Whatever format the reading code
     * expects must be produced by the caller that sets them.
     */
    @DatabaseField
    String bgColor;
    @DatabaseField
    String textColor;
    @DatabaseField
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
     * Consumes no tokens and assigns nothing.
     */
    @Override
    protected void parseToken(JsonParser paramJsonParser, JsonToken paramJsonToken) throws IOException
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
