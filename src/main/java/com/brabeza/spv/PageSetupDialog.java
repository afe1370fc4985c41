/*
 * Lets the user edit page setup for printing (paper size, orientation, margins, scale or
 * fit-to-pages, background printing, printer and borderless output) and stores the result in
 * PreferenceStore. loadSettings copies the stored preferences and the paper-size list into
 * instance fields, updateFields pushes those fields into the Swing widgets, and readFields reads
 * the widgets back, converts them and persists them only when every number parses. showDialog
 * builds the window once, refreshes it from preferences on each call, and keeps a second instance
 * as a snapshot that revert copies back. The paper-size list is static, read from an XML file
 * under the export directory, and shared by all instances.
 */
package com.brabeza.spv;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.print.PageFormat;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

public class PageSetupDialog
{		
	/**
	 * Built once at class initialisation from the export directory plus a masked suffix, so a
	 * changed export directory is not seen until the class is reloaded.
	 */
	private static final String dataFilePath = AppEnvironment.getExportDirectory () + fromXorChars (toXorChars (""));
	
	/**
	 * Holds a PageFormat orientation constant; readFields sets it to LANDSCAPE or PORTRAIT and
	 * persists it.
	 */
	private int mode = 0;
	/**
	 * Set by showDialog to a fresh instance whose constructor reads the persisted preferences, so
	 * revert can restore the values that were stored when the dialog opened.
	 */
	private PageSetupDialog savedSettings = null;
	
	/**
	 * Shared by every instance and replaced on each loadPaperSizes call; combo indexes map
	 * one-to-one onto this list's indexes.
	 */
	private static ArrayList<PaperSize> paperSizes = null;
	/**
	 * Keeps the last non-empty list, so a later load that cannot open the file can still return
	 * usable sizes.
	 */
	private static ArrayList<PaperSize> cachedPaperSizes = null;
	
	/**
	 * Values are in units of 1/72 inch. After readFields, rightMargin and bottomMargin hold the
	 * paper dimension minus both margins (for example 612 - 72 - 72 = 468 for one-inch margins on
	 * a 612-wide page), not the width of the margin itself.
	 */
	private double leftMargin = 0.0;
	private double topMargin = 0.0;
	private double bottomMargin = 0.0;
	private double rightMargin = 0.0;
	private double paperWidth = 0.0;
	private double paperHeight = 0.0;
	/**
	 * Index into paperSizes of the selected size; it may be -1 when readFields stored an empty
	 * combo selection.
	 */
	private int paperIndex = 0;
	
	/**
	 * Compared against one masked key for scale mode and another for fit-by-height; any other
	 * value falls into fit-by-width in updateFields.
	 */
	private String unit = "";
	private int scale = 0;
	private int pagesWide = 0;
	private int pagesTall = 0;
	
	private String printerName = "";
	private boolean borderless = false;
	private boolean printBackground = false;
	
	private JFrame frame = null;
	private JFrame ownerFrame = null;

	/**
	 * Created in buildContentPane; updateFields and readFields dereference them, so neither may
	 * run before the content pane exists.
	 */
	JComboBox paperSizeCombo;
	JTextField leftMarginField;
	JTextField topMarginField;
	JTextField rightMarginField;
	JTextField bottomMarginField;
	JRadioButton portraitRadio;
	JRadioButton landscapeRadio;
	JRadioButton scaleRadio;
	JRadioButton fitRadio;
	JTextField scaleField;
	JTextField pagesField;
	JComboBox fitCombo;
	JCheckBox backgroundCheck;
	JComboBox printerCombo;
	JCheckBox borderlessCheck;

	/**
	 * The 57 masked entries are addressed by fixed index throughout the class; some are passed
	 * through StringDecoder.decode before display and others are used as they are.
	 */
	private static final String[] resourceKeys = {
			fromXorChars (toXorChars ("")), fromXorChars (toXorChars ("")), fromXorChars (toXorChars ("")),
			fromXorChars (toXorChars ("")), fromXorChars (toXorChars ("")), fromXorChars (toXorChars ("")),
			fromXorChars (toXorChars ("")), fromXorChars (toXorChars ("")), fromXorChars (toXorChars ("")),
			fromXorChars (toXorChars ("")), fromXorChars (toXorChars ("")), fromXorChars (toXorChars ("")),
			fromXorChars (toXorChars ("")), fromXorChars (toXorChars ("")), fromXorChars (toXorChars ("")),
			fromXorChars (toXorChars ("")), fromXorChars (toXorChars ("")), fromXorChars (toXorChars ("")),
			fromXorChars (toXorChars ("")), fromXorChars (toXorChars ("")), fromXorChars (toXorChars ("")),
			fromXorChars (toXorChars ("")), fromXorChars (toXorChars ("")), fromXorChars (toXorChars ("")),
			fromXorChars (toXorChars ("")), fromXorChars (toXorChars ("")), fromXorChars (toXorChars ("")),
			fromXorChars (toXorChars ("")), fromXorChars (toXorChars ("")), fromXorChars (toXorChars ("")),
			fromXorChars (toXorChars ("")), fromXorChars (toXorChars ("")), fromXorChars (toXorChars ("")),
			fromXorChars (toXorChars ("")), fromXorChars (toXorChars ("")), fromXorChars (toXorChars ("")),
			fromXorChars (toXorChars ("")), fromXorChars (toXorChars ("")), fromXorChars (toXorChars ("")),
			fromXorChars (toXorChars ("")), fromXorChars (toXorChars ("")), fromXorChars (toXorChars ("")),
			fromXorChars (toXorChars ("")), fromXorChars (toXorChars ("")), fromXorChars (toXorChars ("")),
			fromXorChars (toXorChars ("")), fromXorChars (toXorChars ("")), fromXorChars (toXorChars ("")),
			fromXorChars (toXorChars ("")), fromXorChars (toXorChars ("")), fromXorChars (toXorChars ("")),
			fromXorChars (toXorChars ("")), fromXorChars (toXorChars ("")), fromXorChars (toXorChars ("")),
			fromXorChars (toXorChars ("")), fromXorChars (toXorChars ("")), fromXorChars (toXorChars (""))};
	
	/**
	  * Constructor
	  **/
	public PageSetupDialog ()
	{
		// Every instance starts with the persisted preferences and a freshly loaded paper-size
		// list, including the snapshot instance made by showDialog.
		loadSettings ();
	}
	
