/*
 * Reads an RSS-style XML stream into a PublicationsFeed: channel title and description plus one
 * PublicationsItem per item, carrying title, category, year, author, language and abstract. parse
 * builds the pull parser and descends through readFeed and readChannel to readItem, all sharing
 * that parser. Each level matches child names case-insensitively, reads values with readTag and
 * passes any other element to skip.
 */
package de.landera.dilapp.rss.parser;

import android.util.Xml;

import de.landera.dilapp.helper.AbstractXMLParser;
import de.landera.dilapp.rss.items.PublicationsFeed;
import de.landera.dilapp.rss.items.PublicationsItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PublicationsParser extends AbstractXMLParser {

	public PublicationsParser() {
		super();
	}

	public PublicationsFeed parse(final InputStream is)
			throws XmlPullParserException, IOException {
		// Closing in finally means the stream is released even when parsing throws; an IOException
		// from close would then hide the parse error.
		try {
			final XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(is, null);
			parser.nextTag();

			return this.readFeed(parser);
		} finally {
			is.close();
		}

	}

	private PublicationsFeed readFeed(final XmlPullParser parser)
			throws XmlPullParserException, IOException {
		parser.require(XmlPullParser.START_TAG, NAME_SPACE, "rss");
		// Non-start events such as whitespace text between children are passed over by the
		// continue below.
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
		// Returned when rss has no channel element, so callers must handle null.
		return null;
	}

	private PublicationsFeed readChannel(final XmlPullParser parser)
			throws XmlPullParserException, IOException {
		final PublicationsFeed publicationsFeed = new PublicationsFeed();
		final List<PublicationsItem> publicationsItems =
				new ArrayList<PublicationsItem>();
		parser.require(XmlPullParser.START_TAG, NAME_SPACE, "channel");
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			final String name = parser.getName();
			if ("title".equalsIgnoreCase(name)) {
				publicationsFeed.setTitle(this.readTag(parser, "title"));
			} else if ("description".equalsIgnoreCase(name)) {
				publicationsFeed.setDescription(this.readTag(parser,
						"description"));
			} else if ("item".equalsIgnoreCase(name)) {

				publicationsItems.add(this.readItem(parser));

			} else {
				this.skip(parser);
			}
		}

		// Set after the loop, so every item read is included and a channel without items gets an
		// empty list.
		publicationsFeed.setPublicationsItems(publicationsItems);
		return publicationsFeed;
	}

	private PublicationsItem readItem(final XmlPullParser parser)
			throws XmlPullParserException, IOException {

		parser.require(XmlPullParser.START_TAG, NAME_SPACE, "item");
		final PublicationsItem publicationsItem = new PublicationsItem();
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			final String name = parser.getName();

			if ("title".equalsIgnoreCase(name)) {
				publicationsItem.setTitle(this.readTag(parser, "title"));
			} else if ("category".equalsIgnoreCase(name)) {
				publicationsItem.setCategory(this.readTag(parser,
						"category"));
			} else if ("year".equalsIgnoreCase(name)) {
				// The year is passed on as readTag returns it; no conversion to a number happens
				// here.
				publicationsItem
						.setYear(this.readTag(parser, "year"));

			} else if ("author".equalsIgnoreCase(name)) {
				publicationsItem.setAuthor(this.readTag(
						parser, "author"));

			} else if ("language".equalsIgnoreCase(name)) {
				publicationsItem.setLanguage(this.readTag(
						parser, "language"));

			} else if ("abstract".equalsIgnoreCase(name)) {
				// The abstract element goes to setPubAbstract; a second abstract tag in the same
				// item calls it again.
				publicationsItem.setPubAbstract(this.readTag(
						parser, "abstract"));

			} else {
				this.skip(parser);
			}
		}
		return publicationsItem;
	}

}
