/*
 * Builds a Swing toolbar of five drop-downs whose selections become per-column filter text, cached
 * in filterValues at the ordinal of each FilterColumn. setFilterValue formats a condition list
 * into that cache, rebuilds currentFilter and, when the frame is initialized and view mode is off,
 * executes a FilterCommand and asks the owning TableView to apply the filter. applyDatePreset
 * turns a date label into such a condition list, using calendar ranges computed from now or a
 * given start, or a date dialog, before handing it to setFilterValue. setCurrentFilter works the
 * other way, pushing a saved Row into the drop-downs while updatingFilter keeps those selections
 * from being re-applied. Static accessors expose the owner, the refreshing flag, parsing and
 * setFilterValue to the listener classes wired to the boxes. initToolBar must run before anything
 * else, because it creates the boxes, the cached values and the fallback condition list the other
 * methods read.
 */
package com.brabeza.spv;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

/**
 * ToolBar with filter controls: status, type, date range, level and resource.
 */
public class FilterToolBar extends JToolBar implements FilterListener, ProjectListener{
    /** Cached filter values. */
    private ArrayList<String> filterValues = null;
    /** Status filter. */
    private JComboBox statusBox;
    /** Type filter. */
    private JComboBox typeBox;
    /** Date filter. */
    private JComboBox dateBox;
    /** Level filter. */
    private JComboBox levelBox;
    /** Resource filter. */
    private JComboBox resourceBox;
    /** Reference to the owning table view. */
    private TableView owner = null;
    /** Date filter selection. */
    FilterSelection selectedPreset = null;
    /** Last picked date filter option. */
    private int lastDateIndex = 0;
    /** Visibility flag. */
    private boolean visibleFlag = false;
    /** Filter helper. */
    FilterHelper helper;
    /** Filters list. */
    LinkedList<com.brabeza.FilterCondition> filters = null;
    /** Current filter. */
    Row currentFilter = null;
    /** Filter is being applied. */
    private boolean updatingFilter = false;
    /** Level and resource combo box listeners. */    
    private Action levelAction = null;
    private Action resourceAction = null;
    /**
     * Set only by the DataTable constructor; onFilterChanged reads its max level to rebuild the
     * level list, and does nothing with the list while this stays null.
     */
    private DataTable dataSource = null;
    /** Set while the drop-downs are being refreshed. */
    private boolean refreshing = false;

    /** Filter labels. */
    public static final String statusAnyLabel;

    static {
        // Each label is produced once at class load by passing a literal through decodeChars, then
        // decodeString, then StringDecoder.decode. The status, type, date, level and resource
        // labels double as combo items and as keys that applyDatePreset and setCurrentFilter
        // compare against.
        statusAnyLabel = StringDecoder.decode(decodeString(decodeChars("")));
    }

    public static final String typeAnyLabel;

    static {
        typeAnyLabel = StringDecoder.decode(decodeString(decodeChars("")));
    }

    public static final String dateAnyLabel;

    static {
        dateAnyLabel = StringDecoder.decode(decodeString(decodeChars("")));
    }

    public static final String levelAnyLabel;

    static {
        levelAnyLabel = StringDecoder.decode(decodeString(decodeChars("")));
    }

    public static final String resourceAnyLabel;

    static {
        resourceAnyLabel = StringDecoder.decode(decodeString(decodeChars("")));
    }

    /**
     * applyDatePreset tests the date labels with equals in a fixed order, so the first label that
     * matches the selection decides the branch. Plain labels take the inclusive period forms, Alt
     * labels the exclusive ones, and Open labels the open-ended ones.
     */
    public static final String thisWeek;

    static {
        thisWeek = StringDecoder.decode(decodeString(decodeChars("")));
    }

    public static final String thisWeekAlt;

    static {
        thisWeekAlt = StringDecoder.decode(decodeString(decodeChars("")));
    }

    public static final String thisMonth;

    static {
        thisMonth = StringDecoder.decode(decodeString(decodeChars("")));
    }

    public static final String thisMonthAlt;

    static {
        thisMonthAlt = StringDecoder.decode(decodeString(decodeChars("")));
    }

    public static final String today;

    static {
        today = StringDecoder.decode(decodeString(decodeChars("")));
    }

    public static final String todayAlt;

    static {
        todayAlt = StringDecoder.decode(decodeString(decodeChars("")));
    }

    public static final String thisQuarter;

    static {
        thisQuarter = StringDecoder.decode(decodeString(decodeChars("")));
    }

    public static final String thisQuarterAlt;

    static {
        thisQuarterAlt = StringDecoder.decode(decodeString(decodeChars("")));
    }

    public static final String thisYear;

    static {
        thisYear = StringDecoder.decode(decodeString(decodeChars("")));
    }

    public static final String thisYearAlt;

    static {
        thisYearAlt = StringDecoder.decode(decodeString(decodeChars("")));
    }

    public static final String todayOpen;

    static {
        todayOpen = StringDecoder.decode(decodeString(decodeChars("")));
    }

    public static final String thisWeekOpen;

    static {
        thisWeekOpen = StringDecoder.decode(decodeString(decodeChars("")));
    }

    public static final String thisMonthOpen;

    static {
        thisMonthOpen = StringDecoder.decode(decodeString(decodeChars("")));
    }

    public static final String thisQuarterOpen;

    static {
        thisQuarterOpen = StringDecoder.decode(decodeString(decodeChars("")));
    }

