package com.wipro.store.jacksonEntities;

import b.c.a.a.f;
import b.c.a.a.h;
import b.f.a.d.e_2;

/**
 * Per-subgroup version of OrderToTake, with extra total value and quantity fields. Filled only
 * through setters.
 */
public class OrderToTakeByMatSubgroup extends SFAEntity
{
    /**
     * Marked generatedId; the id comes from the store, not from the setters.
     */
    @e_2(generatedId = true)
    long id;
    @e_2
    int totalLinesToTake;
    @e_2
    int incentiveAmount;
    @e_2
    String matSubgroup;
    @e_2
    String urcCode;
    /**
     * Stored as a double, while the line count and quantity are ints.
     */
    @e_2
    double totalLinesValue;
    @e_2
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
     * Left empty, so incoming JSON leaves every field at its current value.
     */
    @Override
    protected void parseToken(f paramJsonParser, h paramJsonToken)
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
