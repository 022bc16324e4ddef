/*
 * Converts an RSS-style XML stream into a ProjectsFeed holding the channel title, description and
 * a ProjectsItem per item element. parse configures an Android pull parser and hands it to
 * readFeed, which locates the channel; readChannel and readItem then step through child start tags
 * on that same parser, storing text from readTag and passing unknown elements to skip. Each nested
 * loop ends at the first END_TAG it sees, so readTag and skip must leave the parser on the end tag
 * of the element they consumed.
 */
package de.landera.dilapp.rss.parser;

import android.util.Xml;

import de.landera.dilapp.helper.AbstractXMLParser;
import de.landera.dilapp.rss.items.ProjectsFeed;
import de.landera.dilapp.rss.items.ProjectsItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ProjectsParser extends AbstractXMLParser {

	public ProjectsParser() {
		super();
	}

	public ProjectsFeed parse(final InputStream is)
			throws XmlPullParserException, IOException {
		try {
			final XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			// Encoding is left null so the parser detects it from the stream.
			parser.setInput(is, null);
			parser.nextTag();

			return this.readFeed(parser);
		} finally {
			is.close();
		}

	}

	private ProjectsFeed readFeed(final XmlPullParser parser)
			throws XmlPullParserException, IOException {
		// Fails with XmlPullParserException when the current event is not an rss start tag.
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

	private ProjectsFeed readChannel(final XmlPullParser parser)
			throws XmlPullParserException, IOException {
		final ProjectsFeed projectsFeed = new ProjectsFeed();
		// Items are appended in document order and the list is attached after the loop, so an
		// item-less channel still gets an empty list.
		final List<ProjectsItem> projectsItems = new ArrayList<ProjectsItem>();
		parser.require(XmlPullParser.START_TAG, NAME_SPACE, "channel");
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			final String name = parser.getName();
			if ("title".equalsIgnoreCase(name)) {
				projectsFeed.setTitle(this.readTag(parser, "title"));
			} else if ("description".equalsIgnoreCase(name)) {
				projectsFeed.setDescription(this.readTag(parser,
						"description"));
			} else if ("item".equalsIgnoreCase(name)) {

				projectsItems.add(this.readItem(parser));

			} else {
				this.skip(parser);
			}
		}

		projectsFeed.setProjectsItems(projectsItems);
		return projectsFeed;
	}

	private ProjectsItem readItem(final XmlPullParser parser)
			throws XmlPullParserException, IOException {

		parser.require(XmlPullParser.START_TAG, NAME_SPACE, "item");
		final ProjectsItem projectsItem = new ProjectsItem();
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			final String name = parser.getName();

			if ("dilid".equalsIgnoreCase(name)) {
				// Unlike the field readers in the other parsers, this passes the tag name exactly
				// as it appears in the document, so a tag matched ignoring case, like DilID,
				// reaches readTag with its own spelling.
				projectsItem.setDilid(this.readTag(parser, name));
			} else if ("kurztitel".equalsIgnoreCase(name)) {
				projectsItem.setKurztitel(this.readTag(parser, name));
			} else if ("projektleiter".equalsIgnoreCase(name)) {
				projectsItem.setProjektleiter(this.readTag(parser, name));

			} else if ("start".equalsIgnoreCase(name)) {
				projectsItem.setStart(this.readTag(parser, name));

			} else if ("laufzeit".equalsIgnoreCase(name)) {
				projectsItem.setLaufzeit(this.readTag(parser, name));

			} else if ("ende".equalsIgnoreCase(name)) {
				projectsItem.setEnde(this.readTag(parser, name));

			} else if ("foerderprogramm".equalsIgnoreCase(name)) {
				projectsItem.setFoerderprogramm(this.readTag(parser, name));

			} else if ("thema".equalsIgnoreCase(name)) {
				projectsItem.setThema(this.readTag(parser, name));

			} else if ("statusnummer".equalsIgnoreCase(name)) {
				// statusnummer is checked before status, but since equalsIgnoreCase matches whole
				// names only, the order of these two branches does not change which one fires.
				projectsItem.setStatusnummer(this.readTag(parser, name));

			} else if ("status".equalsIgnoreCase(name)) {
				projectsItem.setStatus(this.readTag(parser, name));

			} else {
				this.skip(parser);
			}
		}
		return projectsItem;
	}

}
