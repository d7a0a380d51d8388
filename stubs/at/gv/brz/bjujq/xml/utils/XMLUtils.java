/*
 * Platzhalter (stand-in) fuer die nicht oeffentliche XML-Bibliothek at.gv.brz.bjujq.xml.utils:
 * nur die Mitglieder, die der Validator aufruft, mit DOM, XPath und Schema des JDK.
 */
package at.gv.brz.bjujq.xml.utils;

import at.gv.brz.bjujq.xml.utils.exception.ElementNotFoundException;
import at.gv.brz.bjujq.xml.utils.exception.MultipleElementsFoundException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Source;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Hilfsmethoden fuer XML-Dokumente. Elementnamen sind lokale Namen, der Namespace zaehlt nicht.
 */
public final class XMLUtils {

	private XMLUtils() {
	}

	/**
	 * Prueft, ob unter dem Knoten ein Element mit dem Namen existiert.
	 *
	 * @param node             Dokument oder Element
	 * @param tagName          lokaler Name des Elements
	 * @param nurDirekteKinder true: nur die direkten Kinder, false: alle Nachfahren
	 * @return true, wenn das Element existiert
	 */
	public static boolean existsTag(final Node node, final String tagName, final boolean nurDirekteKinder) {
		if (nurDirekteKinder) {
			for (Node kind = node.getFirstChild(); kind != null; kind = kind.getNextSibling()) {
				if (kind.getNodeType() == Node.ELEMENT_NODE && tagName.equals(kind.getLocalName())) {
					return true;
				}
			}
			return false;
		}
		return elemente(node, tagName).getLength() > 0;
	}

	/**
	 * @param document das Dokument
	 * @param tagName  lokaler Name des Elements
	 * @return das einzige Element mit dem Namen
	 * @throws ElementNotFoundException       wenn es fehlt
	 * @throws MultipleElementsFoundException wenn es mehrfach vorkommt
	 */
	public static Node extractNodeByTagName(final Document document, final String tagName) {
		NodeList nodes = elemente(document, tagName);
		if (nodes.getLength() < 1) {
			throw new ElementNotFoundException(document, "No element [" + tagName + "] found!");
		}
		if (nodes.getLength() > 1) {
			throw new MultipleElementsFoundException(document, "Multiple elements found for name [" + tagName + "]!");
		}
		return nodes.item(0);
	}

	/**
	 * @param document das Dokument
	 * @param tagName  lokaler Name des Elements
	 * @return der Text des ersten Elements mit dem Namen, oder null
	 */
	public static String extractTagValueFromFirstOccurrence(final Document document, final String tagName) {
		NodeList nodes = elemente(document, tagName);
		return nodes.getLength() > 0 ? nodes.item(0).getTextContent() : null;
	}

	/**
	 * @param document  das Dokument
	 * @param parentTag lokaler Name des Elternelements
	 * @param tagName   lokaler Name des Elements darunter
	 * @return der Text des ersten Elements unter dem ersten Elternelement, oder null
	 */
	public static String extractTagValueForGivenParentTag(final Document document, final String parentTag, final String tagName) {
		NodeList parents = elemente(document, parentTag);
		if (parents.getLength() < 1) {
			return null;
		}
		NodeList nodes = elemente(parents.item(0), tagName);
		return nodes.getLength() > 0 ? nodes.item(0).getTextContent() : null;
	}

	/**
	 * Validiert das Dokument gegen die Schemata aus dem Klassenpfad.
	 *
	 * @param document        das Dokument
	 * @param schemaResources die Schemata, importierte vor den importierenden
	 * @return true, wenn das Dokument gueltig ist
	 * @throws IOException wenn ein Schema fehlt
	 */
	public static boolean validateXml(final Document document, final String[] schemaResources) throws IOException {
		Source[] sources = new Source[schemaResources.length];
		for (int i = 0; i < schemaResources.length; i++) {
			InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(schemaResources[i]);
			if (in == null) {
				throw new IOException("Schema resource not found: " + schemaResources[i]);
			}
			sources[i] = new StreamSource(in);
		}
		try {
			SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(sources).newValidator().validate(new DOMSource(document));
			return true;
		} catch (SAXException e) {
			return false;
		}
	}

	/**
	 * Wertet einen XPath auf dem XML aus, das ohne Namespaces gelesen wird.
	 *
	 * @param xml   das XML
	 * @param xpath der XPath
	 * @return der Text zum XPath, leer, wenn es keinen gibt
	 * @throws IllegalArgumentException wenn das XML nicht gelesen oder der XPath nicht ausgewertet werden kann
	 */
	public static String extractTagValueForXPath(final byte[] xml, final String xpath) {
		try (InputStream in = new ByteArrayInputStream(xml)) {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document document = factory.newDocumentBuilder().parse(in);
			return XPathFactory.newInstance().newXPath().evaluate(xpath, document);
		} catch (Exception e) {
			throw new IllegalArgumentException("XPath " + xpath + " not evaluable: " + e.getMessage(), e);
		}
	}

	private static NodeList elemente(final Node node, final String tagName) {
		return node instanceof Document document
			? document.getElementsByTagNameNS("*", tagName)
			: ((Element) node).getElementsByTagNameNS("*", tagName);
	}
}