    public static final String thisYearOpen;

    static {
        thisYearOpen = StringDecoder.decode(decodeString(decodeChars("")));
    }

    public static final String customRange;

    static {
        customRange = StringDecoder.decode(decodeString(decodeChars("")));
    }

    public static final String singleDate;

    static {
        singleDate = StringDecoder.decode(decodeString(decodeChars("")));
    }

    public static final String customRangeAlt;

    static {
        customRangeAlt = StringDecoder.decode(decodeString(decodeChars("")));
    }

    /**
     * Each numbered preset label maps in applyDatePreset to a FilterCondition factory of the same
     * name that takes no arguments and no calendar.
     */
    public static final String datePresetOne;

    static {
        datePresetOne = StringDecoder.decode(decodeString(decodeChars("")));
    }

    public static final String datePresetTwo;

    static {
        datePresetTwo = StringDecoder.decode(decodeString(decodeChars("")));
    }

    public static final String datePresetThree;

    static {
        datePresetThree = StringDecoder.decode(decodeString(decodeChars("")));
    }

    public static final String datePresetFour;

    static {
        datePresetFour = StringDecoder.decode(decodeString(decodeChars("")));
    }

    public static final String datePresetFive;

    static {
        datePresetFive = StringDecoder.decode(decodeString(decodeChars("")));
    }

    /**
     * The status options are declared out of order, but initToolBar adds them to the status
     * drop-down as 1 through 7 after the any label.
     */
    public static final String statusOption4;

    static {
        statusOption4 = StringDecoder.decode(decodeString(decodeChars("")));
    }

    public static final String statusOption3;

    static {
        statusOption3 = StringDecoder.decode(decodeString(decodeChars("")));
    }

    public static final String statusOption1;

    static {
        statusOption1 = StringDecoder.decode(decodeString(decodeChars("")));
    }

    /**
     * Not among the date drop-down items built in initToolBar; its branch in applyDatePreset can
     * be reached through presetOverride.
     */
    public static final String datePresetSix;

    static {
        datePresetSix = StringDecoder.decode(decodeString(decodeChars("")));
    }

    public static final String statusOption2;

    static {
        statusOption2 = StringDecoder.decode(decodeString(decodeChars("")));
    }

    public static final String statusOption7;

    static {
        statusOption7 = StringDecoder.decode(decodeString(decodeChars("")));
    }

    public static final String statusOption6;

    static {
        statusOption6 = StringDecoder.decode(decodeString(decodeChars("")));
    }

    public static final String statusOption5;

    static {
        statusOption5 = StringDecoder.decode(decodeString(decodeChars("")));
    }

    public static final String typeOption3;

    static {
        typeOption3 = StringDecoder.decode(decodeString(decodeChars("")));
    }

    public static final String typeOption1;

    static {
        typeOption1 = StringDecoder.decode(decodeString(decodeChars("")));
    }

    public static final String typeOption2;

    static {
        typeOption2 = StringDecoder.decode(decodeString(decodeChars("")));
    }

    public static final String extraLabel1;

    static {
        extraLabel1 = StringDecoder.decode(decodeString(decodeChars("")));
    }

    public static final String extraLabel2;

    static {
        extraLabel2 = StringDecoder.decode(decodeString(decodeChars("")));
    }

    public static final String extraLabel3;

    static {
        extraLabel3 = StringDecoder.decode(decodeString(decodeChars("")));
    }

    /**
     * Always the second level item: both initToolBar and populateLevels add it right after the any
     * label and before any numeric levels.
     */
    public static final String levelNoneLabel;

    static {
        levelNoneLabel = StringDecoder.decode(decodeString(decodeChars("")));
    }

    /**
     * Public and static, so one setting governs every toolbar. When true, initToolBar toggles
     * SPVFrame.stateFlag, setEnabled stops after the first child, populateLevels and the
     * named-filter loop stop after one item, populateResources collects no resource names,
     * setCurrentFilter continues past the default reset, and applyDatePreset skips the early
     * return for the any label.
     */
    public static boolean sharedFlag = false;
    /** Encoded messages and labels. */
    private static final String encodedStrings[] = {decodeString(decodeChars("")),
                                                    decodeString(decodeChars("")),
                                                    decodeString(decodeChars("")),
                                                    decodeString(decodeChars("")),
                                                    decodeString(decodeChars(""))};

    /**
     * Constructor.
     *
     * @param name    display name
     * @param owner   reference to the owning table view
     * @param visible visibility flag
     */
    public FilterToolBar(String name, TableView owner, boolean visible) {
        super(name);
        // The flag is stored before initToolBar runs, because initToolBar reads it to decide
        // whether the ten extra date options are added to the date drop-down; isVisible also
        // returns it.
        visibleFlag = visible;
        initToolBar(owner);
    }

    public FilterToolBar(String name, TableView owner, DataTable dataSource) {
        super(name);
        // This constructor always marks the toolbar visible, so its date drop-down holds only the
        // thirteen base options.
        visibleFlag = true;
        this.dataSource = dataSource;
        initToolBar(owner);
    }

