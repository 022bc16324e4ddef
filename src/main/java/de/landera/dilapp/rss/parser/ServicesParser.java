/*
 * Turns an RSS-style XML stream into a ServicesFeed with the channel's title and description and a
 * ServicesItem for each item element, whose fields mirror the patents feed: title, subtitle,
 * description, other1 to other3 and three category levels. parse sets up an Android pull parser,
 * readFeed finds the first channel, readChannel gathers items via readItem, and elements not named
 * in a branch go to skip. All of them share one parser, so each must return positioned on its
 * element's end tag.
 */
package de.landera.dilapp.rss.parser;

import android.util.Xml;

import de.landera.dilapp.helper.AbstractXMLParser;
import de.landera.dilapp.rss.items.ServicesFeed;
import de.landera.dilapp.rss.items.ServicesItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ServicesParser extends AbstractXMLParser {

	public ServicesParser() {
		super();
	}

	public ServicesFeed parse(final InputStream is)
			throws XmlPullParserException, IOException {
		try {
			final XmlPullParser parser = Xml.newPullParser();
			// With namespaces off, names are compared with any prefix still attached.
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(is, null);
			// Positions the parser on the root start tag before readFeed checks it.
			parser.nextTag();

			return this.readFeed(parser);
		} finally {
			is.close();
		}

	}

	private ServicesFeed readFeed(final XmlPullParser parser)
			throws XmlPullParserException, IOException {
		parser.require(XmlPullParser.START_TAG, NAME_SPACE, "rss");
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			final String name = parser.getName();

			// Matched ignoring case, but readChannel's require compares exactly, so only a
			// lowercase channel tag parses without an exception.
			if ("channel".equalsIgnoreCase(name)) {
				return this.readChannel(parser);
			} else {
				this.skip(parser);
			}
		}
		// null, not an empty feed, signals that no channel was found.
		return null;
	}

	private ServicesFeed readChannel(final XmlPullParser parser)
			throws XmlPullParserException, IOException {
		final ServicesFeed servicesFeed = new ServicesFeed();
		final List<ServicesItem> servicesItems = new ArrayList<ServicesItem>();
		parser.require(XmlPullParser.START_TAG, NAME_SPACE, "channel");
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			final String name = parser.getName();
			if ("title".equalsIgnoreCase(name)) {
				servicesFeed.setTitle(this.readTag(parser, "title"));
			} else if ("description".equalsIgnoreCase(name)) {
				servicesFeed.setDescription(this
						.readTag(parser, "description"));
			} else if ("item".equalsIgnoreCase(name)) {

				servicesItems.add(this.readItem(parser));

			} else {
				this.skip(parser);
			}
		}

		servicesFeed.setServicesItems(servicesItems);
		return servicesFeed;
	}

	private ServicesItem readItem(final XmlPullParser parser)
			throws XmlPullParserException, IOException {

		parser.require(XmlPullParser.START_TAG, NAME_SPACE, "item");
		final ServicesItem servicesItem = new ServicesItem();
		// Ends at the first END_TAG at this depth, normally the item's end tag; a nested item
		// element would go to skip since it matches none of the names.
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			final String name = parser.getName();

			if ("title".equalsIgnoreCase(name)) {
				servicesItem.setTitle(this.readTag(parser, "title"));
			} else if ("subtitle".equalsIgnoreCase(name)) {
				servicesItem.setSubtitle(this.readTag(parser, "subtitle"));
			} else if ("description".equalsIgnoreCase(name)) {
				servicesItem.setDescription(this
						.readTag(parser, "description"));

			} else if ("other1".equalsIgnoreCase(name)) {
				servicesItem.setOther1(this.readTag(parser,
						"other1"));

			} else if ("other2".equalsIgnoreCase(name)) {
				servicesItem
						.setOther2(this.readTag(parser, "other2"));

			} else if ("other3".equalsIgnoreCase(name)) {
				servicesItem
						.setOther3(this.readTag(parser, "other3"));

			} else if ("category".equalsIgnoreCase(name)) {
				servicesItem.setCategory(this.readTag(parser,
						"category"));

			} else if ("subcategory".equalsIgnoreCase(name)) {
				servicesItem.setSubcategory(this.readTag(parser,
						"subcategory"));

			} else if ("subsubcategory".equalsIgnoreCase(name)) {
				// subsubcategory is compared as a whole name, so it cannot be confused with
				// subcategory or category above.
				servicesItem.setSubsubcategory(this.readTag(parser,
						"subsubcategory"));

			} else {
				this.skip(parser);
			}
		}
		return servicesItem;
	}

}
