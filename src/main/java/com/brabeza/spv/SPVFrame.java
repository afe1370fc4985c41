/*
 * Builds the single main window and keeps the program's shared state in statics: the open document
 * and its path, marked and selected items, the search executor and a daemon timer. Start-up runs
 * on the Swing event thread in this order: look and feel, window, fonts, then the file named first
 * on the command line. Opening a file loads the document, applies its settings, clears marks and
 * selection, refills the table and notifies listeners; updateView then applies the remembered
 * filter. Other classes reach the window through static fields and helpers.
 */
package com.brabeza.spv;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.BadLocationException;

import com.brabeza.ProgramSettings;
import com.brabeza.ResultListener;
import com.brabeza.spv.data.shadowData.Annotation;

/**
 * The main window: menu, filter toolbar, search, the item table, transaction entry and status bar.
 * Starts the program, opening the project document named on the command line.
 */
public class SPVFrame extends JFrame {
    /**
     * Set by the constructor; static helpers that touch widgets, such as showBusy and prepareSave,
     * throw NullPointerException before that.
     */
    private static SPVFrame instance = null;
    /**
     * mainFrame and mainWindow are set to the same frame as instance; dialogs use mainFrame as
     * their owner.
     */
    public static SPVFrame mainFrame = null;
    public static SPVFrame mainWindow = null;
    public static Panel previewWindow = null;
    /**
     * Cleared each time a document has loaded.
     */
    public static final ArrayList<ResultListener> markedItems = new ArrayList<ResultListener>();
    public static boolean stateFlag = false;

    /**
     * Becomes true only at the end of start, after the first file has been tried.
     */
    private static boolean initialized = false;
    private static String currentPath = null;
    /**
     * Null until a load succeeds; a load that throws leaves the previous document in place.
     */
    private static ProjectDocument document = null;
    /**
     * Compared by identity, so selecting the same item again does not reset the entry panel.
     */
    private static ResultListener selectedItem = null;
    private static final StandardSPVExecutor executor = new StandardSPVExecutor();
    /**
     * A daemon timer, so pending tasks do not keep the JVM running.
     */
    private static final Timer timer = new Timer(true);

    final DataTable dataTable = new DataTable();
    final TableView table;
    final FilterToolBar filterBar;
    final JTextField searchField = new JTextField(20);
    final JComboBox<String> restrictorBox = new JComboBox<String>(StandardSPVExecutor.GROUPS);

    private SPVFrame() {
        super("SPV");
        instance = this;
        mainFrame = this;
        mainWindow = this;
        // Closing disposes only the window; the Exit item calls System.exit.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        table = new TableView(dataTable, this::editAnnotation);
        table.getSelectionModel().addListSelectionListener(e -> selectionChanged());
        filterBar = new FilterToolBar("Filter", table, dataTable);

        Action search = new SearchAction(this, "Search", null);
        // Pressing Enter in the field and clicking the button below both run this one
        // SearchAction.
        searchField.addActionListener(search);
        JPanel searchRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
        searchRow.add(new JLabel("Search"));
        searchRow.add(searchField);
        searchRow.add(restrictorBox);
        searchRow.add(new JButton(search));
        JPanel top = new JPanel(new BorderLayout());
        top.add(filterBar, BorderLayout.NORTH);
        top.add(searchRow, BorderLayout.SOUTH);

        JPanel bottom = new JPanel(new BorderLayout());
        bottom.add(new TransactionEntryPanel(new Dimension(700, 170), 4, 22), BorderLayout.CENTER);
        bottom.add(new StatusBar(), BorderLayout.SOUTH);

        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        getContentPane().add(bottom, BorderLayout.SOUTH);

        previewWindow = new Panel();
        JMenuBar menus = new JMenuBar();
        JMenu file = new JMenu("File");
        file.add(action("Open", this::chooseFile));
        file.add(action("Save As", AppEnvironment::promptSaveFile));
        file.add(action("Page Setup", () -> new PageSetupDialog().showDialog(mainFrame)));
        file.add(action("Print Preview", Panel::open));
        file.add(action("Exit", () -> System.exit(0)));
        JMenu tools = new JMenu("Tools");
        tools.add(action("Options", () -> OptionsDialog.show(mainFrame)));
        JMenu help = new JMenu("Help");
        // add returns the created menu item, and setText then replaces the text the action gave
        // it.
        help.add(new HelpAction(previewWindow)).setText("Help");
        help.add(new ReportAction(previewWindow)).setText("Report");
        menus.add(file);
        menus.add(tools);
        menus.add(help);
        setJMenuBar(menus);
        setSize(1000, 720);
    }

