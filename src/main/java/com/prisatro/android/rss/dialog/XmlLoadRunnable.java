/*
 * Runs on the background thread that XmlLoader.load() starts. It parses the OPML file into
 * LeadData, then posts OpenLeadRunnable or ShowErrorRunnable to the loader's handler, so the UI
 * work happens on the handler's thread.
 */
package com.prisatro.android.rss.dialog;

import java.io.FileInputStream;

import com.prisatro.android.rss.lead.LeadData;
import com.prisatro.android.rss.parser.OpmlParser;

//XML处理任务
class XmlLoadRunnable implements Runnable {
    final XmlLoader loader;
    LeadData result;

    XmlLoadRunnable(XmlLoader loader) {
        this.loader = loader;
        this.result = null;
    }

    @Override
    public void run() {
        // Any exception, such as a missing file or a parse error, leaves result null and leads to
        // the error path.
        try {
            result = OpmlParser.parse(new FileInputStream(this.loader.xmlFile));
        } catch (Exception ignored) {
        }

        // A parse that yields an empty item list is also treated as a failure.
        if (result != null && result.getItems().size() != 0) {
            loader.handler.post(new OpenLeadRunnable(this));
        } else {
            loader.handler.post(new ShowErrorRunnable(this));
        }
    }
}
