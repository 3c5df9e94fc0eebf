package com.wipro.store.jacksonEntities;

import b.c.a.a.f;
import b.c.a.a.h;
import b.f.a.d.e_2;

/**
 * Has the same fields as OrderToTakeMatSubGroupStatus but is a separate class.
 */
public class OrderToTakeStatus extends SFAEntity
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
     * Left empty, so no field is read from JSON.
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