    /**
     * Sets the given filter value and, unless a filter is being set, applies it.
     *
     * @param index   filter index
     * @param filters optional filters list
     */
    private void setFilterValue(FilterColumn index, LinkedList<com.brabeza.FilterCondition> filters) {
        // A null list falls back to the field list, which initToolBar seeds with one IS_ANY_VALUE
        // condition, so a caller passing null sets the column to match any value.
        if (null == filters) {
            filters = this.filters;
        }
        String text = SPVFrame.getSettings().formatFilters(filters);
        // The slot is chosen by enum ordinal, so the order of filterValues has to match
        // FilterColumn; resetFilterValues sets up that order.
        filterValues.set(index.ordinal(), text);
        // While setCurrentFilter is pushing values into the boxes, only the cached text changes;
        // no Row is rebuilt and no command runs.
        if (!updatingFilter) {
            currentFilter = new Row(currentFilter.getName(), filterValues);
            // Before the frame is initialized, or while ViewMode is active, currentFilter still
            // gets the new values but nothing is executed or applied.
            if (SPVFrame.isInitialized() && !ViewMode.isActive()) {
                SPVFrame.execute(new FilterCommand(Workspace.getInstance().getCurrent().getName(), new Row(currentFilter.getName(), filterValues)));
                owner.applyFilter(false, this);
            }
        }
    }

    /**
     * Initializes the filter panel.
     *
     * @param owner reference to the owning table view
     */
    public void initToolBar(TableView owner) {
        // Registration comes first, so filter and data change callbacks reach this instance even
        // while the rest of the toolbar is still being built.
        ListenerRegistry.getInstance().addListener(this);
        this.owner = owner;

        setFloatable(false);
        JLabel filterTitle = new JLabel(StringDecoder.decode(encodedStrings[3]));
        add(filterTitle);
        addSeparator();
        helper = new FilterHelper(this);
        // The capacity comes from the FilterColumn count, and resetFilterValues then fills one any
        // label per column in status, type, date, level, resource order.
        filterValues = new ArrayList<String>(FilterColumn.values().length);
        resetFilterValues();
        // currentFilter starts with an empty name rather than null, because setFilterValue calls
        // currentFilter.getName() on its first change.
        currentFilter = new Row("", filterValues);
        //status filter pulldown
        Vector<String> statusVector = new Vector<String>();
        statusVector.addElement(statusAnyLabel);
        statusVector.addElement(statusOption1);
        statusVector.addElement(statusOption2);
        statusVector.addElement(statusOption3);
        statusVector.addElement(statusOption4);
        statusVector.addElement(statusOption5);
        statusVector.addElement(statusOption6);
        statusVector.addElement(statusOption7);
        statusBox = new JComboBox(statusVector);
        // Capping the maximum size at the preferred size keeps the toolbar layout from stretching
        // the box to fill spare width.
        statusBox.setMaximumSize(statusBox.getPreferredSize());
        add(statusBox);

        //type filter pulldown
        addSeparator();
        Vector<String> typeVector = new Vector<String>();
        typeVector.addElement(typeAnyLabel);
        typeVector.addElement(typeOption1);
        typeVector.addElement(typeOption2);
        typeVector.addElement(typeOption3);
        typeBox = new JComboBox(typeVector);
        typeBox.setMaximumSize(typeBox.getPreferredSize());
        add(typeBox);

        //date filter pulldown
        addSeparator();
        Vector<String> dateVector = new Vector<String>();
        dateVector.addElement(dateAnyLabel);
        dateVector.addElement(todayOpen);
        dateVector.addElement(customRange);
        dateVector.addElement(thisWeek);
        dateVector.addElement(thisWeekAlt);
        dateVector.addElement(thisMonth);
        dateVector.addElement(thisMonthAlt);
        dateVector.addElement(singleDate);
        dateVector.addElement(datePresetOne);
        dateVector.addElement(datePresetTwo);
        dateVector.addElement(datePresetThree);
        dateVector.addElement(datePresetFour);
        dateVector.addElement(datePresetFive);
        // The ten extra options are added only for a toolbar built with visible set to false; the
        // DataTable constructor always sets the flag, so its toolbars never get them.
        if (!visibleFlag) {
            //additional date options
            dateVector.addElement(today);
            dateVector.addElement(todayAlt);
            dateVector.addElement(thisQuarter);
            dateVector.addElement(thisQuarterAlt);
            dateVector.addElement(thisYear);
            dateVector.addElement(thisYearAlt);
            dateVector.addElement(thisWeekOpen);
            dateVector.addElement(thisMonthOpen);
            dateVector.addElement(thisQuarterOpen);
            dateVector.addElement(thisYearOpen);
        }
        dateBox = new JComboBox(dateVector);
        dateBox.setMaximumSize(dateBox.getPreferredSize());
        add(dateBox);

        //create filter context and the level & resource pulldowns
        filters = new LinkedList<com.brabeza.FilterCondition>();
        // This single any-value condition is the fallback setFilterValue uses whenever it is given
        // a null list, including every date branch that leaves its local list null.
        filters.add(new com.brabeza.FilterCondition(0, com.brabeza.Operator.IS_ANY_VALUE, null, null, true));
        addSeparator();
        Vector<String> levelVector = new Vector<String>();
        levelVector.addElement(levelAnyLabel);
        levelVector.addElement(levelNoneLabel);
        levelBox = new JComboBox(levelVector);
        levelBox.setMaximumSize(new Dimension((int) levelBox.getPreferredSize().getWidth(), (int) levelBox.getPreferredSize().getHeight()));
        add(levelBox);
        addSeparator();
        Vector<String> resourceVector = new Vector<String>();
        resourceVector.addElement(resourceAnyLabel);
        resourceBox = new JComboBox(resourceVector);
        // Width is fixed at 200 pixels with the preferred height, so entries added later by
        // populateResources cannot widen the box beyond that.
        resourceBox.setMaximumSize(new Dimension(200, (int) resourceBox.getPreferredSize().getHeight()));
        add(resourceBox);
        addSeparator();

        //add listeners
        statusBox.addActionListener(new StatusFilterListener(this, statusAnyLabel));
        typeBox.addActionListener(new TypeFilterListener(this, typeAnyLabel));
        dateBox.addActionListener(new DateFilterListener(this, dateAnyLabel));
        //level & resource combo boxes add listeners in another method
        attachLevelListener();
        attachResourceListener();
        if (sharedFlag) {
            SPVFrame.stateFlag = !SPVFrame.stateFlag;
        }
    }

