/*
 * Called with the item whose edit action a user triggered.
 */
package com.brabeza.spv;

import com.brabeza.ResultListener;

/**
 * Handles the edit action of an item.
 */
public interface ActionHandler {
    void handle(ResultListener item);
}
