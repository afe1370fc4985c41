/*
 * Callbacks for a document's observers: attach and detach bracket their registration, and each
 * data change passes the changed resources.
 */
package com.brabeza.spv;

import java.util.List;

import com.brabeza.Resource;

/**
 * Told when it is registered, removed, and when the resources of the document have changed.
 */
public interface ProjectListener {
    void onAttach();

    void onDetach();

    void onDataChanged(List<Resource> changes);
}
