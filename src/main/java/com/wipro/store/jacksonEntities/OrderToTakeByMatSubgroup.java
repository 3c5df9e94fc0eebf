/*
 * Maps one ORMLite row per urcCode and matSubgroup pair, holding line count, line quantity, line
 * value and incentive amount. Values are set through the setters, because parseToken consumes no
 * tokens and assigns nothing.
 */
package com.wipro.store.jacksonEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.field.DatabaseField;
import java.io.IOException;

public class OrderToTakeByMatSubgroup extends SFAEntity
{
    /**
     * The database assigns this generated id on create, and ORMLite writes it back here.
     */
    @DatabaseField(generatedId = true)
    long id;
    @DatabaseField
    int totalLinesToTake;
    @DatabaseField
    int incentiveAmount;
    @DatabaseField
    String matSubgroup;
    @DatabaseField
    String urcCode;
    /**
     * The only fractional figure: totalLinesToTake, totalLinesQuantity and incentiveAmount are
     * ints, so a value like 12.5 survives here and nowhere else in the row.
     */
    @DatabaseField
    double totalLinesValue;
    @DatabaseField
    int totalLinesQuantity;

    public long getId()
    {
        return id;
    }

    public int getIncentiveAmount()
    {
        return incentiveAmount;
    }

    public String getMatSubgroup()
    {
        return matSubgroup;
    }

    public int getTotalLinesQuantity()
    {
        return totalLinesQuantity;
    }

    public int getTotalLinesToTake()
    {
        return totalLinesToTake;
    }

    public double getTotalLinesValue()
    {
        return totalLinesValue;
    }

    public String getUrcCode()
    {
        return urcCode;
    }

    /**
     * Leaves the parser position unchanged, so a caller that needs the object consumed has to skip
     * it itself.
     */
    @Override
    protected void parseToken(JsonParser paramJsonParser, JsonToken paramJsonToken) throws IOException
    {
    }

    public void setId(long paramLong)
    {
        id = paramLong;
    }

    public void setIncentiveAmount(int paramInt)
    {
        incentiveAmount = paramInt;
    }

    public void setMatSubgroup(String paramString)
    {
        matSubgroup = paramString;
    }

    public void setTotalLinesQuantity(int paramInt)
    {
        totalLinesQuantity = paramInt;
    }

    public void setTotalLinesToTake(int paramInt)
    {
        totalLinesToTake = paramInt;
    }

    public void setTotalLinesValue(double paramDouble)
    {
        totalLinesValue = paramDouble;
    }

    public void setUrcCode(String paramString)
    {
        urcCode = paramString;
    }
}
