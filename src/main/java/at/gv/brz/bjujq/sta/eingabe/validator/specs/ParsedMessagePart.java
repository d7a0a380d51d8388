package at.gv.brz.bjujq.sta.eingabe.validator.specs;

import org.w3c.dom.Document;

/**
 * A message part after parsing. Content and meta data are each available both as a DOM tree and as
 * raw XML bytes.
 */
public interface ParsedMessagePart extends MessagePart {

    /**
     * Gets the content of this object's instance as DOM data structure.
     *
     * @see #getXmlData()
     *
     * @return DOM data structure
     */
    Document getData();

    /**
     * Gets the content of this object's instance as XML byte array.
     *
     * @see #getData()
     *
     * @return XML byte array
     */
    byte[] getXmlData();
    
    /**
     * Gets the meta data of this object's instance as DOM data structure.
     *
     * @see #getXmlMetaData()
     *
     * @return DOM data structure
     */
    Document getMetaData();

    /**
     * Gets the meta data of this object's instance as XML byte array.
     *
     * @see #getMetaData()
     *
     * @return XML byte array
     */
    byte[] getXmlMetaData();

}
