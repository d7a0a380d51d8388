/*
 * Static helpers that read single values out of a parsed StaEingabe XML document and check an
 * office code against per-category lists. Most readers first confirm that an enclosing element
 * exists, returning null if it does not, then locate the wanted child with getNodeForNamespace,
 * which matches by local name and requires exactly one hit. getVorbringenValue uses an XPath query
 * instead and joins paragraph texts. validDienststelleForGattung maps a category string to one of
 * the per-category list lookups in Constants. Every method is static and keeps no state between
 * calls.
 */
package at.gv.brz.bjujq.sta.eingabe.validator.util;

import at.gv.brz.bjujq.xml.utils.XMLUtils;
import at.gv.brz.bjujq.xml.utils.exception.ElementNotFoundException;
import at.gv.brz.bjujq.xml.utils.exception.MultipleElementsFoundException;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class Commons {

    /**
     * Private so the class cannot be instantiated; all access goes through the static methods.
     */
    private Commons() {
    }

    /**
     * Finds the one parentElement anywhere in the document, then returns the text content of its
     * single wantedElement descendant, or null when that descendant is absent. A missing or
     * repeated parentElement, or a repeated wantedElement under it, makes getNodeForNamespace
     * throw instead of returning null.
     */
    public static String getElementValue(final Document ervBericht, final String parentElement, final String wantedElement) {
        Node parentNode = getNodeForNamespace(ervBericht, "*", parentElement);

    	if (XMLUtils.existsTag(parentNode, wantedElement, false)) {
    		Node wantedNode = getNodeForNamespace(parentNode, "*", wantedElement);
    		return wantedNode.getTextContent();
    	}
    
    	return null;
    }

	/**
	 * Under DOM rules, "*" as namespace matches any namespace, and getElementsByTagNameNS searches
	 * descendants at every depth, not just direct children. For example, two Dienststelle elements
	 * in different subtrees of a document give MultipleElementsFoundException rather than the
	 * first one.
	 */
	private static Node getNodeForNamespace(final Node parent, final String namespace, final String elementName) {
		// getOwnerDocument returns null for a Document itself, hence the instanceof test; the
		// resolved document serves both as the search root for non-element nodes and as context
		// for the exceptions.
		Document document = parent instanceof Document parentDocument ? parentDocument : parent.getOwnerDocument();
		// An Element parent limits the search to its own subtree; any other node type falls back
		// to searching the whole document.
		NodeList nodeList = parent instanceof Element parentElement ? parentElement.getElementsByTagNameNS(namespace, elementName)
			: document.getElementsByTagNameNS(namespace, elementName);

		if ((nodeList == null) || (nodeList.getLength() < 1)) {
            throw new ElementNotFoundException(document, "No element [" + elementName + "] found for namespace [" + namespace + "]!");
        }
        if (nodeList.getLength() > 1) {
            throw new MultipleElementsFoundException(document, "Multiple elements found for name [" + elementName + "] in namespace [" + namespace + "]!");
        }
        
        return nodeList.item(0);
	}

    /**
     * The located node is cast to Element, so the lookup must yield an element. DOM getAttribute
     * returns an empty string, not null, when the attribute is missing.
     */
    public static String getElementAttributeValue(final Document ervBericht, final String wantedNameSpace, final String parentElement, final String wantedElement) {
        final Node wantedNode = XMLUtils.extractNodeByTagName(ervBericht, parentElement);
            return ((Element) wantedNode).getAttribute(wantedElement);
    }

    /**
     * Joins the text of every p child of Vorbringen under the root StaEingabe, with no separator:
     * <p>Ab</p><p>cd</p> gives "Abcd". Only each p's first child is read, and only if it is a text
     * node, so a paragraph starting with a nested element adds nothing. No matches give "", and
     * any exception gives null.
     */
    public static String getVorbringenValue(final Document staEingabe) {
        StringBuilder result = new StringBuilder();
        try {
            // local-name() tests make the path match whatever namespace or prefix the elements
            // carry, and the leading slash anchors it at the document root.
            XPathExpression expression = XPathFactory.newInstance().newXPath().compile("/node()[local-name()='StaEingabe']/node()[local-name()='Vorbringen']/node()[local-name()='p']");
            NodeList nodes = (NodeList) expression.evaluate(staEingabe, XPathConstants.NODESET);

            for (int i = 0; i < nodes.getLength(); i++) {
                // The cast relies on the path yielding element nodes; a failed cast is caught
                // below and turns the whole result into null.
                Element element = (Element) nodes.item(i);
                if (element.getFirstChild() != null && element.getFirstChild().getNodeType() == Node.TEXT_NODE) {
                    result.append(element.getFirstChild().getNodeValue());
                }
            }
        } catch (Exception e) {
            return null;
        }

        return result.toString();
    }

    /**
     * This method and the eight below it each test membership in one category's list from
     * Constants, delegating entirely to that list's contains.
     */
    public static boolean validDienststelleForGattungUT(final String justizAktenzeichenDienststelle) {
        return Constants.LIST_JUSTIZAKTENZEICHEN_GATTUNG_UT_DIENSTSTELLEN.contains(justizAktenzeichenDienststelle);
    }

    public static boolean validDienststelleForGattungBAZ(final String justizAktenzeichenDienststelle) {
        return Constants.LIST_JUSTIZAKTENZEICHEN_GATTUNG_BAZ_DIENSTSTELLEN.contains(justizAktenzeichenDienststelle);
    }

    public static boolean validDienststelleForGattungST(final String justizAktenzeichenDienststelle) {
        return Constants.LIST_JUSTIZAKTENZEICHEN_GATTUNG_ST_DIENSTSTELLEN.contains(justizAktenzeichenDienststelle);
    }

    public static boolean validDienststelleForGattungGN(final String justizAktenzeichenDienststelle) {
        return Constants.LIST_JUSTIZAKTENZEICHEN_GATTUNG_GN_DIENSTSTELLEN.contains(justizAktenzeichenDienststelle);
    }

    public static boolean validDienststelleForGattungGS(final String justizAktenzeichenDienststelle) {
        return Constants.LIST_JUSTIZAKTENZEICHEN_GATTUNG_GS_DIENSTSTELLEN.contains(justizAktenzeichenDienststelle);
    }

    public static boolean validDienststelleForGattungGW(final String justizAktenzeichenDienststelle) {
        return Constants.LIST_JUSTIZAKTENZEICHEN_GATTUNG_GW_DIENSTSTELLEN.contains(justizAktenzeichenDienststelle);
    }

    public static boolean validDienststelleForGattungHST(final String justizAktenzeichenDienststelle) {
        return Constants.LIST_JUSTIZAKTENZEICHEN_GATTUNG_HST_DIENSTSTELLEN.contains(justizAktenzeichenDienststelle);
    }

    public static boolean validDienststelleForGattungNST(final String justizAktenzeichenDienststelle) {
        return Constants.LIST_JUSTIZAKTENZEICHEN_GATTUNG_NST_DIENSTSTELLEN.contains(justizAktenzeichenDienststelle);
    }

    public static boolean validDienststelleForGattungOSTA(final String justizAktenzeichenDienststelle) {
        return Constants.LIST_JUSTIZAKTENZEICHEN_GATTUNG_OSTA_DIENSTSTELLEN.contains(justizAktenzeichenDienststelle);
    }

    /**
     * A blank category, or one matching none of the listed constants, counts as valid and returns
     * true without looking at the office code. The category is compared ignoring case, so "baz"
     * selects the same branch as the BAZ constant, while the office code is matched only by the
     * list's contains.
     */
    public static boolean validDienststelleForGattung(final String justizAktenzeichenGattung, final String justizAktenzeichenDienststelle) {
        boolean brValid = true;

        if (StringUtils.isNotBlank(justizAktenzeichenGattung)) {
            if (StringUtils.equalsIgnoreCase(justizAktenzeichenGattung, Constants.JUSTIZAKTENZEICHEN_GATTUNG_BAZ)) {
                brValid = validDienststelleForGattungBAZ(justizAktenzeichenDienststelle);
            } else if (StringUtils.equalsIgnoreCase(justizAktenzeichenGattung, Constants.JUSTIZAKTENZEICHEN_GATTUNG_UT)) {
                brValid = validDienststelleForGattungUT(justizAktenzeichenDienststelle);
            } else if (StringUtils.equalsIgnoreCase(justizAktenzeichenGattung, Constants.JUSTIZAKTENZEICHEN_GATTUNG_ST)) {
                brValid = validDienststelleForGattungST(justizAktenzeichenDienststelle);
            } else if (StringUtils.equalsIgnoreCase(justizAktenzeichenGattung, Constants.JUSTIZAKTENZEICHEN_GATTUNG_GN)) {
                brValid = validDienststelleForGattungGN(justizAktenzeichenDienststelle);
            } else if (StringUtils.equalsIgnoreCase(justizAktenzeichenGattung, Constants.JUSTIZAKTENZEICHEN_GATTUNG_GS)) {
                brValid = validDienststelleForGattungGS(justizAktenzeichenDienststelle);
            } else if (StringUtils.equalsIgnoreCase(justizAktenzeichenGattung, Constants.JUSTIZAKTENZEICHEN_GATTUNG_GW)) {
                brValid = validDienststelleForGattungGW(justizAktenzeichenDienststelle);
            } else if (StringUtils.equalsIgnoreCase(justizAktenzeichenGattung, Constants.JUSTIZAKTENZEICHEN_GATTUNG_HST)) {
                brValid = validDienststelleForGattungHST(justizAktenzeichenDienststelle);
            } else if (StringUtils.equalsIgnoreCase(justizAktenzeichenGattung, Constants.JUSTIZAKTENZEICHEN_GATTUNG_NST)) {
                brValid = validDienststelleForGattungNST(justizAktenzeichenDienststelle);
            } else if (StringUtils.equalsIgnoreCase(justizAktenzeichenGattung, Constants.JUSTIZAKTENZEICHEN_GATTUNG_OSTA)) {
                brValid = validDienststelleForGattungOSTA(justizAktenzeichenDienststelle);
            }
        }

        return brValid;
    }

    /**
     * Existence is checked on the Bankverbindung element, but the value is read from
     * InternationaleBankverbindung. A document with the former and without the latter makes
     * getElementValue throw ElementNotFoundException. getBIC below follows the same path.
     */
    public static String getIBAN(final Document staDocument) {
        if (existsBankverbindung(staDocument)) {
            return getElementValue(staDocument, Constants.TAG_NAME_INTERNATIONALEBANKVERBINDUNG, Constants.TAG_NAME_INTERNATIONALEBANKVERBINDUNG_IBAN);
        }
        return null;
    }

    public static String getBIC(final Document staDocument) {
        if (existsBankverbindung(staDocument)) {
            return getElementValue(staDocument, Constants.TAG_NAME_INTERNATIONALEBANKVERBINDUNG, Constants.TAG_NAME_INTERNATIONALEBANKVERBINDUNG_BIC);
        }
        return null;
    }

    /**
     * Reads the KontoTyp attribute from the Bankverbindung node that XMLUtils locates by tag name,
     * and returns null if there is no Bankverbindung.
     */
    public static String getKontoTyp(final Document staDocument) {
        if (existsBankverbindung(staDocument)) {
            return getElementAttributeValue(staDocument, Constants.TARGET_NS_STA_EINGABE, Constants.TAG_NAME_BANKVERBINDUNG, Constants.TAG_NAME_KONTOTYP);
        }
        return null;
    }

    private static boolean existsBankverbindung(final Document staDocument) {
        return (XMLUtils.existsTag(staDocument, Constants.TAG_NAME_BANKVERBINDUNG, false));
    }

    /**
     * There is no existence check here, so the result for a missing Dienststelle is whatever
     * XMLUtils returns.
     */
    public static String getDienststelle(final Document staDocument) {
        return XMLUtils.extractTagValueFromFirstOccurrence(staDocument, Constants.TAG_NAME_DIENSTSTELLE);
    }

    private static boolean existsJustizAktenzeichen(final Document staDocument) {
        return (XMLUtils.existsTag(staDocument, Constants.TAG_NAME_JUSTIZAKTENZEICHEN, false));
    }

    /**
     * Unlike the sibling getters, this searches the whole document in a fixed namespace rather
     * than inside Justizaktenzeichen. Any matching Dienststelle element elsewhere therefore counts
     * toward the exactly-one rule.
     */
    public static String getAktenzeichenDienststelle(final Document staDocument) {
        if (existsJustizAktenzeichen(staDocument)) {
            Node wantedNode = getNodeForNamespace(staDocument, Constants.TARGET_NS_TYPEN_STA, Constants.TAG_NAME_JUSTIZAKTENZEICHEN_DIENSTSTELLE);
            return wantedNode.getTextContent();
        }

        return null;
    }

    /**
     * This getter and the ones below return null without a Justizaktenzeichen element. Otherwise
     * they return the text of one named child, or null if that child is missing.
     */
    public static String getAktenzeichenGeschaeftsabteilung(final Document staDocument) {
        if (existsJustizAktenzeichen(staDocument)) {
            return getElementValue(staDocument, Constants.TAG_NAME_JUSTIZAKTENZEICHEN, Constants.TAG_NAME_JUSTIZAKTENZEICHEN_GESCHAEFTSABTEILUNG);
        }
        return null;
    }

    public static String getAktenzeichenGattung(final Document staDocument) {
        if (existsJustizAktenzeichen(staDocument)) {
            return getElementValue(staDocument, Constants.TAG_NAME_JUSTIZAKTENZEICHEN, Constants.TAG_NAME_JUSTIZAKTENZEICHEN_GATTUNG);
        }
        return null;
    }

    public static String getAktenzeichenAktenzahl(final Document staDocument) {
        if (existsJustizAktenzeichen(staDocument)) {
            return getElementValue(staDocument, Constants.TAG_NAME_JUSTIZAKTENZEICHEN, Constants.TAG_NAME_JUSTIZAKTENZEICHEN_AKTENZAHL);
        }
        return null;
    }

    public static String getAktenzeichenJahr(final Document staDocument) {
        if (existsJustizAktenzeichen(staDocument)) {
            return getElementValue(staDocument, Constants.TAG_NAME_JUSTIZAKTENZEICHEN, Constants.TAG_NAME_JUSTIZAKTENZEICHEN_YEAR);
        }
        return null;
    }

    public static String getAktenzeichenPruefzeichen(final Document staDocument) {
        if (existsJustizAktenzeichen(staDocument)) {
            return getElementValue(staDocument, Constants.TAG_NAME_JUSTIZAKTENZEICHEN, Constants.TAG_NAME_JUSTIZAKTENZEICHEN_PRUEFZEICHEN);
        }
        return null;
    }

    /**
     * There is no guard here: a document without an Einbringer element throws
     * ElementNotFoundException instead of returning null. getEinbringerZeichen behaves the same.
     */
    public static String getEinbringerAnschriftCode(final Document staDocument) {
        return getElementValue(staDocument, Constants.TAG_NAME_EINBRINGER, Constants.TAG_NAME_EINBRINGER_ANSCHRIFTCODE);
    }

    public static String getEinbringerZeichen(final Document staDocument) {
        return getElementValue(staDocument, Constants.TAG_NAME_EINBRINGER, Constants.TAG_NAME_EINBRINGER_EINBRINGERZEICHEN);
    }

    /**
     * equalsIgnoreCase is null-safe: a null domain matches only a null constant and never throws.
     * isMessageIdBMI below follows the same pattern for its own domain.
     */
    public static boolean isMessageIdEFA(final String messageId) {
        return StringUtils.equalsIgnoreCase(MessageIdUtil.getDomain(messageId), Constants.ERV_MESSAGE_MESSAGEID_DOMAIN_EFA);
    }

    public static boolean isMessageIdBMI(final String messageId) {
        return StringUtils.equalsIgnoreCase(MessageIdUtil.getDomain(messageId), Constants.ERV_MESSAGE_MESSAGEID_DOMAIN_BMI);
    }

}
