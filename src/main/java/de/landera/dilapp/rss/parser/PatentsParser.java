/*
 * Parses an RSS-style XML stream into a PatentsFeed: channel title and description plus one
 * PatentsItem per item element, holding title, subtitle, description, three other fields and a
 * three-level category. Control runs parse, readFeed, readChannel, readItem, each descending one
 * element level on the same pull parser. Unrecognised start tags at any level are passed to the
 * inherited skip, so extra elements do not stop parsing.
 */
package de.landera.dilapp.rss.parser;

import android.util.Xml;

import de.landera.dilapp.helper.AbstractXMLParser;
import de.landera.dilapp.rss.items.PatentsFeed;
import de.landera.dilapp.rss.items.PatentsItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PatentsParser extends AbstractXMLParser {

	public PatentsParser() {
		super();
	}

	public PatentsFeed parse(final InputStream is)
			throws XmlPullParserException, IOException {
		// The input stream is closed before returning or propagating an exception, so a caller
		// cannot read from it afterwards.
		try {
			final XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(is, null);
			// nextTag moves from the document start to the root start tag, skipping whitespace,
			// and throws if other content comes first.
			parser.nextTag();

			return this.readFeed(parser);
		} finally {
			is.close();
		}

	}

	private PatentsFeed readFeed(final XmlPullParser parser)
			throws XmlPullParserException, IOException {
		parser.require(XmlPullParser.START_TAG, NAME_SPACE, "rss");
		// Direct children of rss other than channel go to skip; the first channel found ends the
		// method with its parsed feed.
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			final String name = parser.getName();

			if ("channel".equalsIgnoreCase(name)) {
				return this.readChannel(parser);
			} else {
				this.skip(parser);
			}
		}
		// A document whose rss element has no channel child returns null here.
		return null;
	}

	private PatentsFeed readChannel(final XmlPullParser parser)
			throws XmlPullParserException, IOException {
		final PatentsFeed patentsFeed = new PatentsFeed();
		final List<PatentsItem> patentsItems = new ArrayList<PatentsItem>();
		// Although readFeed matched channel ignoring case, require compares the name exactly, so a
		// Channel tag would throw here.
		parser.require(XmlPullParser.START_TAG, NAME_SPACE, "channel");
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			final String name = parser.getName();
			if ("title".equalsIgnoreCase(name)) {
				patentsFeed.setTitle(this.readTag(parser, "title"));
			} else if ("description".equalsIgnoreCase(name)) {
				patentsFeed.setDescription(this.readTag(parser,
						"description"));
			} else if ("item".equalsIgnoreCase(name)) {

				patentsItems.add(this.readItem(parser));

			} else {
				this.skip(parser);
			}
		}

		patentsFeed.setPatentsItems(patentsItems);
		return patentsFeed;
	}

	private PatentsItem readItem(final XmlPullParser parser)
			throws XmlPullParserException, IOException {

		parser.require(XmlPullParser.START_TAG, NAME_SPACE, "item");
		final PatentsItem patentsItem = new PatentsItem();
		// Each child start tag is read in document order; a field absent from the item is simply
		// never set.
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			final String name = parser.getName();

			if ("title".equalsIgnoreCase(name)) {
				patentsItem.setTitle(this.readTag(parser, "title"));
			} else if ("subtitle".equalsIgnoreCase(name)) {
				patentsItem.setSubtitle(this.readTag(parser, "subtitle"));
			} else if ("description".equalsIgnoreCase(name)) {
				patentsItem.setDescription(this
						.readTag(parser, "description"));

			} else if ("other1".equalsIgnoreCase(name)) {
				patentsItem.setOther1(this.readTag(parser, "other1"));

			} else if ("other2".equalsIgnoreCase(name)) {
				patentsItem.setOther2(this.readTag(parser, "other2"));

			} else if ("other3".equalsIgnoreCase(name)) {
				patentsItem.setOther3(this.readTag(parser, "other3"));

			} else if ("category".equalsIgnoreCase(name)) {
				patentsItem.setCategory(this.readTag(parser, "category"));

			} else if ("subcategory".equalsIgnoreCase(name)) {
				patentsItem.setSubcategory(this.readTag(parser,
						"subcategory"));

			} else if ("subsubcategory".equalsIgnoreCase(name)) {
				patentsItem.setSubsubcategory(this.readTag(parser,
						"subsubcategory"));

			} else {
				this.skip(parser);
			}
		}
		return patentsItem;
	}

}
