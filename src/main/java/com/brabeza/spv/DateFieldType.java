/*
 * Names the kind of date that a date dialog asks for, shown in its title.
 */
package com.brabeza.spv;

/**
 * What a date field holds.
 */
public enum DateFieldType {
    DATE
}
