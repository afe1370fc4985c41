/*
 * Handles the file chooser's action event when its command matches a fixed command string. The
 * chosen file's absolute path becomes SPVFrame's current path, and the path is then replaced by
 * whatever the frame's openFile returns. A null result schedules a RefreshTask after 100 ms, and
 * the view is updated after that unless StringDecoder.mode is 0.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

class OpenFileAction extends AbstractAction
{

	final PageController controller;
	/**
	 * Built once at class load; any event whose command differs returns at once and leaves the
	 * current path untouched.
	 */
	private static final String expectedCommand =
		xorToString(
			"".toCharArray());

	OpenFileAction(PageController controller)
	{
		this.controller = controller;
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent)
	{

		if (!actionEvent.getActionCommand().equals(expectedCommand)) {
			return;
		}

		// The cast requires the event to come from a JFileChooser; any other source throws
		// ClassCastException.
		JFileChooser fc = (JFileChooser) actionEvent.getSource();
		SPVFrame.setCurrentPath(
			fc.getSelectedFile().getAbsolutePath());
		// openFile receives the path just stored, and its return value overwrites it, so a null
		// return clears the current path.
		SPVFrame.setCurrentPath(
			controller.frame.openFile(
				SPVFrame.getCurrentPath()));
		if (SPVFrame.getCurrentPath() == null) {
			SPVFrame.getTimer().schedule(
				new RefreshTask(controller.frame), 100);
			// With a null path, mode 0 skips updateView; any other mode still refreshes the view.
			if (StringDecoder.mode == 0) {
				return;
			}
		}
		controller.frame.updateView();
	}

	/** Decodes a string constant. */
	private static String xorToString(char[] chars) {
		// Each char is XORed with a mask chosen by index modulo 5, so the five masks repeat; index
		// 7 gives 7 % 5 = 2 and mask 90.
		for (int i = 0, l = chars.length; i < l; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 90;
					break;
				case 1:
					mask = 124;
					break;
				case 2:
					mask = 90;
					break;
				case 3:
					mask = 69;
					break;
				default:
					mask = 61;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}


}
