package de.landera.dilapp.helper;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Base of the pull parsers: reads the text of one element and skips whole elements. The documents
 * use no namespace.
 */
public abstract class AbstractXMLParser {

	protected static final String NAME_SPACE = null;

	/**
	 * Reads the text of the element tag that the parser stands on and leaves the parser on its end
	 * tag. An empty element gives "".
	 */
	protected String readTag(XmlPullParser parser, String tag)
			throws XmlPullParserException, IOException {
		parser.require(XmlPullParser.START_TAG, NAME_SPACE, null);
		String text = "";
		if (parser.next() == XmlPullParser.TEXT) {
			text = parser.getText();
			parser.nextTag();
		}
		parser.require(XmlPullParser.END_TAG, NAME_SPACE, null);
		return text;
	}

	/**
	 * Skips the element the parser stands on, with everything nested in it, and leaves the parser
	 * on its end tag.
	 */
	protected void skip(XmlPullParser parser) throws XmlPullParserException,
			IOException {
		parser.require(XmlPullParser.START_TAG, NAME_SPACE, null);
		int depth = 1;
		while (depth != 0) {
			switch (parser.next()) {
			case XmlPullParser.END_TAG:
				depth--;
				break;
			case XmlPullParser.START_TAG:
				depth++;
				break;
			default:
				break;
			}
		}
	}
}
