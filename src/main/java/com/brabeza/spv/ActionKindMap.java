/*
 * Maps each Kind's ordinal to a switch case number; kinds not set here, NONE and any added later,
 * keep the array's default of 0.
 */
package com.brabeza.spv;

/**
 * Switch map over ActionType.Kind: 1 edit, 2 detail, 3 date, 4 link, 0 nothing.
 */
class ActionKindMap {
    static final int[] switchMap = new int[ActionType.Kind.values().length];

    static {
        switchMap[ActionType.Kind.EDIT.ordinal()] = 1;
        switchMap[ActionType.Kind.DETAIL.ordinal()] = 2;
        switchMap[ActionType.Kind.DATE.ordinal()] = 3;
        switchMap[ActionType.Kind.LINK.ordinal()] = 4;
    }
}
