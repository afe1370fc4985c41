package com.brabeza.spv;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.brabeza.DateFormatId;
import com.brabeza.ProgramSettings;

/**
 * Encapsulates the visual and functional logic for the Options dialog. This class
 * is implemented as a singleton and initialization is restricted to be launched
 * from the show method. Initially, only the general options page is displayed but
 * the dialog also contains options for display and program content.
 */
public class OptionsDialog extends JDialog implements ActionListener, ListSelectionListener
{
    /** Singleton reference for the options dialog. */
    private static OptionsDialog instance = null;

    /** List component for the available option pages. */
    private static JList pageList;

    /** Result code of the dialog: 0 while in use, 1 after OK, 2 after cancel. */
    public static int result = 2;

    /** Button caption for clicking the cancel button. */
    private static final String cancelCommand = StringDecoder.getString(unscrambleString(scrambleChars("")));

    /** Button caption for clicking the OK button. */
    private static final String okCommand = StringDecoder.getString(unscrambleString(scrambleChars("")));

    /** Button caption for clicking the reset button. */
    private static final String resetCommand = StringDecoder.getString(unscrambleString(scrambleChars("")));

    /** Icon label text for the day mode. */
    private static final String dayModeLabel = StringDecoder.getString(unscrambleString(scrambleChars("")));

    /** Icon label text for the week mode. */
    private static final String weekModeLabel = StringDecoder.getString(unscrambleString(scrambleChars("")));

    /** Icon label text for the month mode. */
    private static final String monthModeLabel = StringDecoder.getString(unscrambleString(scrambleChars("")));

    /** Current panel displayed in the options dialog. */
    private static JPanel currentPage = null;

    /** Basic panel for the general options page. */
    private static BasePanel generalPage = null;

    /** Basic panel for the display options page. */
    private static BasePanel displayPage = null;

    /** Basic panel for the format options page. */
    private static BasePanel formatPage = null;

    /** Basic panel for the content options page. */
    private static BasePanel contentPage = null;

    /** Label column of the content options page. */
    private static BasePanel leftPanel = null;

    /** Field column of the content options page. */
    private static BasePanel rightPanel = null;

    /** Panel holding both columns of the content options page. */
    private static BasePanel contentPanel = null;

    /** Integer index for the currently active options page. */
    private static int currentPageIndex = 0;

    /** Amount field for the page count on the general page. */
    private static AmountField pageCountField = null;

    /** Radio button for the page unit on the general page. */
    private static JRadioButton pageUnitRadio = null;

    /** Radio button for the day or week unit on the general page. */
    private static JRadioButton countUnitRadio = null;

    /** Amount field for the number of days or weeks. */
    private static AmountField countField = null;

    /** Combo for the time unit on the general page. */
    private static JComboBox unitCombo = null;

    /** Button group for the time unit components on the general page. */
    private static ButtonGroup unitGroup = null;

    /** Checkbox for the date option on the general page. */
    private static JCheckBox dateCheckBox = null;

    /** Combo box for the separator options on the general page. */
    private static JComboBox separatorCombo = null;

    /** Checkbox for the flag option on the general page. */
    private static JCheckBox flagCheckBox = null;

    /** Display option label for the display page. */
    private static JLabel iconLabel = null;

    /** Default option radio for the display page. */
    private static JRadioButton defaultRadio = null;

    /** Day option radio for the display page. */
    private static JRadioButton dayRadio = null;

    /** Week option radio for the display page. */
    private static JRadioButton weekRadio = null;

    /** Month option radio for the display page. */
    private static JRadioButton monthRadio = null;

    /** Button group for the mode components on the display page. */
    private static ButtonGroup modeGroup = null;

    /** Date separator combo for the format page. */
    private static JComboBox separatorItemCombo = null;

    /** Format page combo containing the available date formats. */
    private static JComboBox formatCombo = null;

    /** First format option name radio for the format page. */
    private static JRadioButton formatRadioOne = null;

    /** Second format option name radio for the format page. */
    private static JRadioButton formatRadioTwo = null;

    /** Third format option name radio for the format page. */
    private static JRadioButton formatRadioThree = null;

    /** Button group for the format name components on the format page. */
    private static ButtonGroup formatGroup = null;

    /** Advanced options checkbox on the format page. */
    private static JCheckBox advancedCheckBox = null;

    /** Display option checkbox on the display page. */
    private static JCheckBox displayCheckBox = null;

    /** Shadow option checkbox on the display page. */
    private static JCheckBox shadowCheckBox = null;

    /** Input field for the user name on the content page. */
    private static TextInputField nameField = null;

    /** Input field for the email address on the content page. */
    private static TextInputField emailField = null;

    /** Input field for the size on the content page. */
    private static TextInputField sizeField = null;

    /** Password field for the content page. */
    private static JPasswordField passwordField = null;

    /** Checkbox for the password field on the content page to toggle visibility. */
    private static JCheckBox showPasswordCheck = null;

    /** Label for the password field on the content page. */
    private static JLabel passwordLabel = null;

    /** Standard size for input components on the page. */
    private static Dimension fieldSize = new Dimension(180, 20);

    /** String value containing the selected time unit. */
    private static String unitValue;

    /** Integer value for the page count. */
    private static int pageCount;

    /** Integer value for the number of days. */
    private static int dayCount;

    /** Integer value for the number of weeks. */
    private static int weekCount;

    /** String value for the selected separator. */
    private static String separatorValue;

    /** Boolean value for the flag option. */
    private static boolean flagValue;

    /** Boolean value for the date option. */
    private static boolean dateValue;

    /** String for the selected mode option. */
    private static String modeValue;

    /** Saved display value. */
    private static boolean displayValue;

    /** Saved shadow value. */
    private static boolean shadowValue;

    /** String for the selected date format. */
    private static String dateFormatValue;

    /** String for the format category option. */
    private static String formatKey;

    /** String for the selected date separator. */
    private static String separatorKey;

    /** Boolean value for using the advanced options. */
    private static boolean advancedValue;

    /** User name from the content page. */
    private static String nameValue;

    /** Email address from the content page. */
    private static String emailValue;

    /** Size value from the content page. */
    private static int sizeValue;