	/**
	  * Load the paper sizes from disk
	  **/
	public static ArrayList<PaperSize> loadPaperSizes ()
	{
		// A new list is assigned before parsing, so entries from a previous load never mix with
		// the new ones.
		paperSizes = new ArrayList<> ();
		
		try
		{
			FileReader fr = null;
			try
			{
				// A missing file is handled on its own path, so the cached list can stand in for
				// it; other I/O and parse failures reach the outer catch.
				fr = new FileReader (dataFilePath);
			}
			catch (FileNotFoundException e)
			{
				// The fallback is used only when an earlier load produced at least one size;
				// otherwise the failure is reported and the empty list is returned.
				if (null != cachedPaperSizes && cachedPaperSizes.size () > 0)
				{
					paperSizes = cachedPaperSizes;
					return paperSizes;
				}
				
				// The failing path is both shown to the user and written to the log.
				String path = dataFilePath + resourceKeys [51];
				MessageBox.error (path);
				showError (resourceKeys [46], path);
				return paperSizes;
			}
			
			InputSource is = new InputSource (fr);
			SAXBuilder builder = new SAXBuilder ();
			// Turning off both external-entity features stops the parser from fetching or
			// expanding entities that the XML file declares outside itself.
			builder.setFeature ("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature ("http://xml.org/sax/features/external-parameter-entities", false);
			Document doc = builder.build (is);
			Element root = doc.getRootElement ();
			// Only direct children of the root that carry one particular element name are read;
			// other elements are ignored.
			List children = root.getChildren (resourceKeys [52]);
			
			for (int i = 0, len = children.size (); i < len; i++) 
			{
				Element node = (Element) children.get (i);
				String key = "";
				String desc = "";
				String widthValue = "";
				String heightValue = "";
				Attribute keyAtr = node.getAttribute (resourceKeys [49]);
				if (keyAtr != null) key = keyAtr.getValue ();
				Attribute descAtr = node.getAttribute (resourceKeys [53]);
				if (descAtr != null) desc = descAtr.getValue ();
				Attribute widthAtr = node.getAttribute (resourceKeys [47]);
				if (widthAtr != null) widthValue = widthAtr.getValue ();
				// A missing width or height attribute leaves the value empty, so parseInt throws.
				// The outer catch then stops the loop, and the sizes already added stay in the
				// list.
				int width = Integer.parseInt (widthValue);
				Attribute heightAtr = node.getAttribute (resourceKeys [50]);
				if (heightAtr != null) heightValue = heightAtr.getValue ();
				int height = Integer.parseInt (heightValue);
				
				PaperSize paperSize = new PaperSize (key, desc, width, height);
				paperSizes.add (paperSize);
			}
			
			// A successful load writes the number of sizes read to the log.
			showError (resourceKeys [46], resourceKeys [54] + paperSizes.size ());
		}
		catch (Exception e)
		{
			// Any failure inside the parse is reported to the user and logged with its exception
			// class. The method still returns whatever was collected up to that point.
			MessageBox.error (e.getMessage ());
			showError (resourceKeys [46], resourceKeys [48] + e.getMessage () + resourceKeys [15] + e.getClass ().getName ());
		}
		
		// The cache is replaced only by a non-empty result, so an empty or failed load never
		// overwrites earlier good sizes.
		if (null != paperSizes && paperSizes.size () > 0)
		{
			cachedPaperSizes = paperSizes;
		}
		
		return paperSizes;
	}
	
	public int getMode () { return mode; }
	public void setMode (int mode) { this.mode = mode; }
	public double getLeftMargin () { return leftMargin; }
	public double getTopMargin () { return topMargin; }
	public double getBottomMargin () { return bottomMargin; }
	public double getRightMargin () { return rightMargin; }
	public double getPaperHeight () { return paperHeight; }
	public double getPaperWidth () { return paperWidth; }
	public int getPaperIndex () { return paperIndex; }
	public String getUnit () { return unit; }
	public int getScale () { return scale; }
	public int getPagesWide () { return pagesWide; }
	public int getPagesTall () { return pagesTall; }
	public String getPrinterName () { return printerName; }
	public boolean isBorderless () { return borderless; }
	public boolean isPrintBackground () { return printBackground; }
	
	/**
	  * Hide the dialog
	  **/
	public void hideDialog ()
	{
		// Both checks allow hideDialog to be called before showDialog has built the window or
		// recorded an owner.
		if (null != frame)
		{
			frame.setVisible (false);
		}
		
		// The owner is revalidated and repainted so it redraws at once after the dialog window is
		// hidden.
		if (null != ownerFrame)
		{
			ownerFrame.validate ();
			ownerFrame.repaint ();
		}
	}
	
	/**
	  * Show the dialog
	  **/
	public int showDialog (JFrame owner)
	{		
		// The owner is recorded on every call, so hideDialog repaints whichever frame opened the
		// dialog most recently.
		ownerFrame = owner;
		
		// The window, its listeners and its widgets are built only on the first call; later calls
		// reuse them and only refresh their values.
		if (frame == null)
		{
			frame = new JFrame (StringDecoder.decode (resourceKeys [0]));
			frame.setDefaultCloseOperation (WindowConstants.DISPOSE_ON_CLOSE);
			frame.setIconImage (new ImageIcon (AppEnvironment.getIconImage ()).getImage ());
			frame.addWindowListener (new DialogWindowListener (this));
			frame.setContentPane (buildContentPane ());
			
			int xOffset = 35;
			int yOffset = 35;
			
			// The window opens 35 pixels right of and below the main window's top-left corner.
			Point location = SPVFrame.mainWindow.getLocation ();
			double x = location.getX ();
			double y = location.getY ();
			frame.setLocation ((int) (x + xOffset), (int) (y + yOffset));
			
			// Width grows by 1.2 only for supported locales, while height uses only the font
			// scale. With a font scale of 1.0 and a supported locale, the window is 420 by 290.
			double scaleFactor = 1.0;
			if (AppEnvironment.isSupportedLocale ()) scaleFactor = 1.2;
			int dialogWidth = (int) (350 * AppEnvironment.getFontScale () * scaleFactor);
			int dialogHeight = (int) (290 * AppEnvironment.getFontScale ());
			frame.setSize (dialogWidth, dialogHeight);
		}
		
		// Preferences and paper sizes are read again on every show, so the widgets reflect values
		// that another part of the program may have stored.
		loadSettings ();
		updateFields ();
		frame.setVisible (true);
		frame.validate ();
		// The snapshot is built from preferences after the fields were refreshed, so it matches
		// what the dialog displays at open time.
		savedSettings = new PageSetupDialog ();
		
		// The method always returns 0; the outcome of the dialog is decided later by the button
		// listeners.
		return 0;
	}
	
	/**
	  * Get the paper size names
	  **/
	private Vector<String> getPaperSizeNames ()
	{
		// Names are collected in list order, so combo index i always refers to paperSizes.get(i).
		Vector<String> paperSizeNames = new Vector<> ();
		 
		for (int i = 0, len = paperSizes.size (); i < len; i++)
		{
			PaperSize paperSize = paperSizes.get (i);
			paperSizeNames.add (paperSize.getName ());
		}
		
		return paperSizeNames;
	}
	
	/**
	  * Build the content pane
	  **/
	private JPanel buildContentPane ()
	{
		// The window body is laid out with GridBagLayout: a tabbed pane in row 0 and a button row
		// in row 1.
		JPanel topPanel = new JPanel ();
		
		GridBagLayout topLayout = new GridBagLayout ();
		GridBagConstraints topConstraints = new GridBagConstraints ();
		topPanel.setLayout (topLayout);
		
		JTabbedPane tabbedPane = new JTabbedPane ();
		
		JPanel sizePanel = new JPanel ();
		ButtonGroup scaleGroup = new ButtonGroup ();
		GridBagLayout sizeLayout = new GridBagLayout ();
		GridBagConstraints sizeConstraints = new GridBagConstraints ();
		
		sizePanel.setLayout (sizeLayout);
		
		JLabel paperSizeLabel = new JLabel (StringDecoder.decode (resourceKeys [40]));
		// Each constraints object is reused for every child and fully reset before each add,
		// because GridBagLayout copies the constraints at setConstraints time.
		sizeConstraints.gridx = 1;
		sizeConstraints.gridy = 1;
		sizeConstraints.gridwidth = 1;
		sizeConstraints.gridheight = 1;
		sizeConstraints.fill = GridBagConstraints.NONE;
		sizeConstraints.weightx = 0;
		sizeConstraints.weighty = 0;
		sizeConstraints.anchor = GridBagConstraints.WEST;
		sizeConstraints.insets = new Insets (15, 5, 0, 0);
		sizeLayout.setConstraints (paperSizeLabel, sizeConstraints);
		sizePanel.add (paperSizeLabel);
		
		JLabel paperOriLabel = new JLabel (StringDecoder.decode (resourceKeys [22]));
		sizeConstraints.gridx = 1;
		sizeConstraints.gridy = 2;
		sizeConstraints.gridwidth = 1;
		sizeConstraints.gridheight = 1;
		sizeConstraints.fill = GridBagConstraints.NONE;
		sizeConstraints.weightx = 0;
		sizeConstraints.weighty = 0;
		sizeConstraints.anchor = GridBagConstraints.WEST;
		sizeConstraints.insets = new Insets (10, 5, 0, 0);
		sizeLayout.setConstraints (paperOriLabel, sizeConstraints);
		sizePanel.add (paperOriLabel);
		
		JLabel pagePreviewLabel = new JLabel (StringDecoder.decode (resourceKeys [28]));
		sizeConstraints.gridx = 1;
		sizeConstraints.gridy = 3;
		sizeConstraints.gridwidth = 1;
		sizeConstraints.gridheight = 1;
		sizeConstraints.fill = GridBagConstraints.NONE;
		sizeConstraints.weightx = 0;
		sizeConstraints.weighty = 0;
		sizeConstraints.anchor = GridBagConstraints.WEST;
		sizeConstraints.insets = new Insets (10, 5, 0, 0);
		sizeLayout.setConstraints (pagePreviewLabel, sizeConstraints);
		sizePanel.add (pagePreviewLabel);
		
		// The combo holds the names of the paper sizes loaded at build time; it is not rebuilt if
		// the list changes later.
		paperSizeCombo = new JComboBox<> (getPaperSizeNames ());
		sizeConstraints.gridx = 2;
		sizeConstraints.gridy = 1;
		sizeConstraints.gridwidth = 1;
		sizeConstraints.gridheight = 1;
		sizeConstraints.fill = GridBagConstraints.NONE;
		sizeConstraints.weightx = 0;
		sizeConstraints.weighty = 0;
		sizeConstraints.anchor = GridBagConstraints.WEST;
		sizeConstraints.insets = new Insets (15, 0, 0, 0);
		sizeLayout.setConstraints (paperSizeCombo, sizeConstraints);
		sizePanel.add (paperSizeCombo);
		
		scaleRadio = new JRadioButton (StringDecoder.decode (resourceKeys [37]) + " ");
		scaleGroup.add (scaleRadio);
		sizeConstraints.gridx = 1;
		sizeConstraints.gridy = 4;
		sizeConstraints.gridwidth = 1;
		sizeConstraints.gridheight = 1;
		sizeConstraints.fill = GridBagConstraints.NONE;
		sizeConstraints.weightx = 0;
		sizeConstraints.weighty = 0;
		sizeConstraints.anchor = GridBagConstraints.WEST;
		sizeConstraints.insets = new Insets (10, 15, 0, 0);
		sizeLayout.setConstraints (scaleRadio, sizeConstraints);
		sizePanel.add (scaleRadio);
		
		fitRadio = new JRadioButton (StringDecoder.decode (resourceKeys [44]));
		// Fit starts selected and shares a ButtonGroup with scale, so exactly one of the two modes
		// is active; updateFields then overrides this default.
		fitRadio.setSelected (true);
		scaleGroup.add (fitRadio);
		sizeConstraints.gridx = 1;
		sizeConstraints.gridy = 5;
		sizeConstraints.gridwidth = 1;
		sizeConstraints.gridheight = 1;
		sizeConstraints.fill = GridBagConstraints.NONE;
		sizeConstraints.weightx = 0;
		sizeConstraints.weighty = 0;
		sizeConstraints.anchor = GridBagConstraints.WEST;
		sizeConstraints.insets = new Insets (3, 15, 20, 0);
		sizeLayout.setConstraints (fitRadio, sizeConstraints);
		sizePanel.add (fitRadio);
		
		JPanel orientationPanel = new JPanel ();
		ButtonGroup orientationGroup = new ButtonGroup ();
		GridBagLayout orientationLayout = new GridBagLayout ();
		GridBagConstraints orientationConstraints = new GridBagConstraints ();
		
		orientationPanel.setLayout (orientationLayout);
	
		portraitRadio = new JRadioButton (StringDecoder.decode (resourceKeys [27]));
		// Portrait is the default; updateFields selects one radio from the stored paper shape.
		portraitRadio.setSelected (true);
		orientationGroup.add (portraitRadio);
		orientationConstraints.gridx = 0;
		orientationConstraints.gridy = 0;
		orientationConstraints.gridwidth = 3;
		orientationConstraints.gridheight = 1;
		orientationConstraints.fill = GridBagConstraints.NONE;
		orientationConstraints.weightx = 1;
		orientationConstraints.weighty = 0;
		orientationConstraints.anchor = GridBagConstraints.WEST;
		orientationLayout.setConstraints (portraitRadio, orientationConstraints);
		orientationPanel.add (portraitRadio);
		
		landscapeRadio = new JRadioButton (StringDecoder.decode (resourceKeys [41]));
		orientationGroup.add (landscapeRadio);
		orientationConstraints.gridx = 3;
		orientationConstraints.gridy = 0;
		orientationConstraints.gridwidth = 2;
		orientationConstraints.gridheight = 1;
		orientationConstraints.fill = GridBagConstraints.NONE;
		orientationConstraints.weightx = 1;
		orientationConstraints.weighty = 0;
		orientationConstraints.anchor = GridBagConstraints.WEST;
		orientationConstraints.insets = new Insets (0, 15, 0, 0);
		orientationLayout.setConstraints (landscapeRadio, orientationConstraints);
		orientationPanel.add (landscapeRadio);
		
		// The orientation radios are grouped in their own panel, which sits in the size tab beside
		// the orientation label.
		sizeConstraints.gridx = 2;
		sizeConstraints.gridy = 2;
		sizeConstraints.gridwidth = 1;
		sizeConstraints.gridheight = 1;
		sizeConstraints.fill = GridBagConstraints.NONE;
		sizeConstraints.weightx = 0;
		sizeConstraints.weighty = 0;
		sizeConstraints.anchor = GridBagConstraints.NORTHWEST;
		sizeConstraints.insets = new Insets (10, 0, 0, 0);
		sizeLayout.setConstraints (orientationPanel, sizeConstraints);
		sizePanel.add (orientationPanel);
		
		JPanel pageScalePanel = new JPanel ();
		GridBagLayout pageScaleLayout = new GridBagLayout ();
		GridBagConstraints pageScaleConstraints = new GridBagConstraints ();
		
		pageScalePanel.setLayout (pageScaleLayout);
		
		scaleField = new JTextField ();
		pageScaleConstraints.gridx = 0;
		pageScaleConstraints.gridy = 0;
		pageScaleConstraints.gridwidth = 1;
		pageScaleConstraints.gridheight = 1;
		pageScaleConstraints.fill = GridBagConstraints.HORIZONTAL;
		pageScaleConstraints.weightx = 1;
		pageScaleConstraints.weighty = 0;
		pageScaleConstraints.anchor = GridBagConstraints.WEST;
		pageScaleConstraints.insets = new Insets (0, 5, 0, 0);
		pageScaleLayout.setConstraints (scaleField, pageScaleConstraints);
		pageScalePanel.add (scaleField);
		
		JLabel percentageLabel = new JLabel (StringDecoder.decode (resourceKeys [18]));
		pageScaleConstraints.gridx = 1;
		pageScaleConstraints.gridy = 0;
		pageScaleConstraints.gridwidth = 1;
		pageScaleConstraints.gridheight = 1;
		pageScaleConstraints.fill = GridBagConstraints.NONE;
		pageScaleConstraints.weightx = 0;
		pageScaleConstraints.weighty = 0;
		pageScaleConstraints.anchor = GridBagConstraints.WEST;
		pageScaleConstraints.insets = new Insets (0, 5, 0, 0);
		pageScaleLayout.setConstraints (percentageLabel, pageScaleConstraints);
		pageScalePanel.add (percentageLabel);
		
		sizeConstraints.gridx = 2;
		sizeConstraints.gridy = 4;
		sizeConstraints.gridwidth = 1;
		sizeConstraints.gridheight = 1;
		sizeConstraints.fill = GridBagConstraints.HORIZONTAL;
		sizeConstraints.weightx = 0;
		sizeConstraints.weighty = 0;
		sizeConstraints.anchor = GridBagConstraints.NORTHWEST;
		sizeConstraints.insets = new Insets (10, 0, 0, 0);
		sizeLayout.setConstraints (pageScalePanel, sizeConstraints);
		sizePanel.add (pageScalePanel);
		
		final JPanel pagesFitPanel = new JPanel ();
		GridBagLayout pagesFitLayout = new GridBagLayout ();
		GridBagConstraints pagesFitConstraints = new GridBagConstraints ();
		
		pagesFitPanel.setLayout (pagesFitLayout);
		
		pagesField = new JTextField ();
		pagesFitConstraints.gridx = 0;
		pagesFitConstraints.gridy = 0;
		pagesFitConstraints.gridwidth = 1;
		pagesFitConstraints.gridheight = 1;
		pagesFitConstraints.fill = GridBagConstraints.HORIZONTAL;
		pagesFitConstraints.weightx = 1;
		pagesFitConstraints.weighty = 0;
		pagesFitConstraints.anchor = GridBagConstraints.WEST;
		pagesFitConstraints.insets = new Insets (0, 5, 20, 0);
		pagesFitLayout.setConstraints (pagesField, pagesFitConstraints);
		pagesFitPanel.add (pagesField);
		
		String[] fitStrings = { StringDecoder.decode (resourceKeys [26]), StringDecoder.decode (resourceKeys [39]) };
		fitCombo = new JComboBox<> (fitStrings);
		pagesFitConstraints.gridx = 1;
		pagesFitConstraints.gridy = 0;
		pagesFitConstraints.gridwidth = 1;
		pagesFitConstraints.gridheight = 1;
		pagesFitConstraints.fill = GridBagConstraints.HORIZONTAL;
		pagesFitConstraints.weightx = 1;
		pagesFitConstraints.weighty = 0;
		pagesFitConstraints.anchor = GridBagConstraints.WEST;
		pagesFitConstraints.insets = new Insets (0, 5, 20, 0);
		pagesFitLayout.setConstraints (fitCombo, pagesFitConstraints);
		pagesFitPanel.add (fitCombo);
		
		sizeConstraints.gridx = 2;
		sizeConstraints.gridy = 5;
		sizeConstraints.gridwidth = 1;
		sizeConstraints.gridheight = 1;
		sizeConstraints.fill = GridBagConstraints.HORIZONTAL;
		sizeConstraints.weightx = 0;
		sizeConstraints.weighty = 0;
		sizeConstraints.anchor = GridBagConstraints.NORTHWEST;
		sizeConstraints.insets = new Insets (3, 0, 0, 0);
		sizeLayout.setConstraints (pagesFitPanel, sizeConstraints);
		sizePanel.add (pagesFitPanel);
		
		// The first tab holds paper size, orientation and the scale-or-fit choice.
		tabbedPane.addTab (StringDecoder.decode (resourceKeys [36]), sizePanel);
		
		JPanel marginsPanel = new JPanel ();
		GridBagLayout marginsLayout = new GridBagLayout ();
		GridBagConstraints marginsConstraints = new GridBagConstraints ();
	
		marginsPanel.setLayout (marginsLayout);
		
		JLabel unitsLabel = new JLabel (StringDecoder.decode (resourceKeys [43]));
		marginsConstraints.gridx = 2;
		marginsConstraints.gridy = 1;
		marginsConstraints.gridwidth = 5;
		marginsConstraints.gridheight = 1;
		marginsConstraints.fill = GridBagConstraints.NONE;
		marginsConstraints.weightx = 0;
		marginsConstraints.weighty = 0;
		marginsConstraints.anchor = GridBagConstraints.WEST;
		marginsConstraints.insets = new Insets (10, 10, 10, 0);
		marginsLayout.setConstraints (unitsLabel, marginsConstraints);
		marginsPanel.add (unitsLabel);
		
		JLabel leftMarginLabel = new JLabel (StringDecoder.decode (resourceKeys [34]));
		marginsConstraints.gridx = 2;
		marginsConstraints.gridy = 2;
		marginsConstraints.gridwidth = 2;
		marginsConstraints.gridheight = 1;
		marginsConstraints.fill = GridBagConstraints.NONE;
		marginsConstraints.weightx = 0;
		marginsConstraints.weighty = 0;
		marginsConstraints.anchor = GridBagConstraints.NORTH;
		marginsConstraints.insets = new Insets (10, 15, 0, 0);
		marginsLayout.setConstraints (leftMarginLabel, marginsConstraints);
		marginsPanel.add (leftMarginLabel);
		
		JLabel topMarginLabel = new JLabel (StringDecoder.decode (resourceKeys [30]));
		marginsConstraints.gridx = 2;
		marginsConstraints.gridy = 3;
		marginsConstraints.gridwidth = 2;
		marginsConstraints.gridheight = 1;
		marginsConstraints.fill = GridBagConstraints.NONE;
		marginsConstraints.weightx = 0;
		marginsConstraints.weighty = 0;
		marginsConstraints.anchor = GridBagConstraints.WEST;
		marginsConstraints.insets = new Insets (10, 15, 0, 0);
		marginsLayout.setConstraints (topMarginLabel, marginsConstraints);
		marginsPanel.add (topMarginLabel);
		
		// Margin text fields sit in column 4, and their labels span columns 2 and 3.
		leftMarginField = new JTextField ();
		marginsConstraints.gridx = 4;
		marginsConstraints.gridy = 2;
		marginsConstraints.gridwidth = 3;
		marginsConstraints.gridheight = 1;
		marginsConstraints.fill = GridBagConstraints.HORIZONTAL;
		marginsConstraints.weightx = 1;
		marginsConstraints.weighty = 0;
		marginsConstraints.anchor = GridBagConstraints.WEST;
		marginsConstraints.insets = new Insets (10, 5, 0, 0);
		marginsLayout.setConstraints (leftMarginField, marginsConstraints);
		marginsPanel.add (leftMarginField);
		
		topMarginField = new JTextField ();
		marginsConstraints.gridx = 4;
		marginsConstraints.gridy = 3;
		marginsConstraints.gridwidth = 3;
		marginsConstraints.gridheight = 1;
		marginsConstraints.fill = GridBagConstraints.HORIZONTAL;
		marginsConstraints.weightx = 1;
		marginsConstraints.weighty = 0;
		marginsConstraints.anchor = GridBagConstraints.WEST;
		marginsConstraints.insets = new Insets (10, 5, 0, 0);
		marginsLayout.setConstraints (topMarginField, marginsConstraints);
		marginsPanel.add (topMarginField);
		
		JLabel rightMarginLabel = new JLabel (StringDecoder.decode (resourceKeys [38]));
		marginsConstraints.gridx = 7;
		marginsConstraints.gridy = 2;
		marginsConstraints.gridwidth = 2;
		marginsConstraints.gridheight = 1;
		marginsConstraints.fill = GridBagConstraints.NONE;
		marginsConstraints.weightx = 0;
		marginsConstraints.weighty = 0;
		marginsConstraints.anchor = GridBagConstraints.WEST;
		marginsConstraints.insets = new Insets (10, 15, 0, 0);
		marginsLayout.setConstraints (rightMarginLabel, marginsConstraints);
		marginsPanel.add (rightMarginLabel);
		
		JLabel bottomMarginLabel = new JLabel (StringDecoder.decode (resourceKeys [32]));
		marginsConstraints.gridx = 7;
		marginsConstraints.gridy = 3;
		marginsConstraints.gridwidth = 2;
		marginsConstraints.gridheight = 1;
		marginsConstraints.fill = GridBagConstraints.NONE;
		marginsConstraints.weightx = 0;
		marginsConstraints.weighty = 0;
		marginsConstraints.anchor = GridBagConstraints.WEST;
		marginsConstraints.insets = new Insets (10, 15, 0, 0);
		marginsLayout.setConstraints (bottomMarginLabel, marginsConstraints);
		marginsPanel.add (bottomMarginLabel);
		
		rightMarginField = new JTextField ();
		marginsConstraints.gridx = 9;
		marginsConstraints.gridy = 2;
		marginsConstraints.gridwidth = 2;
		marginsConstraints.gridheight = 1;
		marginsConstraints.fill = GridBagConstraints.HORIZONTAL;
		marginsConstraints.weightx = 1;
		marginsConstraints.weighty = 0;
		marginsConstraints.anchor = GridBagConstraints.WEST;
		marginsConstraints.insets = new Insets (10, 5, 0, 0);
		marginsLayout.setConstraints (rightMarginField, marginsConstraints);
		marginsPanel.add (rightMarginField);
		
		bottomMarginField = new JTextField ();
		marginsConstraints.gridx = 9;
		marginsConstraints.gridy = 3;
		marginsConstraints.gridwidth = 2;
		marginsConstraints.gridheight = 1;
		marginsConstraints.fill = GridBagConstraints.HORIZONTAL;
		marginsConstraints.weightx = 1;
		marginsConstraints.weighty = 0;
		marginsConstraints.anchor = GridBagConstraints.WEST;
		marginsConstraints.insets = new Insets (10, 5, 0, 0);
		marginsLayout.setConstraints (bottomMarginField, marginsConstraints);
		marginsPanel.add (bottomMarginField);
		
		// The second tab holds the four margin fields, which are entered in inches.
		tabbedPane.addTab (StringDecoder.decode (resourceKeys [29]), marginsPanel);
		
		JPanel optionsPanel = new JPanel ();
		GridBagLayout optionsLayout = new GridBagLayout ();
		GridBagConstraints optionsConstraints = new GridBagConstraints ();
		
		optionsPanel.setLayout (optionsLayout);
		
		backgroundCheck = new JCheckBox (StringDecoder.decode (resourceKeys [33]));
		// Checked by default, but updateFields replaces this with the stored printBackground
		// value.
		backgroundCheck.setSelected (true);
		optionsConstraints.gridx = 2;
		optionsConstraints.gridy = 2;
		optionsConstraints.gridwidth = 1;
		optionsConstraints.gridheight = 1;
		optionsConstraints.fill = GridBagConstraints.NONE;
		optionsConstraints.weightx = 0;
		optionsConstraints.weighty = 0;
		optionsConstraints.anchor = GridBagConstraints.WEST;
		optionsConstraints.insets = new Insets (10, 20, 0, 0);
		optionsLayout.setConstraints (backgroundCheck, optionsConstraints);
		optionsPanel.add (backgroundCheck);
		
		JPanel printerPanel = new JPanel ();
		GridBagLayout printerLayout = new GridBagLayout ();
		GridBagConstraints printerConstraints = new GridBagConstraints ();
		
		printerPanel.setLayout (printerLayout);
		
		JLabel printerLabel = new JLabel (StringDecoder.decode (resourceKeys [19]));
		printerConstraints.gridx = 0;
		printerConstraints.gridy = 0;
		printerConstraints.gridwidth = 1;
		printerConstraints.gridheight = 1;
		printerConstraints.fill = GridBagConstraints.NONE;
		printerConstraints.weightx = 0;
		printerConstraints.weighty = 0;
		printerConstraints.anchor = GridBagConstraints.WEST;
		printerLayout.setConstraints (printerLabel, printerConstraints);
		printerPanel.add (printerLabel);
		
		// The printer combo has two fixed entries, and its selected item is stored as printerName.
		String[] printers = { StringDecoder.decode (resourceKeys [45]), StringDecoder.decode (resourceKeys [31]) };
		printerCombo = new JComboBox<> (printers);
		printerConstraints.gridx = 1;
		printerConstraints.gridy = 0;
		printerConstraints.gridwidth = 1;
		printerConstraints.gridheight = 1;
		printerConstraints.fill = GridBagConstraints.NONE;
		printerConstraints.weightx = 0;
		printerConstraints.weighty = 0;
		printerConstraints.anchor = GridBagConstraints.WEST;
		printerConstraints.insets = new Insets (0, 10, 0, 0);
		printerLayout.setConstraints (printerCombo, printerConstraints);
		printerPanel.add (printerCombo);
		
		JLabel printerNameLabel = new JLabel (StringDecoder.decode (resourceKeys [21]));
		printerConstraints.gridx = 2;
		printerConstraints.gridy = 0;
		printerConstraints.gridwidth = 1;
		printerConstraints.gridheight = 1;
		printerConstraints.fill = GridBagConstraints.HORIZONTAL;
		printerConstraints.weightx = 1;
		printerConstraints.weighty = 1;
		printerConstraints.anchor = GridBagConstraints.NORTH;
		printerConstraints.insets = new Insets (0, 10, 0, 0);
		printerLayout.setConstraints (printerNameLabel, printerConstraints);
		printerPanel.add (printerNameLabel);
		
		optionsConstraints.gridx = 2;
		optionsConstraints.gridy = 4;
		optionsConstraints.gridwidth = 1;
		optionsConstraints.gridheight = 1;
		optionsConstraints.fill = GridBagConstraints.NONE;
		optionsConstraints.weightx = 0;
		optionsConstraints.weighty = 0;
		optionsConstraints.anchor = GridBagConstraints.NORTHWEST;
		optionsConstraints.insets = new Insets (10, 22, 0, 0);
		optionsLayout.setConstraints (printerPanel, optionsConstraints);
		optionsPanel.add (printerPanel);
		
		// The borderless box is placed in row 3, above the printer panel in row 4, although it is
		// added after that panel.
		borderlessCheck = new JCheckBox (StringDecoder.decode (resourceKeys [23]));
		optionsConstraints.gridx = 2;
		optionsConstraints.gridy = 3;
		optionsConstraints.gridwidth = 1;
		optionsConstraints.gridheight = 1;
		optionsConstraints.fill = GridBagConstraints.HORIZONTAL;
		optionsConstraints.weightx = 1;
		optionsConstraints.weighty = 0;
		optionsConstraints.anchor = GridBagConstraints.NORTH;
		optionsConstraints.insets = new Insets (10, 20, 0, 0);
		optionsLayout.setConstraints (borderlessCheck, optionsConstraints);
		optionsPanel.add (borderlessCheck);
		
		tabbedPane.addTab (StringDecoder.decode (resourceKeys [25]), optionsPanel);
		
		// The tabbed pane keeps its preferred size with no weight, so extra window space does not
		// stretch the tabs.
		topConstraints.gridx = 0;
		topConstraints.gridy = 0;
		topConstraints.gridwidth = 1;
		topConstraints.gridheight = 1;
		topConstraints.fill = GridBagConstraints.NONE;
		topConstraints.weightx = 0;
		topConstraints.weighty = 0;
		topConstraints.anchor = GridBagConstraints.WEST;
		topLayout.setConstraints (tabbedPane, topConstraints);
		topPanel.add (tabbedPane);
		
		JPanel buttonPanel = new JPanel ();
		GridBagLayout buttonLayout = new GridBagLayout ();
		GridBagConstraints buttonConstraints = new GridBagConstraints ();
		
		buttonPanel.setLayout (buttonLayout);
		
		JButton okButton = new JButton (StringDecoder.decode (resourceKeys [42]));
		buttonConstraints.gridx = 0;
		buttonConstraints.gridy = 0;
		buttonConstraints.gridwidth = 1;
		buttonConstraints.gridheight = 1;
		buttonConstraints.fill = GridBagConstraints.NONE;
		buttonConstraints.weightx = 0;
		buttonConstraints.weighty = 0;
		buttonConstraints.anchor = GridBagConstraints.NORTH;
		buttonConstraints.insets = new Insets (10, 7, 0, 7);
		buttonLayout.setConstraints (okButton, buttonConstraints);
		buttonPanel.add (okButton);
		
		JButton cancelButton = new JButton (StringDecoder.decode (resourceKeys [20]));
		buttonConstraints.gridx = 1;
		buttonConstraints.gridy = 0;
		buttonConstraints.gridwidth = 1;
		buttonConstraints.gridheight = 1;
		buttonConstraints.fill = GridBagConstraints.NONE;
		buttonConstraints.weightx = 0;
		buttonConstraints.weighty = 0;
		buttonConstraints.anchor = GridBagConstraints.NORTH;
		buttonConstraints.insets = new Insets (10, 7, 0, 7);
		buttonLayout.setConstraints (cancelButton, buttonConstraints);
		buttonPanel.add (cancelButton);
		
		JButton applyButton = new JButton (StringDecoder.decode (resourceKeys [24]));
		buttonConstraints.gridx = 2;
		buttonConstraints.gridy = 0;
		buttonConstraints.gridwidth = 1;
		buttonConstraints.gridheight = 1;
		buttonConstraints.fill = GridBagConstraints.NONE;
		buttonConstraints.weightx = 0;
		buttonConstraints.weighty = 0;
		buttonConstraints.anchor = GridBagConstraints.NORTH;
		buttonConstraints.insets = new Insets (10, 7, 0, 7);
		buttonLayout.setConstraints (applyButton, buttonConstraints);
		buttonPanel.add (applyButton);
		
		JButton defaultsButton = new JButton (StringDecoder.decode (resourceKeys [35]));
		buttonConstraints.gridx = 3;
		buttonConstraints.gridy = 0;
		buttonConstraints.gridwidth = 1;
		buttonConstraints.gridheight = 1;
		buttonConstraints.fill = GridBagConstraints.NONE;
		buttonConstraints.weightx = 0;
		buttonConstraints.weighty = 0;
		buttonConstraints.anchor = GridBagConstraints.NORTH;
		buttonConstraints.insets = new Insets (10, 7, 0, 7);
		buttonLayout.setConstraints (defaultsButton, buttonConstraints);
		buttonPanel.add (defaultsButton);
		
		topConstraints.gridx = 0;
		topConstraints.gridy = 1;
		topConstraints.gridwidth = 1;
		topConstraints.gridheight = 1;
		topConstraints.fill = GridBagConstraints.HORIZONTAL;
		topConstraints.weightx = 0;
		topConstraints.weighty = 0;
		topConstraints.anchor = GridBagConstraints.NORTH;
		topLayout.setConstraints (buttonPanel, topConstraints);
		topPanel.add (buttonPanel);
		
		// Each listener receives this dialog so it can reach the private actions through the
		// static do* entry points.
		applyButton.addActionListener (new ApplyAction (this));
		defaultsButton.addActionListener (new ResetAction (this));
		cancelButton.addActionListener (new CancelAction (this));
		okButton.addActionListener (new OkAction (this));
		
		// The scale field is limited by a verifier built with the range 1 to 100.
		scaleField.setInputVerifier (new RangeInputVerifier (1, 100));
		
		// The fields are filled here because all widgets now exist; showDialog fills them again
		// after reloading the settings.
		updateFields ();
		
		return topPanel;
	}
	
	/**
	  * Update the fields in the dialog
	  **/
	private void updateFields ()
	{
		// A stored index outside the combo's range selects -1, which clears the selection instead
		// of throwing.
		paperSizeCombo.setSelectedIndex (paperIndex < paperSizeCombo.getItemCount () ? paperIndex : -1);
		
		DecimalFormat numberFormat;
		
		// Stored values are in 1/72 inch and are shown in inches, so 36 is displayed as 0.5.
		double leftValue = leftMargin / 72.0;
		double topValue = topMargin / 72.0;
		// This reverses the readFields formula. With paperWidth 612, leftMargin 72 and a stored
		// rightMargin of 468, the field shows (612 - 468 - 72) / 72 = 1. A zero paper width shows
		// 0 instead of a negative number.
		double rightValue = (paperWidth == 0 ? 0 : (paperWidth - rightMargin - leftMargin) / 72.0);
		// There is no zero guard here. With paperHeight 792, topMargin 72 and bottomMargin 648,
		// the field shows (792 - 648 - 72) / 72 = 1.
		double bottomValue = (paperHeight - bottomMargin - topMargin) / 72.0;
		
		// The format keeps up to two decimals and drops trailing zeros, so 1.0 appears as "1" and
		// 0.4999 as "0.5".
		numberFormat = new DecimalFormat ();
		numberFormat.setMaximumFractionDigits (2);
		numberFormat.setMinimumFractionDigits (0);
		String leftString = numberFormat.format (leftValue);
		String topString = numberFormat.format (topValue);
		String rightString = numberFormat.format (rightValue);
		String bottomString = numberFormat.format (bottomValue);
		
		leftMarginField.setText (leftString);
		topMarginField.setText (topString);
		rightMarginField.setText (rightString);
		bottomMarginField.setText (bottomString);
		
		// Orientation is inferred from the stored shape, because readFields swaps width and height
		// for landscape; a square page counts as portrait.
		if (paperWidth > paperHeight)
		{
			landscapeRadio.setSelected (true);
			portraitRadio.setSelected (false);
		}
		else
		{
			portraitRadio.setSelected (true);
			landscapeRadio.setSelected (false);
		}
		
		// The decoded key is used because readFields stores the decoded form when scale mode is
		// chosen.
		boolean scaleMode = unit.equals (StringDecoder.decode (resourceKeys [10]));
		
		scaleRadio.setSelected (scaleMode);
		fitRadio.setSelected (scaleMode == false);
		
		scaleField.setText (Integer.toString (scale));
		
		// The raw key is compared because readFields stores it undecoded for fit-by-height; every
		// other unit shows the pages-wide count with combo entry 0.
		if (unit.equals (resourceKeys [1]))
		{
			pagesField.setText (Integer.toString (pagesTall));
			fitCombo.setSelectedIndex (1);
		}
		else
		{
			pagesField.setText (Integer.toString (pagesWide));
			fitCombo.setSelectedIndex (0);
		}
		
		backgroundCheck.setSelected (printBackground);
		
		// On this non-editable combo, a name that is not among the two entries leaves the current
		// selection unchanged.
		printerCombo.setSelectedItem (printerName);
		borderlessCheck.setSelected (borderless);
	}
	
	/**
	  * Read the dialog fields back and store them in the preferences
	  **/
	private int readFields ()
	{
		// Becomes -1 when any number fails to parse; this both blocks saving and is returned to
		// the callers.
		int result = 0;
		int index = 0;
		
		try
		{
			// The selected index is kept in index and persisted at the end, even when it is -1.
			index = paperSizeCombo.getSelectedIndex ();
			
			if (paperSizes.size () > 0)
			{
				// A selection of -1 makes get throw; the catch logs it, and the previous width and
				// height are kept.
				PaperSize paperSize = paperSizes.get (index);
				paperWidth = paperSize.getWidth ();
				paperHeight = paperSize.getHeight ();
			}
		}
		catch (Exception e)
		{
			showError (resourceKeys [7], resourceKeys [11] + e.getClass ().getName () + resourceKeys [15] + e.getMessage ());
		}
		
		try
		{
			// For landscape, the dimensions are swapped so that width is greater than height.
			// updateFields depends on this to select the radio again, and a zero width keeps
			// portrait mode.
			if (landscapeRadio.isSelected () && paperWidth > 0)
			{
				double temp = paperWidth;
				paperWidth = paperHeight;
				paperHeight = temp;
				setMode (PageFormat.LANDSCAPE);
			}
			else
			{
				setMode (PageFormat.PORTRAIT);
			}
		}
		catch (Exception e)
		{
			showError (resourceKeys [7], resourceKeys [8] + e.getClass ().getName () + resourceKeys [15] + e.getMessage ());
		}
		
		String leftString = "";
		String topString = "";
		String rightString = "";
		String bottomString = "";
		
		double left = 0;
		double top = 0;
		double right = 0;
		double bottom = 0;
		
		try
		{
			leftString = leftMarginField.getText ();
			topString = topMarginField.getText ();
			rightString = rightMarginField.getText ();
			bottomString = bottomMarginField.getText ();
			
			// All four values are zeroed before parsing. Parsing runs in the order left, right,
			// top, bottom, so one bad value keeps the values parsed before it and leaves the rest
			// at 0.
			left = top = right = bottom = 0.0;
			
			try
			{
				// The parse does not use the display format, so text that parseDouble cannot read
				// triggers the warning.
				left = Double.parseDouble (leftString);
				right = Double.parseDouble (rightString);
				top = Double.parseDouble (topString);
				bottom = Double.parseDouble (bottomString);
			}
			catch (NumberFormatException floatError)
			{
				MessageBox.warning (StringDecoder.decode (resourceKeys [2]));
				result = -1;
			}
		}
		catch (Exception e)
		{
			showError (resourceKeys [7], resourceKeys [5] + e.getClass ().getName () + resourceKeys [15] + e.getMessage ());
		}
		
		try
		{
			// Inches are converted back to 1/72 units. These fields are updated even when parsing
			// failed, but preferences are written only when result is 0.
			leftMargin = left * 72.0;
			topMargin = top * 72.0;
			// This stores the width between the two margins: 612 - 72 - 72 = 468 for one-inch
			// margins on a 612-wide page. A paper width of zero or less gives 0.
			rightMargin = (paperWidth <= 0 ? 0 : paperWidth - left * 72.0 - right * 72.0);
			bottomMargin = paperHeight - top * 72.0 - bottom * 72.0;
		}
		catch (Exception e)
		{
			showError (resourceKeys [7], resourceKeys [3] + e.getClass ().getName () + resourceKeys [15] + e.getMessage ());
		}
		
		// every break leaves the unit selection as soon as one mode is handled
		do
		{
			// In scale mode, unit is assigned before parsing, so it changes even if the scale text
			// is invalid.
			if (scaleRadio.isSelected ())
			{
				try
				{
					unit = StringDecoder.decode (resourceKeys [10]);
					String str = scaleField.getText ();
					
					try
					{
						scale = Integer.parseInt (str);
						break;
					}
					catch (NumberFormatException scaleError)
					{
						MessageBox.warning (StringDecoder.decode (resourceKeys [17]));
						result = -1;
						break;
					}
				}
				catch (Exception e)
				{
					showError (resourceKeys [7], resourceKeys [14] + e.getClass ().getName () + resourceKeys [15] + e.getMessage ());
					break;
				}
			}
			
			// The pages text is read once and interpreted as width or height depending on the fit
			// combo.
			String pagesFit = pagesField.getText ();
						
			// Combo entry 0 means fit to pages wide; any other entry falls through to pages tall
			// below.
			if (fitCombo.getSelectedIndex () == 0)
			{
				try
				{
					unit = resourceKeys [12];
					
					try
					{
						pagesWide = Integer.parseInt (pagesFit);
						break;
					}
					catch (NumberFormatException pagesWideError)
					{
						MessageBox.warning (StringDecoder.decode (resourceKeys [13]));
						result = -1;
						break;
					}
				}
				catch (Exception e)
				{
					showError (resourceKeys [7], resourceKeys [6] + e.getClass ().getName () + resourceKeys [15] + e.getMessage ());
					break;
				}
			}
			
			// This is reached only when neither scale nor pages wide was handled; unit takes the
			// raw key that updateFields tests for fit-by-height.
			try
			{
				unit = resourceKeys [1];
				try
				{
					pagesTall = Integer.parseInt (pagesFit);
				}
				catch (NumberFormatException pagesTallError)
				{
					MessageBox.warning (StringDecoder.decode (resourceKeys [16]));
					result = -1;
				}
			}
			catch (Exception e)
			{
				showError (resourceKeys [7], resourceKeys [9] + e.getClass ().getName () + resourceKeys [15] + e.getMessage ());
			}
			
			break;
		}
		while (false);
		
		printBackground = backgroundCheck.isSelected ();
		
		try
		{
			// The selected item is cast to String because the combo holds only the two String
			// entries built in buildContentPane.
			printerName = (String) printerCombo.getSelectedItem ();
			borderless = borderlessCheck.isSelected ();
		}
		catch (Exception e)
		{
			showError (resourceKeys [7], resourceKeys [4] + e.getClass ().getName () + resourceKeys [15] + e.getMessage ());
		}
		
		// Preferences are written all together, and only when every parse succeeded, so a bad
		// field never leaves a half-updated stored state.
		if (result == 0)
		{
			PreferenceStore.unitPreference ().setString (unit);
			PreferenceStore.scalePreference ().setValue (scale);
			PreferenceStore.pagesWidePreference ().setValue (pagesWide);
			PreferenceStore.pagesTallPreference ().setValue (pagesTall);
			PreferenceStore.printBackgroundPreference ().setValue (printBackground);
			PreferenceStore.printerNamePreference ().setString (printerName);
			PreferenceStore.borderlessPreference ().setValue (borderless);
			PreferenceStore.paperWidthPreference ().setValue (paperWidth);
			PreferenceStore.paperHeightPreference ().setValue (paperHeight);
			PreferenceStore.leftMarginPreference ().setValue (leftMargin);
			PreferenceStore.topMarginPreference ().setValue (topMargin);
			PreferenceStore.rightMarginPreference ().setValue (rightMargin);
			PreferenceStore.bottomMarginPreference ().setValue (bottomMargin);
			PreferenceStore.modePreference ().setValue (mode);
			// The raw combo index is stored, and loadSettings reads it back as paperIndex.
			PreferenceStore.paperIndexPreference ().setValue (index);
		}
		
		return result;
	}
	
	/**
	  * Apply the dialog changes
	  **/
	private void apply ()
	{
		// When validation fails, the dialog stays open so the user can correct the fields.
		if (readFields () == 0)
		{
			hideDialog ();
			
			// Only a visible preview is reloaded, starting from page 0, because the new paper size
			// or scale may change the page count.
			if (SPVFrame.previewWindow != null && SPVFrame.previewWindow.isVisible ())
			{
				SPVFrame.previewWindow.setPageIndex (0);
				SPVFrame.previewWindow.reload ();
				SPVFrame.previewWindow.refresh ();
				SPVFrame.previewWindow.setVisible (true);
			}
		}
	}
	
	/**
	  * Restore the settings saved when the dialog was shown
	  **/
	private void revert ()
	{
		// Requires that showDialog has run, because savedSettings is null until then. Values are
		// copied from the snapshot taken when the dialog opened.
		leftMargin = savedSettings.getLeftMargin ();
		topMargin = savedSettings.getTopMargin ();
		bottomMargin = savedSettings.getBottomMargin ();
		rightMargin = savedSettings.getRightMargin ();
		paperWidth = savedSettings.getPaperWidth ();
		paperHeight = savedSettings.getPaperHeight ();
		paperIndex = savedSettings.getPaperIndex ();
		unit = savedSettings.getUnit ();
		scale = savedSettings.getScale ();
		pagesWide = savedSettings.getPagesWide ();
		pagesTall = savedSettings.getPagesTall ();
		printerName = savedSettings.getPrinterName ();
		borderless = savedSettings.isBorderless ();
		printBackground = savedSettings.isPrintBackground ();
		// The restored values are not written back to preferences here; they only replace this
		// instance's fields.
		hideDialog ();
	}
	
	/**
	  * Apply the page setup dialog changes
	  **/
	private void applyAndRefresh ()
	{
		// Unlike apply, this path leaves the dialog open after saving.
		if (readFields () == 0)
		{	
			if (SPVFrame.previewWindow != null && SPVFrame.previewWindow.isVisible ())
			{
				SPVFrame.previewWindow.setPageIndex (0);
				SPVFrame.previewWindow.reload ();
				SPVFrame.previewWindow.refresh ();
				SPVFrame.previewWindow.setVisible (true);
			}
			else
			{
				// When no preview is visible, the main window view is refreshed instead.
				SPVFrame.mainWindow.refreshView ();
			}
		}
	}
	
	/**
	  * Apply the page setup dialog changes and open the panel
	  **/
	private void applyAndClose ()
	{
		// Panel.open runs only after the fields were read and saved without errors.
		if (readFields () == 0)
		{
			Panel.open ();
		}
	}
	
	/**
	  * Load the user settings
	  **/
	private void loadSettings ()
	{
		// Paper sizes are reloaded before the index is read, so the combo and paperIndex refer to
		// the same list.
		paperSizes = loadPaperSizes ();
		paperIndex = PreferenceStore.paperIndexPreference ().getValue ();
		paperWidth = PreferenceStore.paperWidthPreference ().getValue ();
		paperHeight = PreferenceStore.paperHeightPreference ().getValue ();
		leftMargin = PreferenceStore.leftMarginPreference ().getValue ();
		topMargin = PreferenceStore.topMarginPreference ().getValue ();
		rightMargin = PreferenceStore.rightMarginPreference ().getValue ();
		bottomMargin = PreferenceStore.bottomMarginPreference ().getValue ();
		unit = PreferenceStore.unitPreference ().getString ();
		scale = PreferenceStore.scalePreference ().getValue ();
		pagesWide = PreferenceStore.pagesWidePreference ().getValue ();
		pagesTall = PreferenceStore.pagesTallPreference ().getValue ();
		printerName = PreferenceStore.printerNamePreference ().getString ();
		borderless = PreferenceStore.borderlessPreference ().getValue ();
		printBackground = PreferenceStore.printBackgroundPreference ().getValue ();
		// Mode is loaded here, but revert does not copy it from the snapshot.
		mode = PreferenceStore.modePreference ().getValue ();
	}
	
	/**
	  * Pass a message to the main frame's log
	  **/
	private static void showError (String title, String message)
	{
		// Nothing is shown to the user; title and message are joined between two masked keys and
		// sent only to the main frame's log.
		SPVFrame.log (resourceKeys [55] + title + resourceKeys [56] + message);
	}
	
	/**
	  * Entry points for the button and window listeners
	  **/
	static void doApply (PageSetupDialog dialog)
	{
		// These package-level static methods let listener classes outside this class call the
		// private actions on a given dialog.
		dialog.apply ();
	}
	
	static void doRevert (PageSetupDialog dialog)
	{
		dialog.revert ();
	}
	
	static void doApplyAndRefresh (PageSetupDialog dialog)
	{
		dialog.applyAndRefresh ();
	}
	
	static void doApplyAndClose (PageSetupDialog dialog)
	{
		dialog.applyAndClose ();
	}
	
	/**
	  * First unmasking step; a single character gets an extra mask
	  **/
	private static char[] toXorChars (String s)
	{
		// The input is turned into a char array that fromXorChars then changes in place.
		char[] chars = s.toCharArray ();
		if (chars.length == 1)
		{
			// Only a one-character input gets this extra XOR with 0x28. Combined with the key
			// value 107 at index 0, a single character is XORed with 67 overall; longer inputs
			// skip this step.
			chars [0] ^= 0x28;
		}
		return chars;
	}

	/**
	  * Second unmasking step, a five character key over the whole input
	  **/
	private static String fromXorChars (char[] chars)
	{
		int i = 0;
		while (i < chars.length)
		{
			// The key repeats every five positions (107, 39, 11, 57, 40), chosen by i % 5. For
			// example, index 7 gives 7 % 5 = 2 and uses 11, and index 10 starts the cycle again at
			// 107.
			chars [i] = (char) (chars [i] ^ (i % 5 == 0 ? 107
					: i % 5 == 1 ? 39 : i % 5 == 2 ? 11 : i % 5 == 3 ? 57 : 40));
			i++;
		}
		// The result is interned, so equal decoded values share a single String instance.
		return new String (chars).intern ();
	}
}
