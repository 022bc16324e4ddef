/*
 * Feeds NewsParser hand-built RSS as byte streams and checks the NewsFeed it returns. The checks
 * cover the tag values per item in document order, tag names matched regardless of case, CDATA
 * returned verbatim, unknown elements and their nested children skipped, and which inputs throw
 * and which give null.
 */
package de.landera.dilapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import de.landera.dilapp.rss.items.NewsFeed;
import de.landera.dilapp.rss.items.NewsItem;
import de.landera.dilapp.rss.parser.NewsParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The parsers on documents built here.
 */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

    /**
     * Prepends an XML declaration and encodes the text as UTF-8, matching the declared encoding,
     * so every test string becomes a complete document.
     */
    private static InputStream document(String xml) {
        return new ByteArrayInputStream(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml).getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void newsItemsWithEveryTagInAnyCaseInDocumentOrder() throws Exception {
        // The mixed-case PubDate, the empty thumburl and the nested extra element test
        // case-insensitive names, empty text and skipping of unknown subtrees.
        NewsFeed feed = new NewsParser().parse(document("<rss><channel><title>News</title>"
                + "<image><url>http://x/logo.png</url><title>logo</title></image>"
                + "<item><title>First</title><url>http://x/1</url>"
                + "<description><![CDATA[<p>A <a href=\"http://x\">link</a></p>]]></description>"
                + "<category>Sensors</category><PubDate>12.05.2016</PubDate><imagepath>p.png</imagepath>"
                + "<type>forschung</type><imgurl>i.png</imgurl><thumburl/><abstract>Short</abstract>"
                + "<extra><nested>skipped</nested></extra></item>"
                + "<item><title>Second</title></item></channel></rss>"));
        assertEquals(2, feed.getNewsItems().size());
        NewsItem first = feed.getNewsItems().get(0);
        assertEquals("First", first.getTitle());
        // The CDATA content comes back as raw markup and is not parsed into elements.
        assertEquals("<p>A <a href=\"http://x\">link</a></p>", first.getDescription());
        assertEquals("Sensors", first.getCategory());
        assertEquals("12.05.2016", first.getPubdate());
        assertEquals("p.png", first.getImagepath());
        assertEquals("forschung", first.getType());
        assertEquals("i.png", first.getImgUrl());
        // An empty element gives an empty string, not null.
        assertEquals("", first.getThumbUrl());
        assertEquals("Short", first.getAbstractText());
        // The second item is read correctly, so skipping the nested extra element left the parser
        // at the right place.
        assertEquals("Second", feed.getNewsItems().get(1).getTitle());
    }

    @Test
    public void wrongOrEmptyDocuments() throws Exception {
        try {
            // A root element other than rss is refused with XmlPullParserException.
            new NewsParser().parse(document("<feed><channel/></feed>"));
            fail("a document that is no rss is refused");
        } catch (XmlPullParserException expected) {
        }
        // An rss root without a channel gives null rather than an empty feed.
        assertNull(new NewsParser().parse(document("<rss><other>x</other></rss>")));
    }
}