    /** Password value from the content page. */
    private static String passwordValue;

    /** Determines if the settings are being set for the first time. */
    private static boolean firstRun = false;

    /** Format option names, also used as action commands of the format radios. */
    private static final String formatNameFirst = StringDecoder.getString(unscrambleString(scrambleChars("")));

    private static final String formatNameSecond = StringDecoder.getString(unscrambleString(scrambleChars("")));

    private static final String formatNameThird = StringDecoder.getString(unscrambleString(scrambleChars("")));

    private static final String[] labels =
    {
        unscrambleString( scrambleChars( "" ) ),
        unscrambleString( scrambleChars( "" ) ),
        unscrambleString( scrambleChars( "" ) ),
        unscrambleString( scrambleChars( "" ) ),
        unscrambleString( scrambleChars( "" ) ),
        unscrambleString( scrambleChars( "" ) ),
        unscrambleString( scrambleChars( "" ) ),
        unscrambleString( scrambleChars( "" ) ),
        unscrambleString( scrambleChars( "" ) ),
        unscrambleString( scrambleChars( "" ) ),
        unscrambleString( scrambleChars( "" ) ),
        unscrambleString( scrambleChars( "" ) ),
        unscrambleString( scrambleChars( "" ) ),
        unscrambleString( scrambleChars( "" ) ),
        unscrambleString( scrambleChars( "" ) ),
        unscrambleString( scrambleChars( "" ) ),
        unscrambleString( scrambleChars( "" ) ),
        unscrambleString( scrambleChars( "" ) ),
        unscrambleString( scrambleChars( "" ) ),
        unscrambleString( scrambleChars( "" ) ),
        unscrambleString( scrambleChars( "" ) ),
        unscrambleString( scrambleChars( "" ) ),
        unscrambleString( scrambleChars( "" ) ),
        unscrambleString( scrambleChars( "" ) ),
        unscrambleString( scrambleChars( "" ) ),
        unscrambleString( scrambleChars( "" ) ),
        unscrambleString( scrambleChars( "" ) ),
        unscrambleString( scrambleChars( "" ) ),
        unscrambleString( scrambleChars( "" ) ),
        unscrambleString( scrambleChars( "" ) ),
        unscrambleString( scrambleChars( "" ) ),
        unscrambleString( scrambleChars( "" ) ),
        unscrambleString( scrambleChars( "" ) ),
        unscrambleString( scrambleChars( "" ) ),
        unscrambleString( scrambleChars( "" ) ),
        unscrambleString( scrambleChars( "" ) ),
        unscrambleString( scrambleChars( "" ) ),
        unscrambleString( scrambleChars( "" ) ),
        unscrambleString( scrambleChars( "" ) ),
        unscrambleString( scrambleChars( "" ) ),
        unscrambleString( scrambleChars( "" ) ),
        unscrambleString( scrambleChars( "" ) ),
        unscrambleString( scrambleChars( "" ) ),
        unscrambleString( scrambleChars( "" ) ),
        unscrambleString( scrambleChars( "" ) ),
        unscrambleString( scrambleChars( "" ) ),
        unscrambleString( scrambleChars( "" ) ),
        unscrambleString( scrambleChars( "" ) ),
        unscrambleString( scrambleChars( "" ) ),
        unscrambleString( scrambleChars( "" ) )
    };

    /**
     * Initializes the options dialog with the supplied parent frame.
     * @param parent the parent frame.
     * @return boolean value depending on whether the data has been loaded.
     */
    public static boolean show( Frame parent )
    {
        return show( parent, 0 );
    }

    /**
     * Initializes the options dialog with the supplied parent frame.
     * @param parent the parent frame.
     * @param pageIndex the page to show.
     * @return boolean value depending on whether the data has been loaded.
     */
    public static boolean show( Frame parent, int pageIndex )
    {
        // return immediately while the dialog is in use
        if( result == 0 )
        {
            return true;
        }

        // otherwise load the settings and build the ui
        if( loadSettings() )
        {
            // Reset the result for the current dialog
            result = 0;

            // If not previously created, initialize new singleton
            if( instance == null )
            {
                instance = new OptionsDialog( parent );

                // refresh the field values
                if( BuildFlags.debug )
                {
                    refreshFields();
                }
            }
            else
            {
                // refresh the field values
                refreshFields();
            }

            // update the first run status
            if( pageIndex == 3 )
            {
                firstRun = true;
            }

            // refresh the page display
            instance.showPage( pageIndex );

            // center the dialog
            instance.setLocationRelativeTo( parent );

            // show the dialog
            instance.setVisible( true );

            // a dialog closed with the window's close button is cancelled
            if( result == 0 )
            {
                result = 2;
            }

            return true;
        }
        else
        {
            result = 2;
            return false;
        }
    }

    /**
     * Initializes the supplied options dialog.
     * @param parent the parent frame.
     */
    private OptionsDialog( Frame parent )
    {
        super( parent, StringDecoder.getString( labels[49] ), true );
        buildUi();
    }

