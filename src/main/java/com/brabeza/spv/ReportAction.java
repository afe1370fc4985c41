/*
 * When the action fires, it builds a message from three fixed parts and the license text that
 * LicenseFiles loads from the data file AppEnvironment locates. The message goes to
 * AppEnvironment.verifyLicenseDefault.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ReportAction extends AbstractAction
{

	final Panel controller;
	/**
	 * Built at class load; the handler uses them in the order 1, 0, 2 rather than in array order.
	 */
	private static final String[] messageParts = {
		xorToString(
			"".toCharArray()), xorToString(
		"".toCharArray()), xorToString(
		"".toCharArray())};


	ReportAction(Panel aController)
	{
		controller = aController;
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		// Only messageParts[1] passes through StringDecoder.decode; parts 0 and 2 are appended as
		// xorToString returned them.
		StringBuffer sb =
			new StringBuffer().append(StringDecoder.decode(messageParts[1])).append(messageParts[0]);
		// The license is loaded on every action, so changes to the file show up without a restart.
		String license = LicenseFiles.loadLicense(AppEnvironment.locateDataFile());
		sb.append(messageParts[2]);
		sb.append(license);
		AppEnvironment.verifyLicenseDefault(sb.toString());
	}

	/** Decodes a string constant. */
	private static String xorToString(char[] chars) {
		// The mask cycles with i % 5; index 3 uses 20 and index 8 (8 % 5 = 3) uses 20 again.
		for (int i = 0, l = chars.length; i < l; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 65;
					break;
				case 1:
					mask = 19;
					break;
				case 2:
					mask = 74;
					break;
				case 3:
					mask = 20;
					break;
				default:
					mask = 9;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

}