    private void attachLevelListener() {
        // Removing the previous action first keeps exactly one LevelFilterAction on the level box
        // however many times this runs.
        if (levelAction != null){
            levelBox.removeActionListener(levelAction);
        }
        levelAction = new LevelFilterAction(this);
        levelBox.addActionListener(levelAction);
    }

    private void attachResourceListener() {
        if (resourceAction != null){
            resourceBox.removeActionListener(resourceAction);
        }

        resourceAction = new ResourceFilterAction(this);
        resourceBox.addActionListener(resourceAction);
    }

    /**
     * Checks permission and returns true if permission denied.
     *
     * @return true if permission denied; false otherwise.
     */
    private boolean checkPermission() {
        // Shows message code 10 when the environment is flagged and returns that flag, so a true
        // result tells the caller to stop before changing a filter.
        if (AppEnvironment.isFlagged()) {
            MessageBox.show(10, encodedStrings[1]);
        }
        return AppEnvironment.isFlagged();
    }

    /**
     * Applies selected date preset.
     *
     * @param presetOverride preset label to override selected preset; the current preset selected if not specified.
     * @param startCalOverride start calendar to calculate the preset range from; current date if not specified.
     */
    public void applyDatePreset(String presetOverride, GregorianCalendar startCalOverride) {
        String date;
        // presetOverride must not be null; an empty override means the label is read from the date
        // drop-down instead.
        if(!presetOverride.equals("")){
            date = presetOverride;
        }else {
            date = (String)dateBox.getSelectedItem();
        }
        boolean rangeFlag = false;
        // rangeFlag is set only when a start calendar decides the reference time; it later picks
        // forPeriod or openPeriod over forOperator or openRange for every relative period.
        GregorianCalendar execCal = new GregorianCalendar();
        if (startCalOverride == null) {
            execCal.setTimeInMillis(System.currentTimeMillis());
            if (sharedFlag) {
                execCal.setTimeInMillis(startCalOverride.getTimeInMillis());
                rangeFlag = true;
            }
        } else {
            execCal.setTimeInMillis(startCalOverride.getTimeInMillis());
            rangeFlag = true;
        }

        // Each period below is a clone of execCal, so truncating or shifting one never moves
        // execCal or the other periods.
        GregorianCalendar todayCalStart = (GregorianCalendar) execCal.clone();
        CalendarUtils.truncate(todayCalStart, false);
        GregorianCalendar todayCalEnd = (GregorianCalendar) todayCalStart.clone();
        CalendarUtils.truncate(todayCalEnd, false);
        // The end is the start plus one day minus one second, an inclusive upper bound; a start of
        // 00:00:00 gives an end of 23:59:59 on the same day.
        todayCalEnd.add(GregorianCalendar.DAY_OF_YEAR, 1);
        todayCalEnd.add(GregorianCalendar.SECOND, -1);

		/* Calculate this week. */
        execCal.setFirstDayOfWeek(SPVFrame.getSettings().getFirstDayOfWeek());
        int day = execCal.get(GregorianCalendar.DAY_OF_WEEK);
        // Adding 7 before the modulo keeps the difference non-negative. With Monday first:
        // Wednesday gives (4 - 2 + 7) % 7 = 2, back two days; Sunday gives (1 - 2 + 7) % 7 = 6,
        // back six days to the previous Monday.
        int diff = (day - execCal.getFirstDayOfWeek() + 7) % 7;
        GregorianCalendar weekCalStart = (GregorianCalendar) execCal.clone();
        weekCalStart.add(GregorianCalendar.DAY_OF_MONTH, -diff);
        CalendarUtils.truncate(weekCalStart, false);
        GregorianCalendar weekCalEnd = (GregorianCalendar) weekCalStart.clone();
        // The week end is the week start plus seven days minus one second, the last second before
        // the next week begins.
        weekCalEnd.add(GregorianCalendar.DAY_OF_MONTH, 7);
        weekCalEnd.add(GregorianCalendar.SECOND, -1);

		/* Calculate this month. */
        GregorianCalendar monthCalStart = (GregorianCalendar) execCal.clone();
        CalendarUtils.truncate(monthCalStart, true);
        GregorianCalendar monthCalEnd = (GregorianCalendar) monthCalStart.clone();
        // Adding one month to the truncated start and then subtracting a second handles months of
        // any length, including February in leap years.
        monthCalEnd.add(GregorianCalendar.MONTH, 1);
        monthCalEnd.add(GregorianCalendar.SECOND, -1);

		/* Calculate this quarter. */
        int quarter = CalendarUtils.getQuarter(execCal.get(GregorianCalendar.MONTH));
        GregorianCalendar quarterCalStart = (GregorianCalendar) execCal.clone();
        // (quarter * 3) - 3 takes quarters numbered from 1: quarter 2 gives month index 3, April,
        // and the end below is three months later minus a second, the last second of June.
        quarterCalStart.set(GregorianCalendar.MONTH, (quarter * 3) - 3);
        CalendarUtils.truncate(quarterCalStart, true);
        GregorianCalendar quarterCalEnd = (GregorianCalendar) quarterCalStart.clone();
        quarterCalEnd.add(GregorianCalendar.MONTH, 3);
        quarterCalEnd.add(GregorianCalendar.SECOND, -1);

		/* Calculate this year. */
        GregorianCalendar yearCalStart = (GregorianCalendar) execCal.clone();
        CalendarUtils.truncate(yearCalStart, true);
        // The month is forced to January after truncation, so the start is the first month of
        // execCal's year and the end is one year later minus a second.
        yearCalStart.set(GregorianCalendar.MONTH, GregorianCalendar.JANUARY);
        GregorianCalendar yearCalEnd = (GregorianCalendar) yearCalStart.clone();
        yearCalEnd.add(GregorianCalendar.YEAR, 1);
        yearCalEnd.add(GregorianCalendar.SECOND, -1);

        // This local list hides the field; it stays null when no branch matches or a dialog gives
        // no value, and setFilterValue then falls back to the field's any-value list.
        LinkedList<com.brabeza.FilterCondition> filters = null;
        // Choosing the any label records the index, so a later cancelled custom range can return
        // to it, and then clears the date column through the null fallback.
        if (date.equals(dateAnyLabel) && !sharedFlag) {
            lastDateIndex = dateBox.getSelectedIndex();
            setFilterValue(FilterColumn.DATE, filters);
            return;
        }

        if (date.equals(customRange)) {
            DateRangeDialog.show(SPVFrame.mainFrame);
            // Any dialog result other than 1 counts as a cancel: the drop-down returns to the last
            // accepted option and the date filter is left as it was.
            if (DateRangeDialog.getResult() != 1) {
                dateBox.setSelectedIndex(lastDateIndex);
                return;
            }
            filters = com.brabeza.FilterCondition.between(DateRangeDialog.getStartDate(), DateRangeDialog.getEndDate());
        } else if (date.equals(today)) {
            // Plain period labels use forPeriod with true when a start calendar was given, and
            // operator 2 otherwise, over the same start and end bounds.
            if (rangeFlag) {
                filters = com.brabeza.FilterCondition.forPeriod(todayCalStart.getTime(), todayCalEnd.getTime(), true);
            } else {
                filters = com.brabeza.FilterCondition.forOperator(2, todayCalStart.getTime(), todayCalEnd.getTime());
            }
        } else if (date.equals(thisWeek)) {
            if (rangeFlag) {
                filters = com.brabeza.FilterCondition.forPeriod(weekCalStart.getTime(), weekCalEnd.getTime(), true);
            } else {
                filters = com.brabeza.FilterCondition.forOperator(2, weekCalStart.getTime(), weekCalEnd.getTime());
            }
        } else if (date.equals(thisMonth)) {
            if (rangeFlag) {
                filters = com.brabeza.FilterCondition.forPeriod(monthCalStart.getTime(), monthCalEnd.getTime(), true);
            } else {
                filters = com.brabeza.FilterCondition.forOperator(2, monthCalStart.getTime(), monthCalEnd.getTime());
            }
        } else if (date.equals(thisQuarter)) {
            if (rangeFlag) {
                filters = com.brabeza.FilterCondition.forPeriod(quarterCalStart.getTime(), quarterCalEnd.getTime(), true);
            } else {
                filters = com.brabeza.FilterCondition.forOperator(2, quarterCalStart.getTime(), quarterCalEnd.getTime());
            }
        } else if (date.equals(thisYear)) {
            if (rangeFlag) {
                filters = com.brabeza.FilterCondition.forPeriod(yearCalStart.getTime(), yearCalEnd.getTime(), true);
            } else {
                filters = com.brabeza.FilterCondition.forOperator(2, yearCalStart.getTime(), yearCalEnd.getTime());
            }
        } else if (date.equals(todayAlt)) {
            // Alt labels mirror the plain ones with forPeriod given false, or operator 3 when no
            // start calendar was given.
            if (rangeFlag) {
                filters = com.brabeza.FilterCondition.forPeriod(todayCalStart.getTime(), todayCalEnd.getTime(), false);
            } else {
                filters = com.brabeza.FilterCondition.forOperator(3, todayCalStart.getTime(), todayCalEnd.getTime());
            }
        } else if (date.equals(thisWeekAlt)) {
            if (rangeFlag) {
                filters = com.brabeza.FilterCondition.forPeriod(weekCalStart.getTime(), weekCalEnd.getTime(), false);
            } else {
                filters = com.brabeza.FilterCondition.forOperator(3, weekCalStart.getTime(), weekCalEnd.getTime());
            }
        } else if (date.equals(thisMonthAlt)) {
            if (rangeFlag) {
                filters = com.brabeza.FilterCondition.forPeriod(monthCalStart.getTime(), monthCalEnd.getTime(), false);
            } else {
                filters = com.brabeza.FilterCondition.forOperator(3, monthCalStart.getTime(), monthCalEnd.getTime());
            }
        } else if (date.equals(thisQuarterAlt)) {
            if (rangeFlag) {
                filters = com.brabeza.FilterCondition.forPeriod(quarterCalStart.getTime(), quarterCalEnd.getTime(), false);
            } else {
                filters = com.brabeza.FilterCondition.forOperator(3, quarterCalStart.getTime(), quarterCalEnd.getTime());
            }
        } else if (date.equals(thisYearAlt)) {
            if (rangeFlag) {
                filters = com.brabeza.FilterCondition.forPeriod(yearCalStart.getTime(), yearCalEnd.getTime(), false);
            } else {
                filters = com.brabeza.FilterCondition.forOperator(3, yearCalStart.getTime(), yearCalEnd.getTime());
            }
        } else if (date.equals(todayOpen)) {
            // Open labels use openPeriod with a start calendar and openRange without, over the
            // same computed bounds.
            if (rangeFlag) {
                filters = com.brabeza.FilterCondition.openPeriod(todayCalStart.getTime(), todayCalEnd.getTime());
            } else {
                filters = com.brabeza.FilterCondition.openRange(todayCalStart.getTime(), todayCalEnd.getTime());
            }
        } else if (date.equals(thisWeekOpen)) {
            if (rangeFlag) {
                filters = com.brabeza.FilterCondition.openPeriod(weekCalStart.getTime(), weekCalEnd.getTime());
            } else {
                filters = com.brabeza.FilterCondition.openRange(weekCalStart.getTime(), weekCalEnd.getTime());
            }
        } else if (date.equals(thisMonthOpen)) {
            if (rangeFlag) {
                filters = com.brabeza.FilterCondition.openPeriod(monthCalStart.getTime(), monthCalEnd.getTime());
            } else {
                filters = com.brabeza.FilterCondition.openRange(monthCalStart.getTime(), monthCalEnd.getTime());
            }
        } else if (date.equals(thisQuarterOpen)) {
            if (rangeFlag) {
                filters = com.brabeza.FilterCondition.openPeriod(quarterCalStart.getTime(), quarterCalEnd.getTime());
            } else {
                filters = com.brabeza.FilterCondition.openRange(quarterCalStart.getTime(), quarterCalEnd.getTime());
            }
        } else if (date.equals(thisYearOpen)) {
            if (rangeFlag) {
                filters = com.brabeza.FilterCondition.openPeriod(yearCalStart.getTime(), yearCalEnd.getTime());
            } else {
                filters = com.brabeza.FilterCondition.openRange(yearCalStart.getTime(), yearCalEnd.getTime());
            }
        } else if (date.equals(singleDate)) {
            DateDialog.show(SPVFrame.mainFrame, DateFieldType.DATE);
            // Cancelling the single-date dialog returns without updating lastDateIndex or
            // restoring the previous selection; a null date instead falls through to the any-value
            // fallback.
            if (DateDialog.getResult() != 1) {
                return;
            }
            Date newDate = DateDialog.getDate();
            if (newDate != null) {
                filters = com.brabeza.FilterCondition.onDate(newDate);
            }
        } else if (date.equals(customRangeAlt)) {
            DateRangeDialog.show(SPVFrame.mainFrame);
            // Unlike the first custom range branch, a cancel here does not return: the list stays
            // null, so the date column is reset to any value and the index is recorded.
            if (DateRangeDialog.getResult() == 1) {
                filters = com.brabeza.FilterCondition.spanning(DateRangeDialog.getStartDate(), DateRangeDialog.getEndDate());
            }
        } else if (date.equals(datePresetOne)) {
            filters = com.brabeza.FilterCondition.datePresetOne();
        } else if (date.equals(datePresetTwo)) {
            filters = com.brabeza.FilterCondition.datePresetTwo();
        } else if (date.equals(datePresetThree)) {
            filters = com.brabeza.FilterCondition.datePresetThree();
        } else if (date.equals(datePresetFour)) {
            filters = com.brabeza.FilterCondition.datePresetFour();
        } else if (date.equals(datePresetFive)) {
            filters = com.brabeza.FilterCondition.datePresetFive();
        } else if (date.equals(datePresetSix)) {
            filters = com.brabeza.FilterCondition.datePresetSix();
        }
        // The index is recorded only after a branch completes, so it always points at the last
        // option that actually produced a filter change.
        lastDateIndex = dateBox.getSelectedIndex();
        setFilterValue(FilterColumn.DATE, filters);
    }

