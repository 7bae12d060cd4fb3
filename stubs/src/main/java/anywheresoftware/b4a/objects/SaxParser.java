package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

/**
 * Parses XML with the platform's SAX parser: StartElement(Uri, Name, Attributes) and
 * EndElement(Uri, Name, Text), with Parents holding the names of the element's ancestors.
 */
public class SaxParser {
	public List Parents;
	private BA ba;

	public static class AttributesWrapper {
		private Attributes attributes;

		public String GetValue2(String uri, String name) {
			String v = attributes.getValue(uri, name);
			return v == null ? "" : v;
		}
	}

	public void Initialize(BA ba) {
		this.ba = ba;
		Parents = new List();
		Parents.Initialize();
	}

	public void Parse(InputStream input, String eventName) throws Exception {
		final String event = eventName.toLowerCase(BA.cul);
		final ArrayList<StringBuilder> texts = new ArrayList<StringBuilder>();
		SAXParserFactory f = SAXParserFactory.newInstance();
		f.setNamespaceAware(true);
		f.newSAXParser().parse(input, new DefaultHandler() {
			@Override
			public void startElement(String uri, String localName, String qName, Attributes attributes) {
				AttributesWrapper a = new AttributesWrapper();
				a.attributes = attributes;
				ba.raiseEvent(SaxParser.this, event + "_startelement", uri, localName, a);
				Parents.Add(localName);
				texts.add(new StringBuilder());
			}

			@Override
			public void characters(char[] ch, int start, int length) {
				texts.get(texts.size() - 1).append(ch, start, length);
			}

			@Override
			public void endElement(String uri, String localName, String qName) {
				Parents.RemoveAt(Parents.getSize() - 1);
				StringBuilderWrapper text = new StringBuilderWrapper();
				text.setObject(texts.remove(texts.size() - 1));
				ba.raiseEvent(SaxParser.this, event + "_endelement", uri, localName, text);
			}
		});
	}
}