    /**
     * Adapts a Runnable to a named Action, so menus can take method references and lambdas.
     */
    private static Action action(String name, Runnable run) {
        return new AbstractAction(name) {
            public void actionPerformed(ActionEvent event) {
                run.run();
            }
        };
    }

    public static void main(String[] args) throws Exception {
        // invokeAndWait builds the UI on the event thread and returns only after start, including
        // the first open, has finished.
        SwingUtilities.invokeAndWait(() -> start(args));
    }

    /**
     * Runs the start-up steps, opens the main window and the document named first in args;
     * where it can't be read, the status bar keeps the failure.
     */
    static SPVFrame start(String[] args) {
        // A failing look and feel or font step is logged, and start-up carries on.
        try {
            AppEnvironment.initLookAndFeel();
        } catch (RuntimeException ex) {
            Log.error("initLookAndFeel: " + ex);
        }
        SPVFrame frame = new SPVFrame();
        try {
            AppEnvironment.applyFonts(frame);
        } catch (RuntimeException ex) {
            Log.error("applyFonts: " + ex);
        }
        frame.setVisible(true);
        // Only the first argument is used. On failure openFile returns null, so currentPath
        // becomes null and updateView is skipped, leaving the error message in the status bar.
        if (args.length > 0) {
            setCurrentPath(frame.openFile(args[0]));
            if (currentPath != null) {
                frame.updateView();
            }
        }
        initialized = true;
        return frame;
    }

    private void chooseFile() {
        // Opens in the current document's folder; a null folder lets JFileChooser use its default
        // directory.
        JFileChooser fc = new JFileChooser(currentPath == null ? null : new File(currentPath).getParent());
        fc.setFileFilter(new ProjectFileFilter());
        // Approve and cancel reach OpenFileAction as action events; the return value of
        // showOpenDialog is ignored.
        fc.addActionListener(new OpenFileAction(new PageController(this)));
        fc.showOpenDialog(this);
    }

    /** Opens the document of the file; returns its path, or null when it can't be read. */
    public String openFile(String path) {
        // The block covers the listener notifications below and is lifted in finally, even when
        // loading fails.
        UpdateGuard.setBlocked(true);
        try {
            // If a later step throws, the new document stays assigned while the remaining steps
            // are only partly applied.
            document = ProjectDocument.load(path);
            applyConfig(document.getConfig());
            Workspace.getInstance().setCurrent(new File(path));
            // Marks, selection and the entry panel's item belong to the old document, so they are
            // dropped before the table refills.
            markedItems.clear();
            selectedItem = null;
            TransactionEntryPanel.setResultListener(null);
            dataTable.setItems(document.getItems());
            ListenerRegistry.getInstance().fireFilterChanged(null, document.getItems());
            ListenerRegistry.getInstance().fireDataChanged(document.getConfig().getResources());
            return path;
        } catch (Exception ex) {
            Log.error(path + ": " + ex);
            StatusBar.setStatus("Cannot open " + path + ": " + ex.getMessage());
            return null;
        } finally {
            UpdateGuard.setBlocked(false);
        }
    }

