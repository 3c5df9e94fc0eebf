/*
 * Maps one ORMLite row of three category code strings together with an int mandatory value. The
 * row gets its data from the setters or from ORMLite, because parseToken reads nothing from the
 * parser.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import java.io.IOException;

public class OrderValidation extends SFAEntity
{
    @DatabaseField(generatedId = true)
    long id;
    @DatabaseField
    String rtrCtgCode1;
    @DatabaseField
    String rtrCtgCode2;
    @DatabaseField
    String rtrCtgCode3;
    /**
     * Stored as an int rather than a boolean. The class checks no range, so any int a caller sets
     * is persisted unchanged.
     */
    @DatabaseField
    int mandatory;

    public long getId()
    {
        return id;
    }

    public int getMandatory()
    {
        return mandatory;
    }

    public String getRtrCtgCode1()
    {
        return rtrCtgCode1;
    }

    public String getRtrCtgCode2()
    {
        return rtrCtgCode2;
    }

    public String getRtrCtgCode3()
    {
        return rtrCtgCode3;
    }

    /**
     * Consumes no tokens and changes no field.
     */
    @Override
    protected void parseToken(JsonParser paramJsonParser, JsonToken paramJsonToken) throws IOException
    {
    }

    public void setId(long paramLong)
    {
        id = paramLong;
    }

    public void setMandatory(int paramInt)
    {
        mandatory = paramInt;
    }

    public void setRtrCtgCode1(String paramString)
    {
        rtrCtgCode1 = paramString;
    }

    public void setRtrCtgCode2(String paramString)
    {
        rtrCtgCode2 = paramString;
    }

    public void setRtrCtgCode3(String paramString)
    {
        rtrCtgCode3 = paramString;
    }
}
