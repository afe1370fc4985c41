/*
 * Runs a search from the frame's search field. Without a data source it only shows a message.
 * Otherwise it shows the busy indicator, cleans the query and applies the data source's config. It
 * then searches with the stored date format and shows the results as view 7, or a message when
 * nothing is found.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class SearchAction extends AbstractAction
{
    final SPVFrame frame;

    private static final String messageKey = decode("".toCharArray());

    SearchAction(SPVFrame frame, String title, Icon icon)
    {
        super(title, icon);
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent event)
    {
        // Returns before showBusy, so there is no busy state to clear.
        if (null == SPVFrame.getDataSource())
        {
            MessageBox.showMessage(messageKey);
            return;
        }

        SPVFrame.showBusy();

        String query = SPVFrame.getInstance().searchField.getText();
        // An empty query skips the search, but hideBusy below still runs.
        if (query.length() > 0)
        {
            // Commas and double quotes become spaces before trimming: a,"b" turns into a  b.
            query = query.replace(',', ' ').replace('"', ' ').trim();
            int restrictor = SPVFrame.getInstance().restrictorBox.getSelectedIndex();

            // The config is applied before the format is read and the search is run.
            SPVFrame.applyConfig(SPVFrame.getDataSource().getConfig());
            String format = PreferenceStore.getInstance().getFormat();
            Vector results = SPVFrame.getExecutor().search(query, restrictor, DateFormatUtil.parse(format), SPVFrame.getDataSource());
            if (results.size() != 0)
            {
                SPVFrame.showView(7, new ResultsModel(results, 0, -1));
                // When StringDecoder.mode is non-zero, a message is shown even though results were
                // found.
                if (StringDecoder.mode != 0) {
                    MessageBox.showMessage(messageKey);
                }
            }
            else {
                MessageBox.showMessage(messageKey);
            }
        }
        SPVFrame.hideBusy();
    }

    // XOR-decodes an embedded string
    private static String decode(char[] chars)
    {
        // XORs each char with one of five keys by index modulo 5, in place, and interns the
        // result.
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
            case 0:
                key = 27;
                break;
            case 1:
                key = 101;
                break;
            case 2:
                key = 97;
                break;
            case 3:
                key = 25;
                break;
            default:
                key = 69;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }
}