    /**
     * Shows the open document: title, the filter drop-downs, the filter last applied to it in
     * this run (read before the drop-downs refill and record theirs) and the filtered items.
     */
    public void updateView() {
        // The filter is looked up by the current file's name alone, without its folder.
        Row filter = Workspace.getInstance().getFilter(Workspace.getInstance().getCurrent().getName());
        setTitle(document == null ? "SPV" : "SPV - " + document.getName());
        TransactionEntryPanel.reset();
        if (document != null) {
            filterBar.setMaxLevel(dataTable.getMaxLevel());
            StatusBar.setStatus(dataTable.getRowCount() + " items");
        }
        // With no remembered filter, the toolbar keeps whatever it already shows.
        if (filter != null) {
            filterBar.setCurrentFilter(filter);
        }
        table.applyFilter(true, filterBar);
    }

    public void refreshView() {
        table.repaint();
    }

    private void selectionChanged() {
        int row = table.getSelectedRow();
        // View rows differ from model rows once the table is sorted or filtered, hence the
        // conversion; with no selection row is -1, and the current item stays.
        ResultListener item = row < 0 ? null : dataTable.getRow(table.convertRowIndexToModel(row));
        if (item != null && item != selectedItem) {
            selectedItem = item;
            TransactionEntryPanel.setResultListener(item);
            // Queued so that validation runs after this selection event has finished.
            SwingUtilities.invokeLater(TransactionEntryPanel::validateSession);
        }
    }

    /** The annotation editor: edits the item's annotation and applies the dialog's result. */
    private void editAnnotation(ResultListener item) {
        AnnotationDialog.show(item, document.getAnnotation(item.getId()));
        // Result 1 saves the chosen icon and note for the item, 3 removes the annotation by the
        // dialog's id, and any other value changes nothing.
        if (AnnotationDialog.result == 1) {
            document.setAnnotation(item.getId(), AnnotationDialog.getSelectedIconName(), AnnotationDialog.getNote());
        } else if (AnnotationDialog.result == 3) {
            document.removeAnnotation(AnnotationDialog.getAnnotationId());
        }
        // Refreshes the table in every case so annotation marks repaint.
        dataTable.fireTableDataChanged();
    }

    /**
     * Shows a view in a window of its own: 2 an item's details, 6 the items in progress in a
     * DateValue's period, 7 the items of a ResultsModel with the searched words highlighted.
     */
    static void showView(int kind, Object content) {
        StringBuilder text = new StringBuilder();
        String title;
        // Any kind other than 2 or 6 takes the results branch, so content must then be a
        // ResultsModel, or the cast throws ClassCastException.
        if (kind == 2) {
            ResultListener item = (ResultListener) content;
            title = String.valueOf(item.getField(ResultListener.REF));
            // Only columns mapped to a field, with an index of 0 or more, are listed.
            for (ActionType column : ActionType.values()) {
                if (column.getField() >= 0) {
                    text.append(column.getHeader()).append(": ").append(fieldText(item, column.getField())).append('\n');
                }
            }
            Annotation annotation = document.getAnnotation(item.getId());
            if (annotation != null) {
                text.append("Note: ").append(annotation.getNote()).append('\n');
            }
        } else if (kind == 6) {
            DateValue period = (DateValue) content;
            title = "In progress on " + period;
            for (ResultListener item : document.getItems()) {
                if (period.overlaps(item)) {
                    text.append(describe(item)).append('\n');
                }
            }
        } else {
            ResultsModel results = (ResultsModel) content;
            title = results.getSize() + " found";
            for (int i = 0; i < results.getSize(); i++) {
                text.append(describe(results.getElementAt(i))).append('\n');
            }
        }
        JTextArea area = new JTextArea(text.toString(), 15, 60);
        area.setEditable(false);
        // Highlights using the search field's current text, so edits made since the search change
        // what is marked.
        if (kind == 7) {
            highlight(area, instance.searchField.getText());
        }
        // Non-modal, so several views can be open beside the main window.
        JDialog view = new JDialog(mainFrame, title, false);
        view.getContentPane().add(new JScrollPane(area));
        view.pack();
        view.setLocationRelativeTo(mainFrame);
        view.setVisible(true);
    }

