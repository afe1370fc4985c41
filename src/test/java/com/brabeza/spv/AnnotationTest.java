/*
 * Checks that annotations appear in the table and that a document gives each annotated item one
 * annotation with an increasing id.
 */
package com.brabeza.spv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.swing.ImageIcon;

import org.junit.Test;

public class AnnotationTest {
    @Test
    public void theTableShowsTheIconOfAnAnnotatedItem() throws Exception {
        SPVFrame frame = Gui.frame();
        // Column 0 of model row 2 shows an ImageIcon because that item carries an annotation, and
        // the unannotated row 1 shows null.
        assertTrue(Gui.onEdt(() -> frame.dataTable.getValueAt(2, 0)) instanceof ImageIcon);
        assertNull(Gui.onEdt(() -> frame.dataTable.getValueAt(1, 0)));
    }

    @Test
    public void anItemKeepsOneAnnotationUntilItIsDeleted() throws Exception {
        // The annotations set here get ids 1 and 2 in order.
        ProjectDocument doc = ProjectDocument.load("examples/example.spv");
        doc.setAnnotation(2, "", "Delivered");
        assertEquals(1L, doc.getAnnotation(2).getId());
        assertEquals("Delivered", doc.getAnnotation(2).getNote());
        doc.setAnnotation(5, "", "Check the roof");
        assertEquals(2L, doc.getAnnotation(5).getId());
        // Removing the annotation with id 1 clears item 2's annotation and leaves item 5's in
        // place.
        doc.removeAnnotation(1L);
        assertNull(doc.getAnnotation(2));
        assertEquals("Check the roof", doc.getAnnotation(5).getNote());
    }
}
