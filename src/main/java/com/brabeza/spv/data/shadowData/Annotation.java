/*
 * An immutable record of one item's annotation, holding its own id, the id of the item, an icon
 * name and a note. The document assigns the ids; AnnotationTest shows them counting 1, 2 in the
 * order the annotations are set.
 */
package com.brabeza.spv.data.shadowData;

/**
 * The annotation of an item: an icon and a note. Kept with the document.
 */
public class Annotation {
    private final long id;
    private final int itemId;
    private final String iconName;
    private final String note;

    public Annotation(long id, int itemId, String iconName, String note) {
        this.id = id;
        this.itemId = itemId;
        this.iconName = iconName;
        this.note = note;
    }

    public long getId() {
        return id;
    }

    public int getItemId() {
        return itemId;
    }

    public String getIconName() {
        return iconName;
    }

    public String getNote() {
        return note;
    }
}
