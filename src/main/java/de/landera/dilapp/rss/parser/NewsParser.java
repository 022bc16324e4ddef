/*
 * Builds a NewsFeed from an RSS-style stream: the channel's title and description plus a NewsItem
 * for each item element, with fields such as url, pubdate, image and thumbnail links and abstract
 * text. parse opens an Android pull parser and passes it down through readFeed, readChannel and
 * readItem; each level loops over child start tags, copies known ones via readTag and sends the
 * rest to skip. All levels share one parser, whose cursor position is the state they depend on.
 */
package de.landera.dilapp.rss.parser;

import android.util.Xml;

import de.landera.dilapp.helper.AbstractXMLParser;
import de.landera.dilapp.rss.items.NewsFeed;
import de.landera.dilapp.rss.items.NewsItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class NewsParser extends AbstractXMLParser {

	public NewsParser() {
		super();
	}

	public NewsFeed parse(final InputStream is) throws XmlPullParserException,
			IOException {
		// The finally block closes the stream on success and on failure alike, so it is consumed
		// by this call.
		try {
			final XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			// A null encoding lets the pull parser work out the character encoding from the
			// document itself.
			parser.setInput(is, null);
			parser.nextTag();

			return this.readFeed(parser);
		} finally {
			is.close();
		}

	}

	private NewsFeed readFeed(final XmlPullParser parser)
			throws XmlPullParserException, IOException {
		// require throws an XmlPullParserException unless the root is a start tag named rss, so a
		// document with another root fails here.
		parser.require(XmlPullParser.START_TAG, NAME_SPACE, "rss");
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
		return null;
	}

	private NewsFeed readChannel(final XmlPullParser parser)
			throws XmlPullParserException, IOException {
		final NewsFeed newsFeed = new NewsFeed();
		final List<NewsItem> newsItems = new ArrayList<NewsItem>();
		parser.require(XmlPullParser.START_TAG, NAME_SPACE, "channel");
		// The loop stops at the first END_TAG it meets, which is the channel's end tag only if
		// readTag, readItem and skip each return with the parser on their own element's end tag.
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			final String name = parser.getName();
			if ("title".equalsIgnoreCase(name)) {
				newsFeed.setTitle(this.readTag(parser, "title"));
			} else if ("description".equalsIgnoreCase(name)) {
				newsFeed.setDescription(this.readTag(parser,
						"description"));
			} else if ("item".equalsIgnoreCase(name)) {

				newsItems.add(this.readItem(parser));

			} else {
				this.skip(parser);
			}
		}

		newsFeed.setNewsItems(newsItems);
		return newsFeed;
	}

	private NewsItem readItem(final XmlPullParser parser)
			throws XmlPullParserException, IOException {

		parser.require(XmlPullParser.START_TAG, NAME_SPACE, "item");
		final NewsItem newsitem = new NewsItem();
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			final String name = parser.getName();

			// Names are compared ignoring case, so Title or TITLE also fill the title field; a tag
			// seen twice calls its setter twice.
			if ("title".equalsIgnoreCase(name)) {
				newsitem.setTitle(this.readTag(parser, "title"));
			} else if ("url".equalsIgnoreCase(name)) {
				newsitem.setUrl(this.readTag(parser, "url"));
			} else if ("description".equalsIgnoreCase(name)) {
				newsitem.setDescription(this
						.readTag(parser, "description"));

			} else if ("category".equalsIgnoreCase(name)) {
				newsitem.setCategory(this.readTag(parser, "category"));

			} else if ("pubdate".equalsIgnoreCase(name)) {
				newsitem.setPubdate(this.readTag(parser, "pubdate"));

			} else if ("imagepath".equalsIgnoreCase(name)) {
				newsitem.setImagepath(this.readTag(parser, "imagepath"));

			} else if ("type".equalsIgnoreCase(name)) {
				newsitem.setType(this.readTag(parser, "type"));

			} else if ("imgurl".equalsIgnoreCase(name)) {
				newsitem.setImgUrl(this.readTag(parser, "imgurl"));

			} else if ("thumburl".equalsIgnoreCase(name)) {
				newsitem.setThumbUrl(this.readTag(parser, "thumburl"));

			} else if ("abstract".equalsIgnoreCase(name)) {
				newsitem.setAbstractText(this.readTag(parser,
						"abstract"));

			} else {
				this.skip(parser);
			}
		}
		return newsitem;
	}

}
