/*
 * Defines the two reservation states of a seat, RESERVED and CLAIMED, each carrying a display
 * title and a predicate that tests for that constant.
 */
package com.ixvovex.pro.data.entities;

/**
 * Represents the reservation state for a seat
 */
public enum PROSeatState {
    RESERVED("Reserved"), CLAIMED("Claimed");

    private final String title;

    private PROSeatState(final String title)
    {
        this.title = title;
    }

    public String getTitle()
    {
        return title;
    }

    public boolean isReserved()
    {
        return this == RESERVED;
    }

    public boolean isClaimed()
    {
        return this == CLAIMED;
    }
}
