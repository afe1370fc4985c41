/*
 * Names one resource of a project document, fixed at construction.
 */
package com.brabeza;

/**
 * A resource of a project document.
 */
public class Resource {
    private final String name;

    public Resource(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
