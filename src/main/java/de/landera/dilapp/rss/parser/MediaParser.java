/*
 * Reads an RSS-style XML stream into a MediaFeed with the channel's title, description and one
 * MediaItem per item element. parse prepares an Android pull parser, then readFeed finds the
 * channel, readChannel collects items through readItem, and unknown elements go to the inherited
 * skip. The shared parser's position is the only state, so each reader must leave it on its
 * element's end tag for the enclosing loop to keep its place.
 */
package de.landera.dilapp.rss.parser;

import android.util.Xml;

import de.landera.dilapp.helper.AbstractXMLParser;
import de.landera.dilapp.rss.items.MediaFeed;
import de.landera.dilapp.rss.items.MediaItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MediaParser extends AbstractXMLParser {

	public MediaParser() {
		super();
	}

	public MediaFeed parse(final InputStream is) throws XmlPullParserException,
			IOException {
		// The stream is closed in finally whether parsing succeeds or throws, so callers must not
		// reuse it; an IOException from close would replace an earlier exception.
		try {
			final XmlPullParser parser = Xml.newPullParser();
			// Namespace processing is off, so a prefixed tag such as media:title keeps its prefix
			// and matches none of the names below.
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(is, null);
			parser.nextTag();

			return this.readFeed(parser);
		} finally {
			is.close();
		}

	}

	private MediaFeed readFeed(final XmlPullParser parser)
			throws XmlPullParserException, IOException {
		parser.require(XmlPullParser.START_TAG, NAME_SPACE, "rss");
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			final String name = parser.getName();

			// Only the first channel is read, since its result returns at once; anything after it
			// in the stream is never parsed.
			if ("channel".equalsIgnoreCase(name)) {
				return this.readChannel(parser);
			} else {
				this.skip(parser);
			}
		}
		// Reached when rss closes without any channel child, so callers get null instead of an
		// empty feed.
		return null;
	}

	private MediaFeed readChannel(final XmlPullParser parser)
			throws XmlPullParserException, IOException {
		final MediaFeed mediaFeed = new MediaFeed();
		final List<MediaItem> mediaItems = new ArrayList<MediaItem>();
		parser.require(XmlPullParser.START_TAG, NAME_SPACE, "channel");
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			final String name = parser.getName();
			if ("title".equalsIgnoreCase(name)) {
				mediaFeed.setTitle(this.readTag(parser, "title"));
			} else if ("description".equalsIgnoreCase(name)) {
				mediaFeed.setDescription(this.readTag(parser,
						"description"));
			} else if ("item".equalsIgnoreCase(name)) {

				mediaItems.add(this.readItem(parser));

			} else {
				this.skip(parser);
			}
		}

		// The list is set even when empty, so a channel with no item elements yields an empty
		// list, not a missing one.
		mediaFeed.setMediaItems(mediaItems);
		return mediaFeed;
	}

	private MediaItem readItem(final XmlPullParser parser)
			throws XmlPullParserException, IOException {

		parser.require(XmlPullParser.START_TAG, NAME_SPACE, "item");
		final MediaItem mediaItem = new MediaItem();
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			final String name = parser.getName();

			if ("title".equalsIgnoreCase(name)) {
				mediaItem.setTitle(this.readTag(parser, "title"));
			} else if ("untertitel".equalsIgnoreCase(name)) {
				mediaItem.setUntertitel(this.readTag(parser, "untertitel"));
			} else if ("category".equalsIgnoreCase(name)) {
				mediaItem.setCategory(this.readTag(parser, "category"));

			} else if ("description".equalsIgnoreCase(name)) {
				mediaItem.setDescription(this
						.readTag(parser, "description"));

			} else if ("createdate".equalsIgnoreCase(name)) {
				mediaItem.setCreatedate(this.readTag(parser, "createdate"));

			} else if ("datei".equalsIgnoreCase(name)) {
				mediaItem.setDatei(this.readTag(parser, "datei"));

			} else if ("bild".equalsIgnoreCase(name)) {
				mediaItem.setBild(this.readTag(parser, "bild"));

			} else if ("flipbook".equalsIgnoreCase(name)) {
				mediaItem.setFlipbook(this.readTag(parser, "flipbook"));

			} else {
				this.skip(parser);
			}
		}
		return mediaItem;
	}

}
