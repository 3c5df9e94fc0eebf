package com.wipro.store.jacksonEntities;

import b.c.a.a.f;
import b.c.a.a.h;
import b.f.a.d.e_2;

/**
 * Holds three retailer category codes and an int mandatory value. All are set only through
 * setters.
 */
public class OrderValidation extends SFAEntity
{
    @e_2(generatedId = true)
    long id;
    @e_2
    String rtrCtgCode1;
    @e_2
    String rtrCtgCode2;
    @e_2
    String rtrCtgCode3;
    /**
     * Stored as an int, not a boolean. Any value other than those the callers check is passed on
     * unchanged.
     */
    @e_2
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
     * Left empty, so parsing JSON leaves every field at its default.
     */
    @Override
    protected void parseToken(f paramJsonParser, h paramJsonToken)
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