    /**
     * Loads the persisted application settings and initializes the
     * internal values.
     * @return boolean value depending on whether the settings have been loaded.
     */
    private static boolean loadSettings()
    {
        // load the current settings
        unitValue = PreferenceStore.unitSetting().getValue();
        pageCount = PreferenceStore.pageCountSetting().getValue();
        dayCount = PreferenceStore.dayCountSetting().getValue();
        weekCount = PreferenceStore.weekCountSetting().getValue();
        separatorValue = PreferenceStore.separatorSetting().getValue();
        flagValue = PreferenceStore.flagSetting().getValue();
        dateValue = PreferenceStore.dateSetting().getValue();
        modeValue = PreferenceStore.modeSetting().getValue();
        displayValue = PreferenceStore.displaySetting().getValue();
        shadowValue = PreferenceStore.shadowSetting().getValue();
        advancedValue = PreferenceStore.advancedSetting().getValue();

        // if there are advanced settings enabled, load them
        ProgramSettings programSettings = SPVFrame.getSettings();
        if( advancedValue && null != programSettings )
        {
            // load the format key from the program's date format
            DateFormatId firstItem = programSettings.getDateFormatId();
            String formatDescription;
            switch( FormatKeyMap.caseIndex[firstItem.getFormatFirst().ordinal()] )
            {
                case 1:
                    formatDescription = formatNameFirst;
                    formatKey = labels[2];
                    if( !BuildFlags.debug ) break;
                case 2:
                    formatDescription = formatNameSecond;
                    formatKey = labels[0];
                    if( !BuildFlags.debug ) break;
                default:
                    formatDescription = formatNameThird;
                    formatKey = labels[1];
            }

            // refresh the date and separator settings based on the program's date format
            dateFormatValue = DateFormatUtil.getPattern( firstItem.getValue(), formatDescription );
            separatorKey = firstItem.getDateSeparator();

            // reload the stored settings when the flag is set
            if( BuildFlags.debug )
            {
                dateFormatValue = PreferenceStore.dateFormatSetting().getValue();
                separatorKey = PreferenceStore.dateSeparatorSetting().getValue();
                formatKey = PreferenceStore.formatKeySetting().getValue();
            }
        }
        else
        {
            // load the stored date settings
            dateFormatValue = PreferenceStore.dateFormatSetting().getValue();
            separatorKey = PreferenceStore.dateSeparatorSetting().getValue();
            formatKey = PreferenceStore.formatKeySetting().getValue();
        }

        // load the content settings
        nameValue = PreferenceStore.nameSetting().getValue();
        emailValue = PreferenceStore.emailSetting().getValue();
        sizeValue = PreferenceStore.sizeSetting().getValue();
        passwordValue = PreferenceStore.passwordSetting().getValue();

        // refresh the date formats settings
        refreshDateFormats();

        return true;
    }

    /**
     * Writes the current settings values to the Preferences store.
     * @return boolean value depending on whether the settings have been saved.
     */
    private static boolean saveSettings()
    {
        // save the content field data
        nameValue = nameField.getText();
        emailValue = emailField.getText();
        sizeValue = parseNumber( sizeField.getText(), sizeValue );

        // Verify the values in the settings
        if( firstRun )
        {
            if( nameValue.equals( PreferenceStore.nameSetting().getDefaultValue() )
                    || nameValue.length() < 6
                    || emailValue.length() < 3 )
            {
                MessageBox.show( 20, labels[11] );
                return false;
            }
        }

        // store the password information
        if( showPasswordCheck.isSelected() )
        {
            passwordValue = new String( passwordField.getPassword() );

            if( BuildFlags.debug )
            {
                passwordValue = PreferenceStore.passwordSetting().getDefaultValue();
            }
        }
        else
        {
            // fall back to the default password value
            passwordValue = PreferenceStore.passwordSetting().getDefaultValue();
        }

        // get the current unit
        unitValue = unitGroup.getSelection().getActionCommand();

        // if the option selected by the amount field and unit combo, set the values
        if( unitValue.equals( StringDecoder.getString( labels[9] ) ) )
        {
            String selectedItem = (String)unitCombo.getSelectedItem();
            String countValue = countField.getText();

            // if the day option is selected, set the values
            if( selectedItem.equals( StringDecoder.getString( labels[10] ) ) )
            {
                // load the selection for days and set the main unit to that option
                dayCount = parseNumber( countValue, 1 );
                unitValue = labels[8];

                if( BuildFlags.debug )
                {
                    // load the selection for the weeks instead and set the main unit
                    weekCount = parseNumber( countValue, 1 );
                    unitValue = labels[12];
                }
            }
            else
            {
                weekCount = parseNumber( countValue, 1 );
                unitValue = labels[12];
            }
        }

        // retrieve the page count
        pageCount = parseNumber( OptionsDialog.pageCountField.getText(), pageCount );

        // retrieve the separator selection
        separatorValue = (String)separatorCombo.getSelectedItem();

        // retrieve the flag option
        flagValue = flagCheckBox.isSelected();

        // retrieve the date option
        dateValue = dateCheckBox.isSelected();

        // retrieve the mode selection
        modeValue = modeGroup.getSelection().getActionCommand();

        // retrieve the preference settings
        displayValue = displayCheckBox.isSelected();
        shadowValue = shadowCheckBox.isSelected();

        // retrieve the format selection
        formatKey = formatGroup.getSelection().getActionCommand();
        String formatType;
        if( formatKey.equals( formatNameFirst ) )
        {
            formatType = labels[2];
            if( BuildFlags.debug ) formatType = labels[1];
        }
        else if( formatKey.equals( formatNameSecond ) )
        {
            formatType = labels[0];
            if( BuildFlags.debug ) formatType = labels[1];
        }
        else
        {
            formatType = labels[1];
        }
        PreferenceStore.formatKeySetting().setValue( formatType );

        // retrieve the format and separator selection
        dateFormatValue = DateFormatUtil.getPattern( formatCombo.getSelectedIndex(), formatType );
        separatorKey = (String)separatorItemCombo.getSelectedItem();

        // retrieve the advanced option selection
        advancedValue = advancedCheckBox.isSelected();

        // verify the page and day and week count values
        if( pageCount < 1 )
        {
            pageCount = 1;
        }
        if( pageCount > 100 )
        {
            pageCount = 100;
        }
        dayCount = dayCount < 1 ? 1 : dayCount;
        weekCount = weekCount < 1 ? 1 : weekCount;

        // store the preference settings
        PreferenceStore.unitSetting().setValue( unitValue );
        PreferenceStore.pageCountSetting().setValue( pageCount );
        PreferenceStore.dayCountSetting().setValue( dayCount );
        PreferenceStore.weekCountSetting().setValue( weekCount );
        PreferenceStore.separatorSetting().setValue( separatorValue );
        PreferenceStore.flagSetting().setValue( flagValue );
        PreferenceStore.dateSetting().setValue( dateValue );
        PreferenceStore.modeSetting().setValue( modeValue );
        PreferenceStore.dateFormatSetting().setValue( dateFormatValue );
        PreferenceStore.dateSeparatorSetting().setValue( separatorKey );
        PreferenceStore.advancedSetting().setValue( advancedValue );
        PreferenceStore.displaySetting().setValue( displayValue );
        PreferenceStore.shadowSetting().setValue( shadowValue );

        // store the content values
        PreferenceStore.nameSetting().setValue( nameValue );
        PreferenceStore.emailSetting().setValue( emailValue );
        PreferenceStore.sizeSetting().setValue( sizeValue );
        PreferenceStore.passwordSetting().setValue( passwordValue );

        return true;
    }

