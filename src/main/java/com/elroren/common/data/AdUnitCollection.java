package com.elroren.common.data;

import java.util.List;

/**
 * The units of one placement in priority order, with the preload counter's first and next.
 */
public class AdUnitCollection {
    private final int first;
    private final int next;
    private final List<AdUnitItem> units;

    public AdUnitCollection(int first, int next, List<AdUnitItem> units) {
        this.first = first;
        this.next = next;
        // Held as given: units removed from this list stay removed for every reader of it.
        this.units = units;
    }

    public int getFirst() {
        return first;
    }

    public int getNext() {
        return next;
    }

    public List<AdUnitItem> getUnits() {
        return units;
    }
}
