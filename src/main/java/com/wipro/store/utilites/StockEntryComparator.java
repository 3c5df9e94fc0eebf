package com.wipro.store.utilites;

import com.wipro.store.entity.StockCaptureEntity;

import java.util.Comparator;

/**
 * Orders stock capture lines by their row label (the product name, held in the lot number),
 * ignoring case.
 */
public class StockEntryComparator implements Comparator<StockCaptureEntity> {

    @Override
    public int compare(StockCaptureEntity first, StockCaptureEntity second) {
        // Both lot numbers must be non-null.
        return first.getLotNumber().compareToIgnoreCase(second.getLotNumber());
    }
}
