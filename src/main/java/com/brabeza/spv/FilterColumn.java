/*
 * Names the drop-downs of the filter toolbar, in the order they appear there.
 */
package com.brabeza.spv;

/**
 * The filters of the filter toolbar, in the order of its drop-downs.
 */
public enum FilterColumn {
    STATUS, TYPE, DATE, LEVEL, RESOURCE
}
