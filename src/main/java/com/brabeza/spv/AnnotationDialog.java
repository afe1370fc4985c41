/*
 * Shows a modal, reused dialog for creating or editing an annotation made of an icon picked from a
 * combo box and a free-text note. show builds the single instance on first use, fills it from the
 * given annotation (or blank fields for null), then blocks in setVisible(true) until a button
 * hides the dialog. The pressed button is left in the static result field, and the caller then
 * reads the choice through the static getters. The combo box, note area and icon images are static
 * and created lazily, so getIcon can load images before any dialog exists.
 */
package com.brabeza.spv;

import com.brabeza.ResultListener;
import com.brabeza.spv.data.shadowData.Annotation;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class AnnotationDialog extends JDialog implements ActionListener {

    /**
     * Created once by show and then reused, so each call only refills the fields of the same
     * window.
     */
    private static AnnotationDialog instance = null;

    /**
     * These components are static, so they are shared by every instance and by the static getters.
     */
    private static JPanel panel = null;
    private static JComboBox iconCombo = null;
    private static JTextArea noteArea = null;
    /**
     * Outcome code of the last dialog run: 1 after save, 3 after delete, and 2 after close or when
     * no button was pressed, since show resets it to 2.
     */
    public static int result = 2;
    /**
     * Twenty-four icon file names, resolved at class load; index i here matches index i in icons
     * and item i in the combo box.
     */
    private static final String[] iconNames = new String[]
    {decode(xorChars("")), decode(xorChars("")), decode(xorChars("")),
    decode(xorChars("")), decode(xorChars("")), decode(xorChars("")), decode(xorChars("")),
    decode(xorChars("")), decode(xorChars("")), decode(xorChars("")),
    decode(xorChars("")), decode(xorChars("")),
    decode(xorChars("")), decode(xorChars("")), decode(xorChars("")),
    decode(xorChars("")), decode(xorChars("")), decode(xorChars("")),
    decode(xorChars("")), decode(xorChars("")), decode(xorChars("")), decode(xorChars("")),
    decode(xorChars("")), decode(xorChars(""))
    };

    /**
     * Stays null until loadIcons runs, which getIcon uses as its trigger for lazy loading.
     */
    private static ImageIcon[] icons = null;

    private ResultListener target;
    private Annotation annotation;

    private JButton deleteButton;

    /**
     * Ten fixed strings used as captions, titles and layout keys, looked up by index throughout
     * the dialog.
     */
    private static final String[] labels = new String[]
    {decode(xorChars("")), decode(xorChars("")),
    decode(xorChars("")), decode(xorChars("")),
    decode(xorChars("")), decode(xorChars("")),
    decode(xorChars("")), decode(xorChars("")),
    decode(xorChars("")), decode(xorChars(""))
    };

    public AnnotationDialog() throws HeadlessException {
        super(SPVFrame.mainFrame);

        this.setModal(true);
        this.setResizable(false);

        buildLayout();

        getContentPane().add(panel, labels[2]);

        this.pack();

        // Widens the packed size by 25 pixels while keeping the packed height.
        setSize((int) getSize().getWidth() + 25, (int) getSize().getHeight());


        // Hiding instead of disposing lets show reuse this window.
        this.setDefaultCloseOperation(HIDE_ON_CLOSE);
    }

    private void buildLayout() {
        panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

        JLabel lblIcon = new JLabel(StringDecoder.decode(labels[6]) + "");
        lblIcon.setAlignmentX(Component.LEFT_ALIGNMENT);
        // The combo may already exist if getIcon ran before the dialog was first built.
        if (iconCombo == null) {
            initIconCombo();
        }
        iconCombo.setAlignmentX(Component.LEFT_ALIGNMENT);

        JPanel iconPanel = new JPanel();
        iconPanel.setLayout(new BoxLayout(iconPanel, BoxLayout.LINE_AXIS));
        iconPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        iconPanel.add(lblIcon);
        iconPanel.add(Box.createHorizontalStrut(10));
        iconPanel.add(iconCombo);
        iconPanel.add(Box.createHorizontalGlue()); //to align the combo to left

        panel.add(Box.createVerticalStrut(10));
        panel.add(iconPanel);
        panel.add(Box.createVerticalStrut(10));


        // Created only once, so later text stays in this shared area until setAnnotation
        // overwrites it.
        if (noteArea == null) {
            noteArea = new JTextArea(5, 40);
        }
        JLabel lblNote = new JLabel(StringDecoder.decode(labels[9]));
        lblNote.setAlignmentX(Component.LEFT_ALIGNMENT);
        JScrollPane scrollPane = new JScrollPane(noteArea);
        scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);

        JPanel notePanel = new JPanel();
        notePanel.setLayout(new BoxLayout(notePanel, BoxLayout.Y_AXIS));
        notePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        notePanel.add(lblNote);
        notePanel.add(Box.createVerticalStrut(5));
        notePanel.add(scrollPane);

        panel.add(notePanel);
        panel.add(Box.createVerticalStrut(10));

        // Each button gets this dialog as listener; actionPerformed tells them apart by comparing
        // the action command with these same captions.
        JButton closeButton = AppEnvironment.createButton(StringDecoder.decode(labels[3]), this);
        JButton saveButton = AppEnvironment.createButton(StringDecoder.decode(labels[5]), this);
        deleteButton = AppEnvironment.createButton(StringDecoder.decode(labels[4]), this);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(saveButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(deleteButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(closeButton);
        buttonPanel.add(Box.createHorizontalGlue());

        Container contentPane = getContentPane();
        contentPane.add(panel, labels[8]);
        contentPane.add(buttonPanel, labels[7]);

        // Enter triggers save.
        getRootPane().setDefaultButton(saveButton);
    }

    /**
     * Each cell is rendered at a fixed 50 by 20 pixels, and the icon list is filled as part of
     * setup.
     */
    private static void initIconCombo() {
        iconCombo = new JComboBox();
        Dimension size = new Dimension(50, 20);
        iconCombo.setSize(size);
        iconCombo.setPreferredSize(size);
        iconCombo.setMaximumSize(size);
        IconRenderer iconRenderer = new IconRenderer();
        iconRenderer.setMaximumSize(size);
        iconRenderer.setSize(size);
        iconRenderer.setPreferredSize(size);
        iconCombo.setRenderer(iconRenderer);
        loadIcons();
    }

    /**
     * Images are read from the settings directory joined with each name; the combo holds the
     * names, not the images.
     */
    private static void loadIcons() {
        String iconPrefix = AppEnvironment.getSettingsDirectory();
        icons = new ImageIcon[iconNames.length];
        int i = 0; for (String iconName : iconNames) {
            icons[i++] = new ImageIcon(iconPrefix + iconName);
            iconCombo.addItem(iconName);
        }
    }

    /**
     * Sets result before hiding the dialog, because hiding ends the modal wait in show and the
     * caller reads result right after.
     */
    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();
        if (cmd.equals(StringDecoder.decode(labels[3]))) {
            result = 2;
            setVisible(false);
            return;
        }
        if (cmd.equals(StringDecoder.decode(labels[5]))) {
            result = 1;
            setVisible(false);
            return;
        }
        // Delete sets 3 and falls through to the shared hide below; any other command hides the
        // dialog with result unchanged.
        if (cmd.equals(StringDecoder.decode(labels[4]))) {
            result = 3;
        }
        setVisible(false);
    }

    /**
     * Blocks until the dialog is hidden, because it is modal.
     */
    public static void show(ResultListener target, Annotation annotation) {
        if (instance == null) {
            instance = new AnnotationDialog();
        }

        instance.setTarget(target);
        instance.setAnnotation(annotation);
        // Reset so that closing the window through its frame, which presses no button, reads as 2.
        result = 2;

        Frame parent = JOptionPane.getFrameForComponent(SPVFrame.mainFrame);
        instance.setLocationRelativeTo(parent);
        instance.setVisible(true);
    }

    private void setTarget(ResultListener target) {
        this.target = target;
    }

    /**
     * A null annotation means a new one: default icon at index 0, empty note, delete disabled.
     * Otherwise the title, note and delete state come from the annotation.
     */
    private void setAnnotation(Annotation annotation) {
        this.annotation = annotation;
        setTitle(annotation == null ? StringDecoder.decode(labels[1]) : StringDecoder.decode(labels[0]));
        if (annotation != null) {
            int i = 0;
            // Selects the last item equal to the stored icon name; if none matches, the previous
            // selection stays.
            while (i < iconCombo.getItemCount()) {
                if (iconCombo.getItemAt(i).equals(annotation.getIconName())) {
                    iconCombo.setSelectedIndex(i);
                }
                i++;
            }
            noteArea.setText(annotation.getNote());
            deleteButton.setEnabled(true);
        } else {
            iconCombo.setSelectedIndex(0);
            noteArea.setText("");
            deleteButton.setEnabled(false);
        }
    }

    /**
     * Reads the instance that show creates, so show must have run first; 0 stands for a new
     * annotation.
     */
    public static long getAnnotationId() {
        return instance.annotation == null ? 0L : instance.annotation.getId();
    }

    public static String getSelectedIconName() {
        return iconCombo.getSelectedItem().toString();
    }

    public static String getNote() {
        return noteArea.getText();
    }

    /**
     * Matches names ignoring case and returns the image at the same index, for example the third
     * name gives icons[2]; an unknown name gives null.
     */
    public static ImageIcon getIcon(String iconName) {
        if (icons == null) {
            initIconCombo();
        }
        int i = 0; for (String name : iconNames) {
            if (name.equalsIgnoreCase(iconName)) {
                return icons[i];
            }
            i++;
        }
        return null;
    }

    static ImageIcon[] getIcons() {
        return icons;
    }

    static JComboBox getIconCombo() {
        return iconCombo;
    }

    // Single-character strings carry an extra mask on their only character.
    private static char[] xorChars(String input) {
        char[] inputChars = input.toCharArray();
        // Only one-character inputs get this mask, so a single character ends up XORed with 0x65
        // and then 16, a net 0x75.
        if (inputChars.length == 1) {
            inputChars[0] ^= 0x65;
        }
        return inputChars;
    }

    // Unmasks the characters with a repeating five-value key and interns the result.
    private static String decode(char[] inputChars) {
        for (int i = 0; i < inputChars.length; i++) {
            // The key depends on position: index 7 uses 7 % 5 = 2, so it is XORed with 68.
            switch (i % 5) {
                case 0: inputChars[i] = (char)(inputChars[i] ^ (16));
                        break;
                case 1: inputChars[i] = (char)(inputChars[i] ^ (66));
                        break;
                case 2: inputChars[i] = (char)(inputChars[i] ^ (68));
                        break;
                case 3: inputChars[i] = (char)(inputChars[i] ^ (49));
                        break;
                default: inputChars[i] = (char)(inputChars[i] ^ (101));
                        break;
            }
        }
        // Interning makes equal results share one String object.
        return new String(inputChars).intern();
    }

}