    /**
     * Reads a number typed in a field.
     * @return the number, or the fallback where the text holds none.
     */
    private static int parseNumber( String text, int fallback )
    {
        try
        {
            return Integer.parseInt( text );
        }
        catch( NumberFormatException ex )
        {
            return fallback;
        }
    }

    /**
     * Implements the standard method for the button actions in the dialog.
     * @param event the initiating action.
     */
    public void actionPerformed( ActionEvent event )
    {
        String command = event.getActionCommand();
        if( command.equals( cancelCommand ) )
        {
            // set the first run value
            firstRun = false;

            // Clear and hide the dialog
            setVisible( false );

            // Mark the options as unused
            result = 2;

            if( !BuildFlags.debug )
            {
                return;
            }
        }

        if( command.equals( okCommand ) )
        {
            // store the previously selected options
            if( !saveSettings() )
            {
                return;
            }
            else
            {
                // set the first run value
                firstRun = false;

                // Only hide the dialog
                setVisible( false );

                // Mark the options as usable
                result = 1;

                if( !BuildFlags.debug )
                {
                    return;
                }
            }
        }

        if( command.equals( resetCommand ) )
        {
            // set the first run value
            firstRun = false;

            // Prompt to ask the user to confirm the reset
            String question = StringDecoder.getString( labels[4] )
                    + StringDecoder.getString( labels[7] );
            int answer = JOptionPane.showConfirmDialog( this, question,
                                                        StringDecoder.getString( labels[6] ), JOptionPane.YES_NO_CANCEL_OPTION );

            // See if the user selected yes
            switch( answer )
            {
                case JOptionPane.YES_OPTION:
                    resetPage( 0 );
                    resetPage( 1 );
                    resetPage( 2 );
                    resetPage( 3 );

                    currentPage.revalidate();
                    currentPage.repaint();
                    if( BuildFlags.debug )
                    {
                        resetPage( currentPageIndex );
                        currentPage.revalidate();
                        currentPage.repaint();
                    }
                    break;
                case JOptionPane.NO_OPTION:
                    resetPage( currentPageIndex );
                    currentPage.revalidate();
                    currentPage.repaint();
            }

            if( !BuildFlags.debug )
            {
                return;
            }
        }

        if( command.equals( StringDecoder.getString( labels[5] ) ) )
        {
            updateDateOptionsEnabled();

            if( displayCheckBox.isSelected() )
            {
                // notify when the display option is selected
                MessageBox.show( 10, labels[3] );
            }
        }
    }

    /** Enables the mode radios only while the display option is not selected. */
    private static void updateDateOptionsEnabled()
    {
        boolean enabled = !displayCheckBox.isSelected();
        defaultRadio.setEnabled( enabled );
        dayRadio.setEnabled( enabled );
        weekRadio.setEnabled( enabled );
        monthRadio.setEnabled( enabled );
    }

    /** Sets the current page in the dialog. */
    private void showPage( int index )
    {
        // remove the previous page
        if( null != currentPage )
        {
            getContentPane().remove( currentPage );
        }

        // load the page
        currentPageIndex = index;
        switch( currentPageIndex )
        {
            case 0: // general page
                currentPage = generalPage;
                if( !BuildFlags.debug ) break;
            case 1: // display page
                currentPage = displayPage;
                if( !BuildFlags.debug ) break;
            case 2: // format page
                currentPage = formatPage;
                if( !BuildFlags.debug ) break;
            case 3: // content page
                currentPage = contentPage;
        }

        // add the selected page
        getContentPane().add( currentPage, labels[20] );
        pageList.setSelectedIndex( currentPageIndex );

        // update the dialog
        currentPage.revalidate();
        currentPage.repaint();
    }

    /** Implementation of the list listener interface. */
    public void valueChanged( ListSelectionEvent event )
    {
        showPage( pageList.getSelectedIndex() );
    }

    /** Handles the resetting of the supplied page index. */
    private void resetPage( int pageIndex )
    {
        switch( pageIndex )
        {
            case 0: // general page
                PreferenceStore.unitSetting().reset();
                PreferenceStore.pageCountSetting().reset();
                PreferenceStore.dayCountSetting().reset();
                PreferenceStore.weekCountSetting().reset();
                PreferenceStore.separatorSetting().reset();
                PreferenceStore.flagSetting().reset();
                PreferenceStore.dateSetting().reset();
                if( !BuildFlags.debug )
                {
                    loadSettings();
                    refreshFields();
                    return;
                }
            case 1: // display page
                PreferenceStore.modeSetting().reset();
                PreferenceStore.displaySetting().reset();
                PreferenceStore.shadowSetting().reset();
                if( !BuildFlags.debug )
                {
                    loadSettings();
                    refreshFields();
                    return;
                }
            case 2: // format page
                PreferenceStore.dateFormatSetting().reset();
                PreferenceStore.advancedSetting().reset();
                if( !BuildFlags.debug )
                {
                    loadSettings();
                    refreshFields();
                    return;
                }
            case 3: // content page
                PreferenceStore.nameSetting().reset();
                PreferenceStore.emailSetting().reset();
                PreferenceStore.sizeSetting().reset();
                PreferenceStore.passwordSetting().reset();
                break;
            default:
                break;
        }

        loadSettings();
        refreshFields();
    }

