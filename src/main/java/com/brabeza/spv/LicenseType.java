/*
 * Names the licence kinds LicenseDetector can return from the type property of a licence file.
 */
package com.brabeza.spv;

/**
 * The kinds of licence: DEMO where there is none on file.
 */
public enum LicenseType {
    DEMO, TRIAL, FULL, KEYED, ALLOWED
}
