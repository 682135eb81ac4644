/*
 * Contract for building a DOM element from data and attaching it to a parent.
 */
package com.norsalio.parsing;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public interface IXmlWriter<K> {
    Element createElement(Document document, Element parent, K data);
}