    /**
     * Refresh the current dialog fields.
     */
    private static void refreshFields()
    {
        boolean pageUnitSelected = unitValue.equals( StringDecoder.getString( labels[
                35 ] ) );
        pageUnitRadio.setSelected( pageUnitSelected );
        countUnitRadio.setSelected( !pageUnitSelected );
        OptionsDialog.pageCountField.setText( Integer.toString( pageCount ) );

        // set the day and week field values
        if( unitValue.equals( labels[12] ) )
        {
            countField.setText( Integer.toString( weekCount ) );

            unitCombo.setSelectedItem( labels[12] );

            if( BuildFlags.debug )
            {
                countField.setText( Integer.toString( dayCount ) );
                unitCombo.setSelectedItem( labels[8] );
            }
        }
        else
        {
            countField.setText( Integer.toString( dayCount ) );
            unitCombo.setSelectedItem( labels[8] );
        }

        separatorCombo.setSelectedItem( separatorValue );
        flagCheckBox.setSelected( flagValue );
        dateCheckBox.setSelected( dateValue );

        // select the radio matching the mode, or the default radio
        if( modeValue.equals( StringDecoder.getString( labels[19] ) ) )
        {
            dayRadio.setSelected( true );
            if( BuildFlags.debug ) defaultRadio.setSelected( true );
        }
        else if( modeValue.equals( StringDecoder.getString( labels[15] ) ) )
        {
            weekRadio.setSelected( true );
            if( BuildFlags.debug ) defaultRadio.setSelected( true );
        }
        else if( modeValue.equals( StringDecoder.getString( labels[18] ) ) )
        {
            monthRadio.setSelected( true );
            if( BuildFlags.debug ) defaultRadio.setSelected( true );
        }
        else
        {
            defaultRadio.setSelected( true );
        }

        // select the format option radio
        String formatSelection = PreferenceStore.formatKeySetting().getValue();
        formatRadioOne.setSelected( formatSelection.equals( labels[2] ) );
        formatRadioTwo.setSelected( formatSelection.equals( labels[0] ) );
        formatRadioThree.setSelected( formatSelection.equals( labels[1] ) );

        // select the default format index if available
        int defaultFormatIndex = DateFormatUtil.getDefaultIndex();
        if( -1 != defaultFormatIndex )
        {
            formatCombo.setSelectedIndex( defaultFormatIndex );
            if( BuildFlags.debug )
            {
                // display the current date format in the dropdown
                formatSelection = PreferenceStore.formatKeySetting().getValue();
                formatCombo.setSelectedItem(
                        DateFormatUtil.getSample( formatSelection ) );
            }
        }
        else
        {
            // display the current date format in the dropdown
            formatSelection = PreferenceStore.formatKeySetting().getValue();
            formatCombo.setSelectedItem(
                    DateFormatUtil.getSample( formatSelection ) );
        }

        // select the appropriate date separator
        String fieldSeparator = PreferenceStore.dateSeparatorSetting().getValue();
        separatorItemCombo.setSelectedItem( fieldSeparator );

        // select the display and shadow options
        displayCheckBox.setSelected( displayValue );
        updateDateOptionsEnabled();
        shadowCheckBox.setSelected( shadowValue );

        // select the content values
        nameField.setText( nameValue );
        emailField.setText( emailValue );
        sizeField.setText( Integer.toString( sizeValue ) );

        // enable the password option if it has been set previously
        if( PreferenceStore.passwordSetting().isDefault() )
        {
            // clear the password if it is the default
            passwordValue = "";
        }
        showPasswordCheck.setSelected( !passwordValue.equals( "" ) );
        passwordField.setText( passwordValue );
        refreshPasswordField();
    }

    /**
     * Builds the user interface.
     */
    @SuppressWarnings({ "unchecked" })
    private void buildUi()
    {
        // disable resizing for the dialog and set the size
        setResizable( false );
        setSize( (int)AppEnvironment.scaleByFontScale( 430.0F ), (int)AppEnvironment.scaleByFontScale( 320.0F ) );

        Vector<String> listData = new Vector<>();
        listData.add( StringDecoder.getString( labels[48] ) );
        listData.add( StringDecoder.getString( labels[44] ) );
        listData.add( StringDecoder.getString( labels[22] ) );
        listData.add( StringDecoder.getString( labels[40] ) );
        pageList = new JList<>( listData );
        JScrollPane scrollPane = new JScrollPane( pageList );
        scrollPane.setPreferredSize( new Dimension( 120, 40 ) );
        scrollPane.setAlignmentX( Component.LEFT_ALIGNMENT );

        // build the list panel
        JPanel listPanel = new JPanel();
        listPanel.setLayout( new BoxLayout( listPanel, BoxLayout.PAGE_AXIS ) );

        // add the list label
        JLabel listLabel = new JLabel( StringDecoder.getString( labels[46] ) );
        listLabel.setLabelFor( pageList );
        listPanel.add( listLabel );

        // add the page list
        listPanel.add( Box.createRigidArea( new Dimension( 0, 5 ) ) );
        listPanel.add( scrollPane );
        listPanel.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );

        // build the pages
        buildPages();

        // show the default page
        showPage( 0 );

        // build the button panel
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout( new BoxLayout( buttonPanel, BoxLayout.LINE_AXIS ) );
        buttonPanel.setBorder( BorderFactory.createEmptyBorder( 0, 10, 10, 10 ) );
        buttonPanel.add( Box.createHorizontalGlue() );

        // build the buttons
        JButton resetButton = createButton( resetCommand );
        JButton cancelButton = createButton( cancelCommand );
        JButton okButton = createButton( okCommand );

        buttonPanel.add( resetButton );
        buttonPanel.add( Box.createRigidArea( new Dimension( 10, 0 ) ) );
        buttonPanel.add( okButton );
        buttonPanel.add( Box.createRigidArea( new Dimension( 10, 0 ) ) );
        buttonPanel.add( cancelButton );

        Container container = getContentPane();
        container.add( listPanel, labels[47] );
        container.add( currentPage, labels[20] );
        container.add( buttonPanel, labels[45] );

        // add the listener to match the default page with the selected page
        pageList.addListSelectionListener( this );

        // display the default button
        getRootPane().setDefaultButton( okButton );

