/*
 * Reads an OPML document with a DOM parser into a LeadData, taking the title from the head and one
 * FeedEntry per outline that has a feed URL. Nested outlines are flattened, since every outline
 * element in the document is visited in document order. External entities are turned off before
 * parsing wherever the parser supports those features.
 */
package com.prisatro.android.rss.parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import com.prisatro.android.rss.lead.FeedEntry;
import com.prisatro.android.rss.lead.LeadData;

public class OpmlParser {
	public static LeadData parse(InputStream inStream)
			throws IOException, ParserConfigurationException, SAXException {
		LeadData ops = new LeadData();
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Refuse external entities where the parser supports these features
		try {
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// not supported by every parser implementation
		}
		DocumentBuilder db = dbf.newDocumentBuilder();
		Document doc = db.parse(inStream);
		Element element = doc.getDocumentElement();
		NodeList next = element.getElementsByTagName("head");
		ops.setTitle(findTitle(next));
		next = element.getElementsByTagName("outline");
		ops.setItems(parseOutlines(next));
		return ops;
	}

	/**
	 * Searches each head element's direct children in order and returns the text of the first one
	 * named title, or null when no head has one.
	 */
	private static String findTitle(NodeList next) {
		for (int i = 0; i < next.getLength(); i++) {
			NodeList head = next.item(i).getChildNodes();
			for (int j = 0; j < head.getLength(); j++) {
				Node node = head.item(j);
				if (node.getNodeName().equals("title")) {
					return node.getTextContent();
				}
			}
		}
		return null;
	}

	private static ArrayList parseOutlines(NodeList outlines) {
		ArrayList subs = new ArrayList();
		// getElementsByTagName returns outlines at any depth, so a folder outline and its children
		// are all visited. Outlines without an xmlUrl are skipped below.
		for (int i = 0; i < outlines.getLength(); i++) {
			FeedEntry sub = new FeedEntry();
			Element outline = (Element) outlines.item(i);
			String rss = outline.getAttribute("xmlUrl");
			if(rss == null || rss.isEmpty()){
				continue;
			}else{
				sub.setUrl(rss);
			}
			// The title attribute is preferred, with the text attribute as fallback when it is
			// empty. For example, text="News" title="" gives the title News.
			rss = outline.getAttribute("title");
			if(rss == null || rss.isEmpty()){
				sub.setTitle(outline.getAttribute("text"));
			}else{
				sub.setTitle(rss);
			}
			rss = outline.getAttribute("htmlUrl");
			// The site URL stays unset when htmlUrl is missing.
			if (rss != null && !rss.isEmpty()) {
				sub.setSiteUrl(rss);
			}
			subs.add(sub);
		}
		return subs;
	}
}
