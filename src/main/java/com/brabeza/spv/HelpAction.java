/*
 * A Swing action that, when fired, decodes a fixed help key with StringDecoder and passes the
 * result to AppEnvironment.verifyLicenseDefault. The panel given to the constructor is kept in
 * owner.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class HelpAction extends AbstractAction
{
    final Panel owner;

    /**
     * Decoded once at class load by the local routine, then decoded again by StringDecoder at each
     * action.
     */
    private static final String helpKey = decode("".toCharArray());

    HelpAction(Panel panel)
    {
        owner = panel;
    }

    public void actionPerformed(ActionEvent ae)
    {
        String link = StringDecoder.decode(helpKey);
        AppEnvironment.verifyLicenseDefault(link);
    }

    // XOR-decodes an embedded string
    private static String decode(char[] chars)
    {
        // XORs each char with a key chosen by index modulo 5; index 4 uses the default key, 54.
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
            case 0:
                key = 88;
                break;
            case 1:
                key = 21;
                break;
            case 2:
                key = 69;
                break;
            case 3:
                key = 42;
                break;
            default:
                key = 54;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }
}
