/*
 * Maps one ORMLite row holding a string flag for a urcCode, with a generated id. It is filled
 * through the setters, since parseToken neither reads tokens nor assigns fields.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import java.io.IOException;

public class OrderToTakeStatus extends SFAEntity
{
    @DatabaseField(generatedId = true)
    long id;
    @DatabaseField
    String orderToTakeFlag;
    @DatabaseField
    String urcCode;

    public long getId()
    {
        return id;
    }

    public String getOrderToTakeFlag()
    {
        return orderToTakeFlag;
    }

    public String getUrcCode()
    {
        return urcCode;
    }

    /**
     * Does nothing, so the parser stays where the caller left it.
     */
    @Override
    protected void parseToken(JsonParser paramJsonParser, JsonToken paramJsonToken) throws IOException
    {
    }

    public void setId(long paramLong)
    {
        id = paramLong;
    }

    public void setOrderToTakeFlag(String paramString)
    {
        orderToTakeFlag = paramString;
    }

    public void setUrcCode(String paramString)
    {
        urcCode = paramString;
    }
}