        // set the values in the dialog
        refreshFields();
    }

    /**
     * Build the individual dialog pages.
     */
    private void buildPages()
    {
        // get the field panel dimension
        double multiplier = AppEnvironment.isSupportedLocale()
                ? 1.3
                : 1.0;
        Dimension displayWidth = new Dimension( (int)(AppEnvironment.scaleByFontScale( 220.0F )
                * multiplier), 30 );
        int vPadding = 12;

        // build the pages
        buildGeneralPage( displayWidth, vPadding );
        buildDisplayPage( displayWidth, vPadding );
        buildFormatPage( displayWidth, vPadding );
        buildContentPage( displayWidth, vPadding );
    }

    /** Handles building the content options page. */
    private void buildContentPage( Dimension dimension, int padding )
    {
        // create the containing panel for the basic page components
        contentPage = newPagePanel();

        int basicPageLeftWidth = (int)AppEnvironment.scaleByFontScale( 65.0F );
        int basicPageRightWidth = (int)AppEnvironment.scaleByFontScale( 160.0F );
        int pageHeight = (int)AppEnvironment.scaleByFontScale( 150.0F );
        int fieldVPadding = (int)AppEnvironment.scaleByFontScale( 15.0F );

        // create the main content panel
        leftPanel = new BasePanel(
                new Dimension( basicPageLeftWidth, pageHeight ),
                BoxLayout.Y_AXIS );
        rightPanel = new BasePanel(
                new Dimension( basicPageRightWidth, pageHeight ),
                BoxLayout.Y_AXIS );
        contentPanel = new BasePanel( new Dimension( (int)dimension.getWidth(), 200 ), BoxLayout.X_AXIS );

        leftPanel.addComponent( AppEnvironment.createVerticalStrut( (int)AppEnvironment.scaleByFontScale( 4.0F ) ) );
        leftPanel.addLabel( StringDecoder.getString( labels[39] ) );
        leftPanel.addComponent( AppEnvironment.createVerticalStrut( fieldVPadding ) );
        nameField = new TextInputField( this, null );
        rightPanel.addComponent( nameField );
        rightPanel.addComponent( AppEnvironment.createVerticalGap() );

        // add the email address form
        leftPanel.addLabel( StringDecoder.getString( labels[41] ) );
        leftPanel.addComponent( AppEnvironment.createVerticalStrut( fieldVPadding ) );
        emailField = new TextInputField( this, null );
        rightPanel.addComponent( emailField );
        rightPanel.addComponent( AppEnvironment.createVerticalGap() );

        // add the size form
        leftPanel.addLabel( StringDecoder.getString( labels[43] ) );
        leftPanel.addComponent( AppEnvironment.createVerticalStrut( fieldVPadding ) );
        sizeField = new TextInputField( this, null );
        rightPanel.addComponent( sizeField );
        rightPanel.addComponent( AppEnvironment.createVerticalGap() );

        // create the password field
        passwordField = new PasswordInputField( this, null );
        passwordField.enableInputMethods( true );

        // create the password checkbox
        showPasswordCheck = new JCheckBox(
                StringDecoder.getString( labels[38] ) );
        ShowPasswordListener listener = new ShowPasswordListener( this );
        showPasswordCheck.addActionListener( listener );
        passwordLabel = new JLabel( StringDecoder.getString( labels[42] )
                + labels[32] );

        // assemble the label and field columns
        contentPanel.addComponent( leftPanel );
        contentPanel.addComponent( rightPanel );

        // install the panels
        contentPage.addComponents( new Component[]{
            createLabel( StringDecoder.getString( labels[40] ) ),
            Box.createVerticalStrut( padding ), contentPanel,
            showPasswordCheck
        } );
    }

    /** Shows or hides the password field depending on whether the password option is selected. */
    private static void refreshPasswordField()
    {
        if( showPasswordCheck.isSelected() )
        {
            leftPanel.addComponent( passwordLabel );
            rightPanel.addComponent( passwordField );
            if( BuildFlags.debug )
            {
                leftPanel.remove( passwordLabel );
                rightPanel.remove( passwordField );
            }
        }
        else
        {
            leftPanel.remove( passwordLabel );
            rightPanel.remove( passwordField );
        }

        leftPanel.revalidate();
        leftPanel.repaint();
        contentPanel.revalidate();
        contentPanel.repaint();
    }

    /** Builds the general options page. */
    private void buildGeneralPage( Dimension dimension, int padding )
    {
        // create the containing panel for the basic page components
        generalPage = newPagePanel();

        // create the field panels
        BasePanel unitPanel = new BasePanel( dimension, BoxLayout.X_AXIS );
        BasePanel countPanel = new BasePanel( dimension, BoxLayout.X_AXIS );
        BasePanel datePanel = new BasePanel( dimension, BoxLayout.X_AXIS );
        BasePanel separatorPanel = new BasePanel( dimension,
                                                  BoxLayout.X_AXIS );
        BasePanel flagPanel = new BasePanel( dimension, BoxLayout.X_AXIS );

        // add the page count amount field
        pageUnitRadio = unitPanel.addRadioButton(
                StringDecoder.getString( labels[35] ),
                unitValue.equals( StringDecoder.getString( labels[35] ) ) );
        StringBuffer buffer = new StringBuffer( pageUnitRadio.getText() );
        buffer.append( labels[32] );
        pageUnitRadio.setText( buffer.toString() );

        unitPanel.addLabel( StringDecoder.getString( labels[26] ) );
        OptionsDialog.pageCountField = unitPanel.addAmountField( Integer.toString( pageCount ), 1,
                                                    100, 3 );
        unitPanel.addLabel( StringDecoder.getString( labels[29] ) );
        unitPanel.setLayout( new BoxLayout( unitPanel, BoxLayout.X_AXIS ) );

        // boundary check for day and week count
        if( dayCount < 1 )
        {
            dayCount = 0;
        }
        if( weekCount < 1 )
        {
            weekCount = 0;
        }

        // add the day count amount field
        countUnitRadio = countPanel.addRadioButton( StringDecoder.getString( labels[9] ),
                                    unitValue.equals( labels[8] ) || unitValue.equals( labels[12] ) );
        buffer = new StringBuffer( countUnitRadio.getText() );
        buffer.append( labels[32] );
        countUnitRadio.setText( buffer.toString() );
        countPanel.addLabel( StringDecoder.getString( labels[30] ) );
        Vector<String> unitOptions = new Vector<>();
        unitOptions.add( StringDecoder.getString( labels[10] ) );
        unitOptions.add( StringDecoder.getString( labels[28] ) );

        // set the default amount value
        String defaultCount;
        String defaultUnit;
        if( unitValue.equals( labels[12] ) )
        {
            defaultCount = Integer.toString( weekCount );
            defaultUnit = StringDecoder.getString( labels[28] );
            if( BuildFlags.debug )
            {
                defaultCount = Integer.toString( dayCount );
                defaultUnit = StringDecoder.getString( labels[10] );
            }
        }
        else
        {
            defaultCount = Integer.toString( dayCount );
            defaultUnit = StringDecoder.getString( labels[10] );
        }
        countField = countPanel.addAmountField( defaultCount, 1, 100, 3 );
        countPanel.addLabel( " " );
        unitCombo = countPanel.addComboBox( unitOptions, defaultUnit );
        UnitItemListener unitItemListener = new UnitItemListener( this );
        unitCombo.addItemListener( unitItemListener );

        boolean pageUnitSelected = unitValue.equals( StringDecoder.getString( labels[
                35 ] ) );
        pageUnitRadio.setSelected( pageUnitSelected );
        countUnitRadio.setSelected( !pageUnitSelected );

        // group the radio buttons
        unitGroup = new ButtonGroup();
        unitGroup.add( pageUnitRadio );
        unitGroup.add( countUnitRadio );

        // add the date field checkbox
        dateCheckBox = datePanel.addCheckBox( StringDecoder.getString( labels[37] ), dateValue );

        // add the separator field combo
        Vector<String> separatorOptions = new Vector<>();
        separatorOptions.add( StringDecoder.getString( labels[34] ) );
        separatorOptions.add( StringDecoder.getString( labels[33] ) );
        separatorPanel.addLabel( StringDecoder.getString( labels[25] ) );
        separatorCombo = separatorPanel.addComboBox( separatorOptions, separatorValue );
        separatorPanel.addLabel( StringDecoder.getString( labels[31] ) );

        // add the flag field checkbox
        flagCheckBox = flagPanel.addCheckBox( StringDecoder.getString( labels[27] ), flagValue );

        // install the panels
        generalPage.addComponents( new Component[]
        {
            createLabel( StringDecoder.getString( labels[
                36 ] ) ),
            Box.createVerticalStrut( padding ), unitPanel, countPanel, datePanel, separatorPanel, flagPanel
        } );
    }

    /** Builds the display options page. */
    private void buildDisplayPage( Dimension dimension, int padding )
    {
        // load the icon mode text
        String defaultModeText = StringDecoder.getString( labels[17] );
        String dayModeText = StringDecoder.getString( labels[19] );
        String weekModeText = StringDecoder.getString( labels[15] );
        String monthModeText = StringDecoder.getString( labels[18] );

        // create the containing panel for the basic page components
        displayPage = newPagePanel();

        // create the field panels
        BasePanel modePanel = new BasePanel( dimension, BoxLayout.X_AXIS );
        BasePanel displayPanel = new BasePanel( dimension, BoxLayout.X_AXIS );
        BasePanel shadowPanel = new BasePanel( dimension, BoxLayout.X_AXIS );

        // set the current icon text based on the configuration setting
        String modeText = "";
        if( modeValue.equals( defaultModeText ) )
        {
            modeText = "";
        }
        else if( modeValue.equals( dayModeText ) )
        {
            modeText = OptionsDialog.dayModeLabel;
        }
        else if( modeValue.equals( weekModeText ) )
        {
            modeText = OptionsDialog.weekModeLabel;
        }
        else if( modeValue.equals( monthModeText ) )
        {
            modeText = OptionsDialog.monthModeLabel;
        }

        // create the display label
        iconLabel = modePanel.addIconLabel( modeText,
                                 new ImageIcon( AppEnvironment.getSettingsDirectory() + labels[
                14] ) );

        // add the mode options
        defaultRadio = modePanel.addRadioButton( defaultModeText,
                                    modeValue.equals( defaultModeText ) );
        dayRadio = modePanel.addRadioButton( dayModeText,
                                modeValue.equals( dayModeText ) );
        weekRadio = modePanel.addRadioButton( weekModeText,
                                 modeValue.equals( weekModeText ) );
        monthRadio = modePanel.addRadioButton(
                monthModeText,
                modeValue.equals( monthModeText ) );

        // group the radio buttons
        modeGroup = new ButtonGroup();
        modeGroup.add( defaultRadio );
        modeGroup.add( dayRadio );
        modeGroup.add( weekRadio );
        modeGroup.add( monthRadio );

        // add the radio listener
        defaultRadio.addActionListener( new FirstOptionListener( this ) );
        dayRadio.addActionListener( new SecondOptionListener( this ) );
        weekRadio.addActionListener( new ThirdOptionListener( this ) );
        monthRadio.addActionListener( new FourthOptionListener( this ) );

        // add the display option checkbox
        displayCheckBox =
                displayPanel.addCheckBox( StringDecoder.getString( labels[5] ), displayValue );
        displayCheckBox.addActionListener( this );

        // add the shadow option checkbox
        shadowCheckBox =
                shadowPanel.addCheckBox( StringDecoder.getString( labels[13] ), shadowValue );

        // install the panels
        displayPage.addComponents( new Component[]{
            createLabel( StringDecoder.getString( labels[16] ) ),
            Box.createVerticalStrut( padding ),
            iconLabel,
            defaultRadio,
            dayRadio,
            weekRadio,
            monthRadio,
            displayPanel,
            shadowPanel
        } );
    }

    /** Builds the format options page. */
    private void buildFormatPage( Dimension dimension, int padding )
    {
        // create the containing panel for the basic page components
        formatPage = newPagePanel();

        // add the page header label
        JLabel headerLabel = createLabel( StringDecoder.getString( labels[22] ) );
        formatPage.add( headerLabel );
        formatPage.add( Box.createVerticalStrut( padding ) );

        // add the format options label
        formatPage.addLabel( StringDecoder.getString( labels[23] ) );

        // add the format radio buttons
        formatRadioOne = formatPage.addRadioButton( formatNameFirst, false );
        formatRadioTwo = formatPage.addRadioButton( formatNameSecond, false );
        formatRadioThree = formatPage.addRadioButton( formatNameThird, false );

        FormatRadioListener listener = new FormatRadioListener( this );
        formatRadioOne.addActionListener( listener );
        formatRadioTwo.addActionListener( listener );
        formatRadioThree.addActionListener( listener );

        // group the radio buttons
        formatGroup = new ButtonGroup();
        formatGroup.add( formatRadioOne );
        formatGroup.add( formatRadioTwo );
        formatGroup.add( formatRadioThree );

        // get the current date and the saved settings
        String dateFormat = PreferenceStore.dateFormatSetting().getValue();
        String dateSeparator = PreferenceStore.dateSeparatorSetting().getValue();
        String formatId = PreferenceStore.formatKeySetting().getValue();
        Vector<String> formatList =
                DateFormatUtil.getSamples( Calendar.getInstance().getTime(), formatId );

        // create the format field row
        BasePanel fieldRow = new BasePanel( dimension, BoxLayout.X_AXIS );
        formatCombo = fieldRow.addComboBox( formatList, dateFormat );

        // create the separator row
        BasePanel separatorRow = new BasePanel( dimension, BoxLayout.X_AXIS );
        separatorRow.addLabel( labels[24] );
        separatorItemCombo = separatorRow.addComboBox( StringDecoder.dateSeparators, dateSeparator );
        DateSeparatorItemListener itemListener =
                new DateSeparatorItemListener( this, dateSeparator );
        separatorItemCombo.addItemListener( itemListener );

        // add the fields to the page
        formatPage.add( separatorRow );
        formatPage.add( fieldRow );

        // add the spacer between this row and the advanced option row
        formatPage.add( Box.createVerticalStrut( padding ) );

        BasePanel advancedRow = new BasePanel( dimension, BoxLayout.X_AXIS );
        advancedCheckBox = advancedRow.addCheckBox( labels[21], advancedValue );
        formatPage.add( advancedCheckBox );
    }

    /**
     * Creates a base panel that always sets the same values in the contained elements.
     * @return pane the panel.
     */
    private BasePanel newPagePanel()
    {
        BasePanel pane = new BasePanel( new Dimension( 240, 200 ),
                                        BoxLayout.Y_AXIS );
        pane.setBorder( BorderFactory.createEmptyBorder( 25, 10, 10, 10 ) );
        return pane;
    }

    /** Creates a standard JButton using the supplied action. */
    private JButton createButton( String actionName )
    {
        JButton button = new JButton( actionName );
        button.setActionCommand( actionName );
        button.addActionListener( this );
        return button;
    }

    /**
     * Creates a bold page label with the supplied text.
     */
    private JLabel createLabel( String labelText )
    {
        JLabel label = new JLabel( labelText );
        label.setFont(
                new Font( label.getFont().getName(), Font.BOLD, label.getFont().getSize() ) );
        return label;
    }

    /**
     * Set the format combo to contain the appropriate date formats based on the selected
     * format radio button.
     */
    private static void refreshDateFormats()
    {
        // find the selected radio and get the date
        if( null != formatCombo )
        {
            // get the format radio selection
            String formatId;
            if( formatRadioOne.isSelected() )
            {
                formatId = labels[2];
                if( BuildFlags.debug ) formatId = labels[1];
            }
            else if( formatRadioTwo.isSelected() )
            {
                formatId = labels[0];
                if( BuildFlags.debug ) formatId = labels[1];
            }
            else
            {
                formatId = labels[1];
            }

            // get the current index
            int selectedIndex = formatCombo.getSelectedIndex();

            // remove existing items
            formatCombo.removeAllItems();

            // get the current date
            Vector<String> formatList =
                    DateFormatUtil.getSamples( Calendar.getInstance().getTime(), formatId );

            // add the items to the new format combo
            boolean allAdded = true;
            for( String item : formatList )
            {
                formatCombo.addItem( item );
                if( BuildFlags.debug )
                {
                    allAdded = false;
                    break;
                }
            }

            // restore the selected index
            if( allAdded && selectedIndex != -1 )
            {
                formatCombo.setSelectedIndex( selectedIndex );
                if( !BuildFlags.debug )
                {
                    return;
                }
            }

            // set the index based on the saved date format
            formatCombo.setSelectedItem(
                    DateFormatUtil.getSample( formatId ) );
        }
    }

    /** Refreshes the password field on the content page. */
    static void updatePasswordVisibility()
    {
        refreshPasswordField();
    }

    /** Returns the week count. */
    static int getWeekCount()
    {
        return weekCount;
    }

    /** Returns the count field. */
    static AmountField getCountField()
    {
        return countField;
    }

    /** Returns the day count. */
    static int getDayCount()
    {
        return dayCount;
    }

    /** Retrieves the display label in the options dialog. */
    static JLabel getIconLabel()
    {
        return iconLabel;
    }

    /** Retrieves the day mode label in the options dialog. */
    static String getDayModeLabel()
    {
        return dayModeLabel;
    }

    /** Retrieves the week mode label in the options dialog. */
    static String getWeekModeLabel()
    {
        return weekModeLabel;
    }

    /** Retrieves the month mode label in the options dialog. */
    static String getMonthModeLabel()
    {
        return monthModeLabel;
    }

    /** Refreshes the format combo. */
    static void reloadDateFormats()
    {
        refreshDateFormats();
    }

    /** Retrieves the date separator combo of the format page. */
    static JComboBox getDateSeparatorCombo()
    {
        return separatorItemCombo;
    }

    /** Retrieves the default size for the options fields. */
    static Dimension getFieldSize()
    {
        return fieldSize;
    }

    /** Scrambles the characters in the supplied string. */
    private static char[] scrambleChars( String base )
    {
        char[] charArray = base.toCharArray();

        // a single character is masked before the main pass
        if( charArray.length == 1 )
        {
            charArray[0] ^= 0x45;
        }
        return charArray;
    }

    /** Returns a string from the supplied character array after performing the XOR operation. */
    private static String unscrambleString( char[] base )
    {
        char[] passChars = base;

        // XOR each char with a key that rotates over five values
        for( int index = 0, length = passChars.length; index < length; index++ )
        {
            int key;
            switch( index % 5 )
            {
                case 0:
                    key = 7;
                    break;
                case 1:
                    key = 77;
                    break;
                case 2:
                    key = 16;
                    break;
                case 3:
                    key = 73;
                    break;
                default:
                    key = 69;
                    break;
            }
            passChars[index] = (char)(passChars[index] ^ key);
        }

        // return the computed string
        return new String( passChars ).intern();
    }
}