    private static void highlight(JTextArea area, String query) {
        ColorHighlighter highlighter = new ColorHighlighter(Color.yellow);
        area.setHighlighter(highlighter);
        String text = area.getText().toLowerCase(Locale.ROOT);
        // Commas and double quotes count as spaces, so the query red,"blue" marks every red and
        // every blue, in any case.
        for (String word : query.toLowerCase(Locale.ROOT).replace(',', ' ').replace('"', ' ').trim().split("\\s+")) {
            // Each search restarts just past the last match, so matches don't overlap: aa in aaaa
            // marks 0 to 2 and 2 to 4. The length check stops an empty word, which an empty query
            // yields, from looping forever.
            for (int i = text.indexOf(word); word.length() > 0 && i >= 0; i = text.indexOf(word, i + word.length())) {
                try {
                    highlighter.highlightRange(i, i + word.length());
                } catch (BadLocationException ex) {
                    Log.error(ex.getMessage());
                }
            }
        }
    }

    private static String fieldText(ResultListener item, int field) {
        Object value = item.getField(field);
        // Dates use the shared date format; other values, null included, go through
        // String.valueOf, so a missing value shows as null.
        return value instanceof Date ? DateFormatUtil.getFormat().format(value) : String.valueOf(value);
    }

    private static String describe(ResultListener item) {
        // Name, then start, dash and finish, then resource, with two spaces between the groups.
        return fieldText(item, ResultListener.NAME) + "  " + fieldText(item, ResultListener.START) + " - "
                + fieldText(item, ResultListener.FINISH) + "  " + fieldText(item, ResultListener.RESOURCE);
    }

    public static SPVFrame getInstance() {
        return instance;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** The program's home: the spv.home system property where set, else the working directory. */
    public static String getHomeDirectory() {
        return System.getProperty("spv.home", System.getProperty("user.dir"));
    }

    public static String getLookAndFeelName() {
        return UIManager.getCrossPlatformLookAndFeelClassName();
    }

    public static String getCurrentPath() {
        return currentPath;
    }

    public static void setCurrentPath(String path) {
        currentPath = path;
    }

    public static Timer getTimer() {
        return timer;
    }

    public static ProjectDocument getDocument() {
        return document;
    }

    /**
     * Returns the same document that getDocument returns.
     */
    public static ProjectDocument getDataSource() {
        return document;
    }

    /** The open document's settings, or null. */
    public static ProgramSettings getSettings() {
        return document == null ? null : document.getConfig();
    }

    public static void applyConfig(ProgramSettings config) {
        // Loads the settings through a fresh AppEnvironment on each call.
        new AppEnvironment().loadSettings(config);
    }

    public static StandardSPVExecutor getExecutor() {
        return executor;
    }

    public static void execute(FilterCommand command) {
        command.execute();
    }

    /** True for the item last clicked in the mark column. */
    public static boolean isCurrent(ResultListener item) {
        return History.getInstance().getLast() == item;
    }

    public static void showBusy() {
        instance.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    public static void hideBusy() {
        instance.setCursor(Cursor.getDefaultCursor());
    }

    public static void beginAction() {
        // Only toggles the busy cursor; pair each call with endAction, or the wait cursor stays.
        showBusy();
    }

    public static void endAction() {
        hideBusy();
    }

    public static void prepareSave() {
        // Commits an edit in progress so a value still being typed reaches the table model before
        // saving.
        if (instance.table.isEditing()) {
            instance.table.getCellEditor().stopCellEditing();
        }
    }

    public static void updateAfterSave(boolean saved) {
        StatusBar.setStatus(saved ? "Saved" : "Not saved");
    }

    public static void log(String message) {
        Log.info(message);
    }
}
