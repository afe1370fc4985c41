/*
 * Builds a Swing entry form that switches among four layouts chosen by an integer mode, and turns
 * what the user typed into a TransactionBuilder. Nearly all state is static. The constructor
 * stores the new instance in currentPanel and creates the shared rows, date fields and buttons,
 * and the later static calls (showMode, reset, clearFields) work on those, so an instance must be
 * constructed first. showMode empties the shared rows, runs the layout method for the mode, then
 * runs rebuildButtons. In actionPerformed, submit in mode 0 switches to the chosen mode, submit in
 * modes 1 to 3 runs saveEntry, and a successful save calls reset to return to mode 0 with emptied
 * fields.
 */
package com.brabeza.spv;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import com.brabeza.AccountType;
import com.brabeza.MonetaryAmount;
import com.brabeza.ResultListener;

/**
 * Acts as the ActionListener for its own submit, reset and help buttons. The static layout methods
 * add the mode panels and the button panel directly to the instance held in currentPanel.
 */
public class TransactionEntryPanel extends BasePanel implements ActionListener {
    /**
     * Display texts read by index across the class, 0 to 23. Each entry is built once at class
     * load through toXorChars and xorToString, and several are also passed through
     * StringDecoder.decode where they are used.
     */
    private static final String[] messages = {
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars(""))
    };

    public static int initialState = 2;

    /**
     * Resolved once at class load. actionPerformed compares incoming commands with submitCommand,
     * resetCommand and helpCommand, and compares the selected radio's command with the three mode
     * commands.
     */
    private static final String firstModeCommand = StringDecoder.decode(xorToString(toXorChars("")));
    private static final String secondModeCommand = StringDecoder.decode(xorToString(toXorChars("")));
    private static final String thirdModeCommand = StringDecoder.decode(xorToString(toXorChars("")));
    private static final String resetCommand = StringDecoder.decode(xorToString(toXorChars("")));
    private static final String submitCommand = StringDecoder.decode(xorToString(toXorChars("")));
    private static final String helpCommand = StringDecoder.decode(xorToString(toXorChars("")));
    private static final String categoryOne = StringDecoder.decode(xorToString(toXorChars("")));
    private static final String categoryTwo = StringDecoder.decode(xorToString(toXorChars("")));
    private static final String categoryThree = StringDecoder.decode(xorToString(toXorChars("")));
    private static final String categoryFour = StringDecoder.decode(xorToString(toXorChars("")));
    private static final String categoryFive = StringDecoder.decode(xorToString(toXorChars("")));
    private static final String clearLabel = StringDecoder.decode(xorToString(toXorChars("")));
    private static final String saveLabel = StringDecoder.decode(xorToString(toXorChars("")));
    /**
     * Combo items in fixed order. The selected index goes straight to AccountType.getInstance, so
     * position 0 here maps to getInstance(0), position 1 to getInstance(1), and so on.
     */
    private static Vector<String> categories = new Vector<String>();

    static {
        categories.add(categoryOne);
        categories.add(categoryTwo);
        categories.add(categoryThree);
        categories.add(categoryFour);
        categories.add(categoryFive);
    }

    /**
     * Holds the last constructed instance. showMode and the layout methods add their panels to it,
     * so they throw a NullPointerException if called before any constructor has run.
     */
    private static TransactionEntryPanel currentPanel = null;
    private static BasePanel menuPanel = null;
    private static BasePanel firstModePanel = null;
    private static BasePanel secondModePanel = null;
    private static BasePanel thirdModePanel = null;
    private static BasePanel buttonPanel = null;
    /**
     * Each layout replaces this with a group of its own radio buttons. saveEntry and
     * actionPerformed read the selection from whichever group was built last.
     */
    private static ButtonGroup modeGroup = null;
    private static JButton submitButton = null;
    private static JButton resetButton = null;
    private static JButton helpButton = null;
    private static JButton cancelButton = null;
    private static ResultListener resultListener = null;

    /**
     * Current layout: 0 shows the three-way choice, and 1 to 3 show the entry forms. buildUi
     * overwrites the initial 1 with 0 during construction.
     */
    private static int mode = 1;
    private static Dimension fieldSize = new Dimension(680, 22);
    private static BasePanel dateRow = null;
    private static BasePanel typeRow = null;
    private static BasePanel amountRow = null;
    private static BasePanel secondaryRow = null;
    private static BasePanel buttonRow = null;
    private static BasePanel titleRow = null;

    /**
     * The two date fields are built once by the constructor and reused by every layout, while the
     * layouts assign new amount fields and a new combo each time.
     */
    private static InputField dateField = null;
    private static InputField secondDateField = null;
    private static AmountField amountField = null;
    private static AmountField secondAmountField = null;
    private static JComboBox categoryCombo = new JComboBox();
    private static JLabel patternLabel = null;
    private static JLabel secondPatternLabel = null;
    /**
     * The width is scaled by the font scale and truncated by the int cast, so a scaled value of
     * 225.6 gives 225. The height stays 22.
     */
    private static final Dimension wideSize = new Dimension((int) AppEnvironment.scaleByFontScale(180.0F), 22);
    private static final Dimension narrowSize = new Dimension((int) AppEnvironment.scaleByFontScale(60.0F), 22);
    private static final Dimension spacerSize = new Dimension(0, 3);

    // When set, each mode step also runs the steps that follow it
    public static boolean skipRemaining = false;

    /**
     * Builds the mode panels and the date fields shared by them.
     */
    public TransactionEntryPanel(Dimension size, int maxColumns, int baseHeight) {
        super(size, maxColumns, baseHeight);

        // The menu panel is always 1000 wide, and only its height follows the passed size.
        menuPanel = new BasePanel(new Dimension(1000, (int) size.getHeight()), maxColumns, baseHeight);
        firstModePanel = new BasePanel(size, maxColumns, baseHeight);
        secondModePanel = new BasePanel(size, maxColumns, baseHeight);
        thirdModePanel = new BasePanel(size, maxColumns, baseHeight);

        // This must be set before buildUi, because buildUi calls refreshMode, which hides, empties
        // and refills currentPanel.
        currentPanel = this;

        // Both fields are created before buildUi, so the layout methods have date fields to add.
        dateField = new InputField(this, null);
        secondDateField = new InputField(this, null);

        buildUi();
    }

    /**
     * Creates the six row panels and the buttons, then shows mode 0. The cancel button must exist
     * before refreshMode runs, because showMode calls resetStatus, which sets its text.
     */
    private void buildUi() {
        dateRow = new BasePanel(fieldSize, 0);
        typeRow = new BasePanel(fieldSize, 0);
        amountRow = new BasePanel(fieldSize, 0);
        secondaryRow = new BasePanel(fieldSize, 0);
        buttonRow = new BasePanel(fieldSize, 0);
        titleRow = new BasePanel(fieldSize, 0);

        submitButton = AppEnvironment.createButton(submitCommand, this);
        buttonPanel = new BasePanel(fieldSize, 0);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        CommandAction action = new CommandAction(this, clearLabel);
        cancelButton = new JButton(action);
        helpButton = AppEnvironment.createButton(helpCommand, this);
        resetButton = AppEnvironment.createButton(resetCommand, this);

        // Starts at the selection layout whatever the mode field held before.
        mode = 0;
        refreshMode();
        // These run after refreshMode, so they are appended after the submit button that
        // rebuildButtons placed last. The next showMode call empties buttonPanel and drops them.
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(helpButton);
    }

    /**
     * Builds the hint shown next to date fields: messages[19], then the current format pattern in
     * lower case, then messages[18]. For example, the pattern dd.MM.yyyy appears as dd.mm.yyyy.
     */
    private static String datePattern() {
        return messages[19] + DateFormatUtil.getFormat().toPattern().toLowerCase() + messages[18];
    }

    private static void refreshMode() {
        showMode(mode);
    }

    /**
     * Redraws the form for newMode and stores it as the current mode. Values outside 0 to 3 add no
     * layout, only the button panel.
     */
    public static void showMode(int newMode) {
        String pattern;
        mode = newMode;
        // The panel stays hidden while its children are removed and re-added, and it is shown
        // again only after the button panel is back.
        currentPanel.setVisible(false);
        currentPanel.removeAll();
        pattern = DateFormatUtil.getFormat().toPattern();
        // Creates new pattern labels on every call, with the same text that datePattern builds.
        patternLabel = new JLabel(messages[19] + pattern.toLowerCase() + messages[18]);
        secondPatternLabel = new JLabel(messages[19] + pattern.toLowerCase() + messages[18]);
        // The rows are shared by all layouts, so they are emptied before any layout adds to them.
        // Otherwise widgets from the previous mode would stay.
        titleRow.removeAll();
        dateRow.removeAll();
        typeRow.removeAll();
        amountRow.removeAll();
        secondaryRow.removeAll();
        buttonRow.removeAll();
        resetStatus();
        // Each case breaks unless skipRemaining is set. With it set, mode 1 runs layoutIncome,
        // layoutTransfer and layoutExpense in turn. A Swing component has only one parent, so the
        // shared rows then end up in the last panel built.
        switch (newMode) {
            case 0:
                layoutSelection();
                if (!skipRemaining) {
                    break;
                }
            case 1:
                layoutIncome();
                if (!skipRemaining) {
                    break;
                }
            case 2:
                layoutTransfer();
                if (!skipRemaining) {
                    break;
                }
            case 3:
                layoutExpense();
            default:
                break;
        }
        // buttonPanel is re-added after the mode panel, so it follows that panel in currentPanel's
        // child order.
        rebuildButtons();
        currentPanel.add(buttonPanel);
        currentPanel.setVisible(true);
    }

    /**
     * Returns null after showing the messages[0] error when the text is null or empty or does not
     * match the current format. Callers treat null as a failed step and move focus to the field.
     */
    private Date parseDate(String dateValue) {
        if (null == dateValue || dateValue.length() == 0) {
            MessageBox.showError(StringDecoder.decode(messages[0]));
            return null;
        }
        SimpleDateFormat formatter = DateFormatUtil.getFormat();
        // Parsing is strict: a day number of 32 is rejected instead of being rolled into the next
        // month. parse(String) still accepts trailing text after a complete match.
        formatter.setLenient(false);
        Date result = null;
        try {
            result = formatter.parse(dateValue);
        } catch (ParseException parseEx) {
            MessageBox.showError(StringDecoder.decode(messages[0]));
        }
        return result;
    }

    /**
     * Puts the cancel button back to clearLabel and empties the status bar. It runs on every
     * showMode call and after each successful save.
     */
    private static void resetStatus() {
        cancelButton.setText(clearLabel);
        StatusBar.setStatus("");
    }

    /**
     * Shows the messages[22] dialog and opens the options dialog when the current preferences are
     * empty or have an empty path.
     */
    public static void validateSession() {
        if (PreferenceStore.getCurrent().isEmpty() || PreferenceStore.getCurrent().getPath().equals("")) {
            MessageBox.showDialog(20, messages[22]);
            OptionsDialog.show(SPVFrame.mainFrame, 3);
        }
    }

    /**
     * Lays out mode 0. The rows hold a title label, a bold caption with the frame title, an italic
     * caption, and three radios, one per row, for choosing the entry mode.
     */
    private static void layoutSelection() {
        menuPanel.removeAll();
        titleRow.addLabel(StringDecoder.decode(messages[21]));
        titleRow.clear();
        Font baseFont = titleRow.getFont();
        Font boldFont = new Font(baseFont.getName(), Font.BOLD, baseFont.getSize());
        String title = SPVFrame.getInstance().getTitle();
        CaptionLabel bold = new CaptionLabel(title, wideSize, boldFont);
        titleRow.addCaption(bold);
        Font italicFont = new Font(baseFont.getName(), Font.ITALIC, baseFont.getSize());
        CaptionLabel italic = new CaptionLabel(StringDecoder.decode(messages[3]), wideSize, italicFont);
        dateRow.addCaption(italic);
        // The three radios start unselected. actionPerformed matches the chosen radio's action
        // command against firstModeCommand, secondModeCommand and thirdModeCommand.
        JRadioButton incomeButton = typeRow.addRadio(firstModeCommand, false);
        JRadioButton transferButton = amountRow.addRadio(secondModeCommand, false);
        JRadioButton expenseButton = secondaryRow.addRadio(thirdModeCommand, false);
        // A new group is needed each time, because the old group still holds the previous layout's
        // radios.
        modeGroup = new ButtonGroup();
        modeGroup.add(incomeButton);
        modeGroup.add(transferButton);
        modeGroup.add(expenseButton);

        menuPanel.setLayout(new BoxLayout(menuPanel, BoxLayout.Y_AXIS));
        menuPanel.add(titleRow);
        menuPanel.add(dateRow);
        menuPanel.add(typeRow);
        menuPanel.add(amountRow);
        menuPanel.add(secondaryRow);

        // Gives the submit button its mode 0 text. The entry layouts set it back to submitCommand.
        submitButton.setText(StringDecoder.decode(messages[20]));
        // Button panel changes made here are replaced by rebuildButtons, which showMode runs after
        // every layout.
        buttonPanel.add(resetButton);
        currentPanel.add(menuPanel);
    }

    /**
     * Lays out mode 1: the date field with its format hint, then two radio rows. One row has
     * amountField and the category combo. The other has a second field followed by the pattern
     * label. saveEntry reads these fields according to which radio is selected.
     */
    private static void layoutIncome() {
        firstModePanel.removeAll();
        dateRow.addLabel(StringDecoder.decode(messages[16]));
        dateRow.add(AppEnvironment.createHorizontalGap());
        dateRow.add(dateField);
        dateRow.add(AppEnvironment.createHorizontalGap());

        dateRow.addLabel(datePattern());
        typeRow.addLabel(StringDecoder.decode(messages[3]));

        JRadioButton good = amountRow.addRadio(StringDecoder.decode(messages[8]), false);
        amountRow.add(AppEnvironment.createHorizontalGap());
        amountField = amountRow.addAmountField("", 0, Short.MAX_VALUE, 3);
        amountRow.add(AppEnvironment.createHorizontalGap());
        // categoryTwo is preselected, so an untouched combo gives index 1 to
        // AccountType.getInstance.
        categoryCombo = amountRow.addComboBox(categories, categoryTwo);
        JRadioButton credits = secondaryRow.addRadio(StringDecoder.decode(messages[17]), false);
        secondAmountField = new AmountField("", 6);
        secondaryRow.add(AppEnvironment.createHorizontalGap());
        secondaryRow.add(secondAmountField);
        secondaryRow.add(AppEnvironment.createHorizontalGap());
        secondaryRow.add(secondPatternLabel);

        // Only these two radios form the group. If neither is chosen, saveEntry shows messages[6]
        // and stops.
        modeGroup = new ButtonGroup();
        modeGroup.add(good);
        modeGroup.add(credits);
        buttonRow.add(cancelButton);
        firstModePanel.add(dateRow);
        firstModePanel.add(typeRow);
        firstModePanel.add(amountRow);
        firstModePanel.add(secondaryRow);
        firstModePanel.add(Box.createRigidArea(spacerSize));
        firstModePanel.add(buttonRow);
        submitButton.setText(submitCommand);
        buttonPanel.remove(resetButton);
        currentPanel.add(firstModePanel);
    }

    /**
     * Lays out mode 2: the date with its hint, then one radio row whose amountField feeds
     * setCount, and one whose secondAmountField and category combo feed addAmount.
     */
    private static void layoutTransfer() {
        secondModePanel.removeAll();
        dateRow.addLabel(StringDecoder.decode(messages[4]));
        dateRow.add(AppEnvironment.createHorizontalGap());
        dateRow.add(dateField);
        dateRow.add(AppEnvironment.createHorizontalGap());
        dateRow.add(patternLabel);
        typeRow.addLabel(StringDecoder.decode(messages[3]));

        JRadioButton count = amountRow.addRadio(StringDecoder.decode(messages[11]), false);
        amountRow.add(AppEnvironment.createHorizontalGap());
        amountField = amountRow.addAmountField("", 0, 100, 10);
        amountRow.add(AppEnvironment.createHorizontalGap());
        amountRow.addLabel(StringDecoder.decode(messages[14]));
        JRadioButton pennies = secondaryRow.addRadio(StringDecoder.decode(messages[12]), false);
        secondaryRow.add(AppEnvironment.createHorizontalGap());
        secondAmountField = secondaryRow.addAmountField("", 0, Short.MAX_VALUE, 10);
        secondaryRow.add(AppEnvironment.createHorizontalGap());
        secondaryRow.addLabel(StringDecoder.decode(messages[15]));
        secondaryRow.add(AppEnvironment.createHorizontalGap());
        categoryCombo = secondaryRow.addComboBox(categories, categoryTwo);
        secondaryRow.add(AppEnvironment.createHorizontalGap());
        secondaryRow.addLabel(StringDecoder.decode(messages[13]));
        modeGroup = new ButtonGroup();
        modeGroup.add(count);
        modeGroup.add(pennies);
        buttonRow.add(cancelButton);
        secondModePanel.add(dateRow);
        secondModePanel.add(typeRow);
        secondModePanel.add(amountRow);
        secondModePanel.add(secondaryRow);
        secondModePanel.add(Box.createRigidArea(spacerSize));
        secondModePanel.add(buttonRow);
        submitButton.setText(submitCommand);
        buttonPanel.add(resetButton);
        currentPanel.add(secondModePanel);
    }

    /**
     * Lays out mode 3: the date with its hint, then one radio row whose secondDateField supplies a
     * deposit date, and one whose secondAmountField and category combo feed setThirdAmount.
     */
    private static void layoutExpense() {
        thirdModePanel.removeAll();
        dateRow.addLabel(StringDecoder.decode(messages[4]));
        dateRow.add(AppEnvironment.createHorizontalGap());
        dateRow.add(dateField);
        dateRow.add(AppEnvironment.createHorizontalGap());
        dateRow.add(patternLabel);
        typeRow.addLabel(StringDecoder.decode(messages[3]));

        JRadioButton dates = amountRow.addRadio(StringDecoder.decode(messages[2]), false);
        amountRow.add(AppEnvironment.createHorizontalGap());
        amountRow.add(secondDateField);
        amountRow.add(AppEnvironment.createHorizontalGap());
        amountRow.add(secondPatternLabel);
        JRadioButton credits = secondaryRow.addRadio(StringDecoder.decode(messages[1]), false);
        secondaryRow.add(AppEnvironment.createHorizontalGap());
        secondAmountField = secondaryRow.addAmountField("", 0, Short.MAX_VALUE, 10);
        secondaryRow.add(AppEnvironment.createHorizontalGap());
        categoryCombo = secondaryRow.addComboBox(categories, categoryTwo);
        modeGroup = new ButtonGroup();
        modeGroup.add(dates);
        modeGroup.add(credits);
        buttonRow.add(cancelButton);
        thirdModePanel.add(dateRow);
        thirdModePanel.add(typeRow);
        thirdModePanel.add(amountRow);
        thirdModePanel.add(secondaryRow);
        thirdModePanel.add(Box.createRigidArea(spacerSize));
        thirdModePanel.add(buttonRow);
        submitButton.setText(submitCommand);
        buttonPanel.add(resetButton);
        currentPanel.add(thirdModePanel);
    }

    /**
     * Returns to mode 0 and empties the fields. actionPerformed calls this after a successful
     * save. The reset command only calls showMode(0), so unlike this method it keeps the typed
     * values.
     */
    public static void reset() {
        mode = 0;
        clearFields();
        refreshMode();
    }

    /**
     * Stored statically and given to each TransactionBuilder in saveEntry, both as its listener
     * and as the argument to validate.
     */
    public static void setResultListener(ResultListener listener) {
        resultListener = listener;
    }

    /**
     * The null checks cover fields that no layout has created yet, since the amount fields stay
     * null until the first entry layout runs. Selecting index 0 picks categoryOne.
     */
    private static void clearFields() {
        if (null != dateField) {
            dateField.setText("");
        }
        if (null != secondDateField) {
            secondDateField.setText("");
        }
        if (null != amountField) {
            amountField.setText("");
        }
        if (null != secondAmountField) {
            secondAmountField.setText("");
        }
        if (null != categoryCombo && categoryCombo.getItemCount() > 0) {
            categoryCombo.setSelectedIndex(0);
        }
    }

    /**
     * Reads the shared fields for the current mode into a new TransactionBuilder. At the first
     * missing or invalid value it shows a message and returns false; otherwise it validates the
     * builder. It returns true only when validate reports no errors, after showing a confirmation
     * with the builder's summary.
     */
    private boolean saveEntry() {
        TransactionBuilder builder = new TransactionBuilder();
        builder.setListener(resultListener);
        // The date is parsed before the selection check. So with an empty date and no radio
        // chosen, the date error shows first and then the selection warning.
        Date date = parseDate(dateField.getText());
        ButtonModel model = modeGroup.getSelection();
        if (null == model) {
            MessageBox.showWarning(messages[6]);
            return false;
        }
        String actionCommand = model.getActionCommand();
        // A null action command ends the save without any message.
        if (null == actionCommand) {
            return false;
        }
        if (null == date) {
            dateField.requestFocusInWindow();
            return false;
        }
        builder.setStatus(StatusBar.getStatus());
        AccountType category;
        // In each case, a selection matching that case's first radio takes the inner branch and
        // breaks, and any other selection falls through to the second option. When skipRemaining
        // is set, every break here falls through into the next case's code.
        switch (mode) {
            case 1:
                builder.setFirstDate(date);
                if (actionCommand.equals(StringDecoder.decode(messages[8]))) {
                    category = AccountType.getInstance(categoryCombo.getSelectedIndex());
                    String amountString = amountField.getText();
                    if (amountString.length() == 0) {
                        MessageBox.showWarning(messages[9]);
                        amountField.requestFocusInWindow();
                        return false;
                    }
                    // Integer.parseInt accepts only whole numbers, so "25" becomes 25.0 after
                    // widening to double. Cases 2 and 3 use Double.parseDouble instead.
                    double amount = Integer.parseInt(amountString);
                    MonetaryAmount purchase = new MonetaryAmount(amount, category, SPVFrame.getInstance());
                    builder.setFirstAmount(purchase);
                    if (!skipRemaining) {
                        break;
                    }
                }
                // For the other mode 1 radio, the second field's text goes through parseDate and,
                // if it parses, is stored as the second date.
                date = parseDate(secondAmountField.getText());
                if (null == date) {
                    secondAmountField.requestFocusInWindow();
                    return false;
                }
                builder.setSecondDate(date);
                if (!skipRemaining) {
                    break;
                }
            case 2:
                builder.setDate(date);

                if (actionCommand.equals(StringDecoder.decode(messages[11]))) {
                    String countString = amountField.getText();
                    if (countString.length() == 0) {
                        MessageBox.showWarning(messages[10]);
                        amountField.requestFocusInWindow();
                        return false;
                    }
                    int minutes = Integer.parseInt(countString);
                    builder.setCount(minutes);
                    if (!skipRemaining) {
                        break;
                    }
                }
                // The combo's selected index picks the AccountType. With the preselected
                // categoryTwo, that is getInstance(1).
                category = AccountType.getInstance(categoryCombo.getSelectedIndex());
                String amountString = secondAmountField.getText();

                if (amountString.length() == 0) {
                    MessageBox.showWarning(messages[9]);
                    secondAmountField.requestFocusInWindow();
                    return false;
                }
                double amount = Double.parseDouble(amountString);
                MonetaryAmount purchase = new MonetaryAmount(amount, category, SPVFrame.getInstance());
                builder.addAmount(purchase);
                if (!skipRemaining) {
                    break;
                }
            case 3:
                builder.setDate(date);

                if (actionCommand.equals(StringDecoder.decode(messages[2]))) {
                    Date depositDate = parseDate(secondDateField.getText());
                    if (null == depositDate) {
                        secondDateField.requestFocusInWindow();
                        return false;
                    }
                    builder.setDepositDate(depositDate);
                    if (!skipRemaining) {
                        break;
                    }
                }
                category = AccountType.getInstance(categoryCombo.getSelectedIndex());
                amountString = secondAmountField.getText();

                if (amountString.length() == 0) {
                    MessageBox.showWarning(messages[7]);
                    secondAmountField.requestFocusInWindow();
                    return false;
                }
                double thirdAmount = Double.parseDouble(amountString);
                MonetaryAmount thirdPurchase = new MonetaryAmount(thirdAmount, category, SPVFrame.getInstance());
                builder.setThirdAmount(thirdPurchase);
            default:
                break;
        }

        // Only the first error is shown. An empty list counts as success, which also resets the
        // status bar and the cancel label.
        ArrayList errors = builder.validate(resultListener);
        if (errors.isEmpty()) {
            MessageBox.showMessage(10, StringDecoder.decode(messages[5]) + " " + builder.getSummary());
            resetStatus();
            return true;
        } else {
            MessageBox.showMessage(10, (String) errors.get(0));
        }

        return false;
    }

    /**
     * Handles each command between SPVFrame.beginAction and endAction. Every path, including the
     * early returns, calls endAction exactly once.
     */
    public void actionPerformed(ActionEvent event) {
        SPVFrame.beginAction();
        String command = event.getActionCommand();
        if (command.equals(submitCommand)) {
            switch (mode) {
                case 0:
                    // With no radio chosen, execution leaves the switch and the form stays in mode
                    // 0.
                    ButtonModel model = modeGroup.getSelection();
                    if (null == model) {
                        break;
                    }
                    String actionCommand = model.getActionCommand();
                    // The labeled block sets mode from the chosen radio. For thirdModeCommand, the
                    // first two tests fail, the negated test is false, and mode becomes 3. An
                    // unmatched command reaches the unlabeled break, which leaves the whole switch
                    // and skips refreshMode.
                    selectMode: {
                        if (actionCommand.equals(firstModeCommand)) {
                            mode = 1;
                            if (!skipRemaining) {
                                break selectMode;
                            }
                        }
                        if (actionCommand.equals(secondModeCommand)) {
                            mode = 2;
                            if (!skipRemaining) {
                                break selectMode;
                            }
                        }
                        if (!actionCommand.equals(thirdModeCommand)) {
                            break;
                        }
                        mode = 3;
                    }
                    refreshMode();
                    if (!skipRemaining) {
                        break;
                    }
                // Modes 1 to 3 try to save. On success, reset brings back mode 0 with empty
                // fields; on failure, the form keeps its values.
                default:
                    if (saveEntry()) {
                        reset();
                    }
                    break;
            }
            if (!skipRemaining) {
                SPVFrame.endAction();
                return;
            }
        }
        // Returns to the selection layout without clearing the typed values.
        if (command.equals(resetCommand)) {
            showMode(0);
            if (!skipRemaining) {
                SPVFrame.endAction();
                return;
            }
        }

        if (command.equals(helpCommand)) {
            AppEnvironment.verifyLicenseDefault(AppEnvironment.getLocalizedHelpPath() + messages[23]);
        }

        SPVFrame.endAction();
    }

    /**
     * Rebuilds the bottom buttons in this order: glue, then for modes 1 to 3 the reset button and
     * a 10-pixel gap, then help, another gap, and submit. Mode 0 and any other value get no reset
     * button.
     */
    private static void rebuildButtons() {
        buttonPanel.removeAll();
        buttonPanel.add(Box.createHorizontalGlue());
        switch (mode) {
            case 1:
            case 2:
            case 3:
                buttonPanel.add(resetButton);
                buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
                break;
        }
        buttonPanel.add(helpButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(submitButton);
    }

    /**
     * Shows saveLabel while hasContent is true and clearLabel otherwise. resetStatus puts
     * clearLabel back.
     */
    static void updateCancelLabel(boolean hasContent) {
        cancelButton.setText(hasContent ? saveLabel : clearLabel);
    }

    /**
     * Gives other classes in the package the font-scaled size that is 60 wide and 22 high.
     */
    static Dimension getNarrowSize() {
        return narrowSize;
    }

    // Single-character strings get their first char xored before the main pass
    private static char[] toXorChars(String s) {
        // Only single-character strings get this extra xor with 0x76. Longer strings and the empty
        // string reach xorToString unchanged.
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x76;
        }
        return chars;
    }

    // Xors each char with a five-value repeating key
    private static String xorToString(char[] chars) {
        // The array passed in is changed in place, and the result is built from it after the loop.
        int length = chars.length;
        int index = 0;
        while (index < length) {
            int key;
            // The key cycles with index % 5 through 43, 104, 126, 37 and 118. Index 7 gives 7 % 5
            // = 2 and so uses key 126, and index 5 starts over at 43.
            switch (index % 5) {
                case 0:
                    key = 43;
                    break;
                case 1:
                    key = 104;
                    break;
                case 2:
                    key = 126;
                    break;
                case 3:
                    key = 37;
                    break;
                default:
                    key = 118;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        // intern returns the pooled String instance, so equal results share one object.
        return new String(chars).intern();
    }
}
