/*
 * Maps one ORMLite row pairing a urcCode with two string flags, greenColorFlag and uploadFlag,
 * under a generated id. The fields are filled through the setters, because parseToken reads
 * nothing from the parser.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import java.io.IOException;

public class OutletStatus extends SFAEntity
{
    @DatabaseField(generatedId = true)
    long id;
    @DatabaseField
    String urcCode;
    @DatabaseField
    String greenColorFlag;
    /**
     * The accessors here are getUploadFlag and setUploadFlag with a capital U, unlike
     * getuploadFlag in OrderHeader.
     */
    @DatabaseField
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
     * Does not advance the parser or set any field.
     */
    @Override
    protected void parseToken(JsonParser paramJsonParser, JsonToken paramJsonToken) throws IOException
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
