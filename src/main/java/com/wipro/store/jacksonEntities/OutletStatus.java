package com.wipro.store.jacksonEntities;

import b.c.a.a.f;
import b.c.a.a.h;
import b.f.a.d.e_2;

/**
 * Holds flags for each urcCode as strings. No value is checked or converted.
 */
public class OutletStatus extends SFAEntity
{
    @e_2(generatedId = true)
    long id;
    @e_2
    String urcCode;
    @e_2
    String greenColorFlag;
    /**
     * uploadFlag is a String here, as in OrderHeader, and is not parsed from JSON.
     */
    @e_2
    String uploadFlag;

    public String getGreenColorFlag()
    {
        return greenColorFlag;
    }

    public long getId()
    {
        return id;
    }

    public String getUploadFlag()
    {
        return uploadFlag;
    }

    public String getUrcCode()
    {
        return urcCode;
    }

    /**
     * Left empty, so JSON input sets none of these fields.
     */
    @Override
    protected void parseToken(f paramJsonParser, h paramJsonToken)
    {
    }

    public void setGreenColorFlag(String paramString)
    {
        greenColorFlag = paramString;
    }

    public void setId(long paramLong)
    {
        id = paramLong;
    }

    public void setUploadFlag(String paramString)
    {
        uploadFlag = paramString;
    }

    public void setUrcCode(String paramString)
    {
        urcCode = paramString;
    }
}