    /**
     * Returns Date pull-down reference.
     *
     * @return date filter pull-down
     */
    public JComboBox getDateBox() {
        return dateBox;
    }

    /**
     * Returns Level pull-down reference.
     *
     * @return level filter pull-down
     */
    public JComboBox getLevelBox() {
        return levelBox;
    }

    /**
     * Returns Resource pull-down reference.
     *
     * @return resource filter pull-down
     */
    public JComboBox getResourceBox() {
        return resourceBox;
    }

    /**
     * Returns Status pull-down reference.
     *
     * @return status filter pull-down
     */
    public JComboBox getStatusBox() {
        return statusBox;
    }

    /**
     * Returns Type pull-down reference.
     *
     * @return type filter pull-down
     */
    public JComboBox getTypeBox() {
        return typeBox;
    }

    /**
     * Checks if this instance is visible.
     *
     * @return false if invisible, true otherwise
     */
    @Override
    public boolean isVisible() {
        // Any Swing code that calls isVisible on this toolbar sees the constructor flag, not a
        // value changed through setVisible.
        return visibleFlag;
    }

    @Override
    public void setEnabled(boolean flag) {
        // Each child is switched before the toolbar itself, so the drop-downs and title follow the
        // flag; with sharedFlag set only the first child changes and super is skipped.
        for (Component comp : getComponents()) {
            comp.setEnabled(flag);
            if (sharedFlag) {
                return;
            }
        }
        super.setEnabled(flag);
    }

