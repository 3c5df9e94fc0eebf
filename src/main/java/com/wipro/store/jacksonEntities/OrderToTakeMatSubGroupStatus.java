package com.wipro.store.jacksonEntities;

import b.c.a.a.f;
import b.c.a.a.h;
import b.f.a.d.e_2;

/**
 * Holds a flag for each urcCode. The fields are only set through setters.
 */
public class OrderToTakeMatSubGroupStatus extends SFAEntity
{
    @e_2(generatedId = true)
    long id;
    @e_2
    String orderToTakeFlag;
    @e_2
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
     * Left empty, so parsing JSON sets no fields.
     */
    @Override
    protected void parseToken(f paramJsonParser, h paramJsonToken)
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