    /**
     * Resets all filter pull-downs selections to the first option.
     */
    public void resetSelections() {
        // Each setSelectedIndex can notify that box's action listener, and updatingFilter is not
        // set here, so resetting can apply filters the way a user selection would.
        statusBox.setSelectedIndex(0);
        typeBox.setSelectedIndex(0);
        dateBox.setSelectedIndex(0);
        levelBox.setSelectedIndex(0);
        resourceBox.setSelectedIndex(0);
        selectedPreset = null;
    }

    /**
     * Returns the chosen filter values - their display values represented as an array of text labels.
     *
     * @return chosen filter values as text labels
     */
    public ArrayList<String> getFilterValues() {
        // Returns the live cached list, so changes a caller makes to it become the toolbar's
        // filter values.
        return filterValues;
    }

    /**
     * Parses the given filters text into a list of internal filter representation.
     *
     * @param filterText the filters text
     * @return list of filters
     */
    private LinkedList<com.brabeza.FilterCondition> parseFilters(String filterText) {
        // The prefix is the same one populateResources puts in front of named filters; text
        // carrying it is parsed without the prefix and with the second argument true.
        String resourceOption = StringDecoder.decode(encodedStrings[0]) + " ";
        if (filterText.startsWith(resourceOption)) {
            return com.brabeza.FilterCondition.parse(filterText.substring(resourceOption.length()), true, SPVFrame.getSettings());
        }
        return com.brabeza.FilterCondition.parse(filterText, false, SPVFrame.getSettings());
    }

    /**
     * Returns current filter.
     *
     * @return current filter
     */
    public Row getCurrentFilter() {
        return currentFilter;
    }

    /**
     * Resets filter values.
     */
    private void resetFilterValues() {
        filterValues.clear();
        filterValues.add(statusAnyLabel);
        filterValues.add(typeAnyLabel);
        filterValues.add(dateAnyLabel);
        filterValues.add(levelAnyLabel);
        filterValues.add(resourceAnyLabel);
    }

    /**
     * Sets the given filter as a current filter.
     *
     * @param filter current filter
     */
    public void setCurrentFilter(Row filter) {
        // While UpdateGuard blocks updates, the call is ignored and neither the boxes nor the
        // cached values change.
        if (UpdateGuard.isBlocked()) {
            return;
        }
        currentFilter = filter;
        // Raising updatingFilter makes setFilterValue, when called by the box listeners during the
        // selections below, update only cached text and run no command.
        updatingFilter = true;
        // A filter whose text contains the decoded marker loses its name and is given the reset
        // any labels in place of its own values.
        if (currentFilter.getText().contains(StringDecoder.decode(encodedStrings[2]))) {
            currentFilter.setName("");
            resetFilterValues();
            currentFilter.setValues(filterValues);
        }
        // A default filter only moves each box to its first item; unless sharedFlag is set, the
        // method returns here and leaves the cached values as they were.
        if (filter.isDefault()) {
            getStatusBox().setSelectedIndex(0);
            getTypeBox().setSelectedIndex(0);
            getDateBox().setSelectedIndex(0);
            getLevelBox().setSelectedIndex(0);
            getResourceBox().setSelectedIndex(0);
            if (!sharedFlag) {
                updatingFilter = false;
                return;
            }
        }
        ArrayList<String> values = filter.getValues();
        // Values are read by FilterColumn ordinal; for these uneditable boxes, setSelectedItem
        // with a value that is not in the list leaves the current selection unchanged.
        getStatusBox().setSelectedItem(values.get(FilterColumn.STATUS.ordinal()));
        getTypeBox().setSelectedItem(values.get(FilterColumn.TYPE.ordinal()));
        getDateBox().setSelectedItem(values.get(FilterColumn.DATE.ordinal()));
        getLevelBox().setSelectedItem(values.get(FilterColumn.LEVEL.ordinal()));
        getResourceBox().setSelectedItem(values.get(FilterColumn.RESOURCE.ordinal()));
        // The cache is replaced after the selections, so the incoming values win over any text the
        // listeners wrote while the boxes changed.
        filterValues.clear();
        filterValues.addAll(values);
        // Cleared last, so every listener callback fired above still ran with updatingFilter set.
        updatingFilter = false;
    }

    /**
     * Updates the filter values as text.
     */
    public void refreshFilterValues() {
        com.brabeza.ProgramSettings settings = SPVFrame.getSettings();
        // Each column's cached text is parsed and formatted again with the current settings, so
        // the displayed text follows any change in how settings format filters.
        filterValues.set(FilterColumn.STATUS.ordinal(), settings.formatFilters(parseFilters(filterValues.get(FilterColumn.STATUS.ordinal()))));
        filterValues.set(FilterColumn.TYPE.ordinal(), settings.formatFilters(parseFilters(filterValues.get(FilterColumn.TYPE.ordinal()))));
        filterValues.set(FilterColumn.DATE.ordinal(), settings.formatFilters(parseFilters(filterValues.get(FilterColumn.DATE.ordinal()))));
        filterValues.set(FilterColumn.LEVEL.ordinal(), settings.formatFilters(parseFilters(filterValues.get(FilterColumn.LEVEL.ordinal()))));
        filterValues.set(FilterColumn.RESOURCE.ordinal(), settings.formatFilters(parseFilters(filterValues.get(FilterColumn.RESOURCE.ordinal()))));
    }

    /**
     * Refreshes level and resource drop downs.
     *
     * @param maxLevel max current level for this tree
     */
    public void setMaxLevel(int maxLevel) {
        // Levels are rebuilt before resources; refreshing is not set on this path, unlike the
        // listener callbacks below.
        populateLevels(maxLevel);
        populateResources();
    }

    private void populateLevels(int maxLevel) {
        JComboBox box = getLevelBox();
        // The list is cleared and rebuilt, so the previous selection is not kept.
        box.removeAllItems();
        box.addItem(levelAnyLabel);
        box.addItem(levelNoneLabel);
        // Numeric levels are added as text from 1 to maxLevel: a maxLevel of 3 gives the any
        // label, the none label, then "1", "2", "3"; zero or a negative value leaves just the two
        // fixed items.
        for (int i = 1; i <= maxLevel; i++) {
            box.addItem(String.valueOf(i));
            if (sharedFlag) {
                return;
            }
        }
    }

    /**
     * Refreshes resources drop downs.
     */
    private void populateResources() {
        LinkedList<com.brabeza.Resource> resources;
        try {
            resources = SPVFrame.getSettings().getResources();
        } catch (OutOfMemoryError err) {
            throw err;
        } catch (Exception err) {
            MessageBox.showError(encodedStrings[4]);
            return;
        }
        LinkedList<String> resourceNames = new LinkedList<String>();
        for (com.brabeza.Resource res : resources) {
            String resName = res.getName();
            if (!sharedFlag) {
                // Resources with null or empty names are skipped, so they never appear as
                // selectable items.
                if (resName != null && resName.length() > 0) {
                    resourceNames.add(resName);
                }
            } else {
                break;
            }
        }
        // Natural String order is case-sensitive, so for example "Zed" sorts before "adam".
        Collections.sort(resourceNames);
        JComboBox box = getResourceBox();
        box.removeAllItems();
        box.addItem(resourceAnyLabel);
        for (String resName : resourceNames) {
            box.addItem(resName);
            if (sharedFlag) {
                break;
            }
        }

        // Named filters follow the sorted resource names in settings order, each marked with the
        // prefix parseFilters strips off again.
        String resourcePrefix = StringDecoder.decode(encodedStrings[0]) + " ";
        //add the named filters with the prefix
        for (String filterName : SPVFrame.getSettings().getNamedFilters()) {
            box.addItem(resourcePrefix + filterName);
            if (sharedFlag) {
                return;
            }
        }
    }

    @Override
    public void onAttach() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onFilterChanged(com.brabeza.ResultListener sender, List<com.brabeza.ResultListener> changes) {
        // Only a non-empty change list triggers a rebuild; refreshing is raised around it so
        // listeners checking isRefreshing can ignore the events removeAllItems and addItem fire.
        if (changes != null && changes.size() > 0) {
            refreshing = true;
            if(dataSource != null){
                populateLevels(dataSource.getMaxLevel());
            }
            refreshing = false;
        }
    }

    @Override
    public void onDataChanged(List<com.brabeza.Resource> changes) {
        // Same guard as onFilterChanged, but the resource list is rebuilt from settings and needs
        // no data source.
        if (changes != null && changes.size() > 0) {
            refreshing = true;
            populateResources();
            refreshing = false;
        }
    }

    /* Accessors used by the combo box listener classes. */

    static TableView ownerOf(FilterToolBar toolBar) {
        // Returns null until initToolBar has run.
        return toolBar.owner;
    }

    static boolean isPermissionDenied(FilterToolBar toolBar) {
        return toolBar.checkPermission();
    }

    static void applyFilterValue(FilterToolBar toolBar, FilterColumn index, LinkedList filters) {
        // The raw list reaches setFilterValue unchecked; null still selects the any-value
        // fallback.
        toolBar.setFilterValue(index, filters);
    }

    static boolean isRefreshing(FilterToolBar toolBar) {
        // True only while onFilterChanged or onDataChanged is rebuilding a drop-down.
        return toolBar.refreshing;
    }

    static LinkedList parseFiltersOf(FilterToolBar toolBar, String filterText) {
        return toolBar.parseFilters(filterText);
    }

    /** First step of decoding an obfuscated string literal. */
    private static char[] decodeChars(java.lang.String encodedString) {
        char[] chars = encodedString.toCharArray();
        // Only a one-character input gets this extra XOR with 0x4a; empty and longer inputs pass
        // through unchanged to decodeString.
        if (chars.length == 1) {
            chars[0] ^= 0x4a;
        }
        return chars;
    }

    /** Second step of decoding an obfuscated string literal. */
    private static String decodeString(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int label;
            // The key cycles every five positions: characters 0, 5, 10 and so on use the first
            // constant, 1, 6, 11 the second, and so on through the fifth.
            switch (i % 5) {
                case 0:
                    label = 'H';
                    break;
                case 1:
                    label = '\032';
                    break;
                case 2:
                    label = '\013';
                    break;
                case 3:
                    label = '\004';
                    break;
                default:
                    label = 'J';
            }
            chars[i] ^= label;
        }
        // Interning makes equal results share one instance; the equals comparisons in
        // applyDatePreset do not rely on that.
        return new String(chars).intern();
    }
}
